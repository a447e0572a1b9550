/*
 * Gson-bound wrapper for an array of health checks and a last-access time; only the checks have a
 * getter.
 */
package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

public class VehicleHealthCheckContainer {

    @Expose
    private Timestamp lastAccess;

    @Expose
    private VehicleHealthCheck[] healthChecks;

    public VehicleHealthCheck[] getHealthChecks() {
        return healthChecks;
    }
}
