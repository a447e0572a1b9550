/*
 * Rx callback that passes each emitted VehicleConnectionEvent to the view's
 * onVehicleConnectionChanged, holding the activity given to create only as a
 * SwitchCarViewInterface; any other item fails the cast.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Action1;

final class VehicleConnectionAction implements Action1 {

    private final SwitchCarViewInterface view;

    private VehicleConnectionAction(SwitchCarViewInterface view) {
        this.view = view;
    }

    public static VehicleConnectionAction create(SwitchCarActivity view) {
        return new VehicleConnectionAction(view);
    }

    public final void call(Object event) {
        view.onVehicleConnectionChanged((VehicleConnectionEvent) event);
    }
}
