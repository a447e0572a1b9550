/*
 * Gson type token for ArrayList<VehicleData>, keeping the list's element type available at
 * runtime.
 */
package de.velleren.connected.setup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

 class VehicleIdentUtils$3 extends TypeToken<ArrayList<VehicleData>> {

    private VehicleIdentUtils outer;

     VehicleIdentUtils$3(VehicleIdentUtils outer) {
        this.outer = outer;
    }

}
