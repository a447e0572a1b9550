/*
 * Wraps a list of GarageVehicle for Gson. isFromDb has no @Expose and starts true, so a Garage
 * parsed by an expose-only Gson reports true unless setIsFromDb(false) is called.
 */
package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Garage {
    @Expose
    private List<GarageVehicle> vehicles;
    private boolean isFromDb = true;

    public List<GarageVehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<GarageVehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public boolean isFromDb() {
        return isFromDb;
    }

    public void setIsFromDb(boolean fromDb){
        this.isFromDb = fromDb;
    }
}
