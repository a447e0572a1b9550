package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of the vehicle identification by option types.
 */
public class OptionTypes {
    @Expose
    private List<Result> results;

    /**
     * Null, not an empty list, when the answer has no results field.
     */
    public List<Result> getResults() {
        return results;
    }
}
