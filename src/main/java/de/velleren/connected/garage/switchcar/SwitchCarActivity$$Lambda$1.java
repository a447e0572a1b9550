package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

/**
 * Adapter click listener that passes the tapped item, cast to GarageVehicle, to onVehicleClicked.
 */
final class SwitchCarActivity$$Lambda$1 implements Action1 {
    private final SwitchCarActivity activity;

    private SwitchCarActivity$$Lambda$1(SwitchCarActivity switchCarActivity) {
        this.activity = switchCarActivity;
    }

    public static SwitchCarActivity$$Lambda$1 lambdaFactory$(SwitchCarActivity switchCarActivity) {
        return new SwitchCarActivity$$Lambda$1(switchCarActivity);
    }

    @Override
    public final void call(Object obj) {
        // The adapter must emit GarageVehicle objects, or this cast throws.
        SwitchCarActivity.onVehicleClicked(this.activity, (GarageVehicle) obj);
    }
}
