/*
 * Gson type token for GarageVehicle; as a TypeToken subclass it keeps the type argument available
 * at runtime.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.google.gson.reflect.TypeToken;

public class VehicleIdentUtils$1 extends TypeToken<GarageVehicle> {

    private VehicleIdentUtils outer;

    public VehicleIdentUtils$1(VehicleIdentUtils outer) {
        this.outer = outer;
    }

}
