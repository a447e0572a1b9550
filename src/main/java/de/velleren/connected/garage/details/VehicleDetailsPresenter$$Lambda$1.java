package de.velleren.connected.garage.details;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

/**
 * Takes each emitted object as a GarageVehicle and rebuilds the details list for the captured
 * presenter.
 */
final /* synthetic */ class VehicleDetailsPresenter$$Lambda$1 implements Action1 {
    private final VehicleDetailsPresenter presenter;

    private VehicleDetailsPresenter$$Lambda$1(VehicleDetailsPresenter vehicleDetailsPresenter) {
        this.presenter = vehicleDetailsPresenter;
    }

    public static VehicleDetailsPresenter$$Lambda$1 create(VehicleDetailsPresenter vehicleDetailsPresenter) {
        return new VehicleDetailsPresenter$$Lambda$1(vehicleDetailsPresenter);
    }

    @Override
    public final void call(Object obj) {
        // Throws ClassCastException if the source emits anything other than a GarageVehicle.
        VehicleDetailsPresenter.updateVehicleInfo(this.presenter, (GarageVehicle) obj);
    }
}
