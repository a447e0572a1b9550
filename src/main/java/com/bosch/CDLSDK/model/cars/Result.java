package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One row of the manual vehicle identification answer: the options that belong together.
 */
public class Result {
    @Expose
    private List<Option> options;

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Keeps the given list itself, not a copy, so later edits to it show here.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
