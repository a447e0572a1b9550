package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.Garage;

import rx.functions.Action1;

/**
 * Chooses which garage state the view shows for each emitted Garage.
 */
final class GarageOverviewPresenter$$Lambda$1 implements Action1 {
    private final GarageOverviewPresenter arg$1;

    private GarageOverviewPresenter$$Lambda$1(GarageOverviewPresenter garageOverviewPresenter) {
        this.arg$1 = garageOverviewPresenter;
    }

    public static GarageOverviewPresenter$$Lambda$1 lambdaFactory$(GarageOverviewPresenter garageOverviewPresenter) {
        return new GarageOverviewPresenter$$Lambda$1(garageOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        Garage garage = (Garage) obj;
        // getVehicles() must be non-null. An empty list shows the empty-garage state instead of
        // the garage.
        if (garage.getVehicles().isEmpty()) {
            this.arg$1.view.showEmptyGarage();
        } else {
            this.arg$1.view.showGarage(garage);
        }
    }
}
