/*
 * Wraps the connected vehicles list for Gson. isFromDb has no @Expose and starts false, so a
 * parsed instance reports false until a caller uses setFromDb.
 */
package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ConnectedVehicles {
    @Expose
    List<ConnectedVehicle> connectedVehicles;
    boolean isFromDb = false;

    public List<ConnectedVehicle> getConnectedVehicles() {
        return connectedVehicles;
    }

    public void setConnectedVehicles(List<ConnectedVehicle> connectedVehicles) {
        this.connectedVehicles = connectedVehicles;
    }

    public boolean isFromDb() {
        return isFromDb;
    }

    public void setFromDb(boolean fromDb) {
        this.isFromDb = fromDb;
    }
}
