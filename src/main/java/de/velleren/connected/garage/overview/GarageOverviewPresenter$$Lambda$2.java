package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Action1;

final class GarageOverviewPresenter$$Lambda$2 implements Action1 {
    /**
     * Holds the activity through its view interface, so the activity passed to the factory must
     * implement GarageOverviewViewInterface.
     */
    private final GarageOverviewViewInterface arg$1;

    private GarageOverviewPresenter$$Lambda$2(GarageOverviewViewInterface garageOverviewViewInterface) {
        this.arg$1 = garageOverviewViewInterface;
    }

    public static GarageOverviewPresenter$$Lambda$2 lambdaFactory$(GarageOverviewActivity garageOverviewActivity) {
        return new GarageOverviewPresenter$$Lambda$2(garageOverviewActivity);
    }

    @Override
    public final void call(Object obj) {
        // Each element must be a VehicleConnectionEvent, or the cast throws ClassCastException.
        this.arg$1.showVehicleConnectionEvent((VehicleConnectionEvent) obj);
    }
}
