package de.velleren.connected.garage.details;

import rx.functions.Action1;

/**
 * Captures the presenter and vehicle id when it is created, so later trip-state results act on
 * that vehicle.
 */
final /* synthetic */ class VehicleDetailsPresenter$$Lambda$3 implements Action1 {
    private final VehicleDetailsPresenter presenter;
    private final String vehicleId;

    private VehicleDetailsPresenter$$Lambda$3(VehicleDetailsPresenter vehicleDetailsPresenter, String str) {
        this.presenter = vehicleDetailsPresenter;
        this.vehicleId = str;
    }

    public static VehicleDetailsPresenter$$Lambda$3 create(VehicleDetailsPresenter vehicleDetailsPresenter, String str) {
        return new VehicleDetailsPresenter$$Lambda$3(vehicleDetailsPresenter, str);
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be a Boolean; null would fail when it is unboxed.
        VehicleDetailsPresenter.bindTripState(this.presenter, this.vehicleId, (Boolean) obj);
    }
}
