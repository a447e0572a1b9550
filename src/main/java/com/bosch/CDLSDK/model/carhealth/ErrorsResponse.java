package com.bosch.CDLSDK.model.carhealth;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of the error list download.
 */
public class ErrorsResponse {
    @Expose
    private List<Error> errors;

    /**
     * Null, not an empty list, when the answer has no errors field.
     */
    public List<Error> getErrors() {
        return errors;
    }
}
