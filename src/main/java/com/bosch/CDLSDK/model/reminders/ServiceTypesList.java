package com.bosch.CDLSDK.model.reminders;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Serving as a POJO for serialised Json response from backend service.
 *
 */
public class ServiceTypesList {
    /**
     * Gson reads and writes this under the name serviceTypeList, not the accessor names.
     */
    @Expose
    private List<ServiceType> serviceTypeList;

    public List<ServiceType> getServiceTypes() {
        return serviceTypeList;
    }

    public void setServiceTypes(List<ServiceType> serviceTypes) {
        serviceTypeList = serviceTypes;
    }

}
