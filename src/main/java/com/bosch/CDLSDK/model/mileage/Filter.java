package com.bosch.CDLSDK.model.mileage;

import com.google.gson.annotations.Expose;

/**
 * Mileage filter for request
 */
public class Filter {

    /**
     * Origin
     */
    @Expose
    String origin;

    /**
     * Mileage type
     */
    @Expose
    Mileage.Type mileageType;

    /**
     * @return  {@link String}: origin
     */
    public String getOrigin() {
        // Filter fields are package-private, so classes in this package can set them directly as
        // well as through the setters.
        return origin;
    }

    /**
     * @param origin    {@link String}: origin
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * @return {@link Mileage.Type}: mileage type
     */
    public Mileage.Type getMileageType() {
        return mileageType;
    }

    /**
     * @param mileageType   {@link Mileage.Type}: mileage type
     */
    public void setMileageType(Mileage.Type mileageType) {
        this.mileageType = mileageType;
    }
}
