package com.bosch.CDLSDK.model.mileage;

import com.google.gson.annotations.Expose;

/**
 * Part of the latest-mileage query: whether the answer carries the entries' comments.
 */
public class IncludeComments {
    /**
     * Package-private, without accessors; false unless set within this package.
     */
    @Expose
    boolean include;
}
