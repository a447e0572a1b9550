/*
 * Stateless combiner that pairs a Boolean confirmation with a garage vehicle, in the order
 * SwitchDialogFunction unpacks them; a single shared instance is created when the class loads.
 */
package de.velleren.connected.garage.switchcar;

import android.util.Pair;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func2;

public final class SwitchPairFunction implements Func2 {
    private static final de.velleren.connected.garage.switchcar.SwitchPairFunction instance;

    static {
        instance = new SwitchPairFunction();
    }

    private SwitchPairFunction() {
    }

    public static de.velleren.connected.garage.switchcar.SwitchPairFunction getInstance() {
        return instance;
    }

    public final java.lang.Object call(java.lang.Object switchConfirmed, java.lang.Object vehicle) {
        // The casts throw ClassCastException if the arguments have other types.
        return new Pair<>((java.lang.Boolean) switchConfirmed, (GarageVehicle) vehicle);
    }

}
