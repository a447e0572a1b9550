/*
 * Adds a status, an error message and error details to SyncObject; CostTiny, and through it Cost,
 * build on this.
 */
package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ResultObject extends SyncObject {

    @Expose
    protected List<String> errorInfo;
    @Expose
    protected String errorMessage;
    @Expose
    protected Status status;

    public List<String> getErrorInfo() {
        // Creates the list on first access and returns it directly, so callers add entries to it;
        // there is no setter.
        if (errorInfo == null) {
            errorInfo = new ArrayList<String>();
        }
        return errorInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        errorMessage = value;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        status = value;
    }

}
