package com.bosch.CDLSDK.model.mileage;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

/**
 * Request model for a mileage frame
 */
public class MileageFrameRequest {

    @Expose
    DistanceValue.Unit unit;     /* Value unit */

    @Expose
    Timestamp day;          /* Date for which the request is performed */

    @Expose
    String vehicleId;       /* Vehicle id for request */


    /**
     * @return  {@link String}: vehicle id
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId {@link String}: vehicle id
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return  {@link Timestamp}: date for which the request is performed
     */
    public Timestamp getDay() {
        return day;
    }

    /**
     * @param day   {@link Timestamp}: date for which the request is performed
     */
    public void setDay(Timestamp day) {
        this.day = day;
    }

    /**
     * @return  {@link DistanceValue.Unit}: distance value unit
     */
    public DistanceValue.Unit getUnit() {
        return unit;
    }

    /**
     * @param unit  {@link DistanceValue.Unit}: unit of the distance value
     */
    public void setUnit(DistanceValue.Unit unit) {
        this.unit = unit;
    }
}
