/*
 * Rx callback that stores an emitted vehicle as the presenter's current vehicle, then has the
 * activity display it and mark it selected.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final class SelectVehicleAction implements Action1 {

    private final SwitchCarPresenter presenter;

    private SelectVehicleAction(SwitchCarPresenter presenter) {
        this.presenter = presenter;
    }

    public static SelectVehicleAction create(SwitchCarPresenter presenter) {
        return new SelectVehicleAction(presenter);
    }

    /**
     * Any emitted item that is not a GarageVehicle fails the cast.
     */
    public final void call(Object vehicle) {
        GarageVehicle garageVehicle = (GarageVehicle) vehicle;
        presenter.currentVehicle = garageVehicle;
        presenter.activity.showVehicle(garageVehicle);
        presenter.activity.showSelectedVehicle(garageVehicle);
    }
}
