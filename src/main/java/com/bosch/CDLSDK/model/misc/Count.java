package com.bosch.CDLSDK.model.misc;

import com.google.gson.annotations.Expose;

/**
 * A number of items as the backend reports it (trip count, deleted trips).
 */
public class Count {
    @Expose
    private long count;

    /**
     * 0 when the answer has no count field.
     */
    public long getCount() {
        return count;
    }
}
