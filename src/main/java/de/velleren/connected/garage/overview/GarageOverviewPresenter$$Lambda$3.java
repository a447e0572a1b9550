package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final class GarageOverviewPresenter$$Lambda$3 implements Action1 {
    private final GarageOverviewPresenter arg$1;

    private GarageOverviewPresenter$$Lambda$3(GarageOverviewPresenter garageOverviewPresenter) {
        this.arg$1 = garageOverviewPresenter;
    }

    public static GarageOverviewPresenter$$Lambda$3 lambdaFactory$(GarageOverviewPresenter garageOverviewPresenter) {
        return new GarageOverviewPresenter$$Lambda$3(garageOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        // Forwards the emitted vehicle to the view's options display. A non-GarageVehicle element
        // throws ClassCastException.
        this.arg$1.view.showVehicleOptions((GarageVehicle) obj);
    }
}
