package com.bosch.CDLSDK.model.mileage;

import com.google.gson.annotations.Expose;

/**
 * Latest mileage entry
 */
public class LatestMileageEntry {

    /**
     * Only fields marked with Expose take part in serialization when Gson is configured to require
     * it.
     */
    @Expose
    Filter filter;

    @Expose
    IncludeComments includeComments;

    @Expose
    String vehicleId;

    /**
     * @return  {@link Filter}: mileage filter
     */
    public Filter getFilter() {
        return filter;
    }

    /**
     * @param filter    {@link Filter}: mileage filter
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * @return  {@link IncludeComments}
     */
    public IncludeComments getIncludeComments() {
        return includeComments;
    }

    /**
     * @param includeComments   {@link IncludeComments}
     */
    public void setIncludeComments(IncludeComments includeComments) {
        this.includeComments = includeComments;
    }

    /**
     * @return  {@link String}: vehicle id
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId {@link String}
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
