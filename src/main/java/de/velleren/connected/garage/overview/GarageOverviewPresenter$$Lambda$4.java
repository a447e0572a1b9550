package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

final class GarageOverviewPresenter$$Lambda$4 implements Func1 {
    private final GarageOverviewPresenter arg$1;

    private GarageOverviewPresenter$$Lambda$4(GarageOverviewPresenter garageOverviewPresenter) {
        this.arg$1 = garageOverviewPresenter;
    }

    public static GarageOverviewPresenter$$Lambda$4 lambdaFactory$(GarageOverviewPresenter garageOverviewPresenter) {
        return new GarageOverviewPresenter$$Lambda$4(garageOverviewPresenter);
    }

    @Override
    public final Object call(Object obj) {
        // For each connection event, runs the garage vehicles through Lambda11 (VIN not manual)
        // and Lambda12 (connected according to this event).
        return this.arg$1.garageProvider.getGarageVehicle().filter(GarageOverviewPresenter$$Lambda$11.lambdaFactory$()).map(GarageOverviewPresenter$$Lambda$12.lambdaFactory$((VehicleConnectionEvent) obj));
    }
}
