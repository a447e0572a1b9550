package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;

import rx.Observable;
import rx.functions.Func0;

/**
 * Deferred body that builds the compatibility observable for one vehicle. It combines the ESI
 * lookup, the FAS lookup and DongleCompatibility.notSupported() with ॱ, in that order.
 */
public final class CompatibilityCheckManager$$Lambda$1 implements Func0 {
    private final CompatibilityCheckManager manager;
    private final GarageVehicle vehicle;

    private CompatibilityCheckManager$$Lambda$1(CompatibilityCheckManager compatibilityCheckManager, GarageVehicle garageVehicle) {
        this.manager = compatibilityCheckManager;
        this.vehicle = garageVehicle;
    }

    public static CompatibilityCheckManager$$Lambda$1 create(CompatibilityCheckManager compatibilityCheckManager, GarageVehicle garageVehicle) {
        return new CompatibilityCheckManager$$Lambda$1(compatibilityCheckManager, garageVehicle);
    }

    @Override
    public final Object call() {
        // A missing vehicle or connected vehicle is reported as an error observable rather than
        // thrown from call().
        if (vehicle == null || vehicle.getConnectedVehicle() == null) {
            return Observable.error(new NullPointerException("Garage vehicle doesn't have connected vehicle."));
        }
        // getCriteriaValue may yield null. Lambda$2 and Lambda$5 test the criteria values, and
        // Lambda$4 and Lambda$7 test the looked-up results.
        return Observable.just(CompatibilityCheckManager.getCriteriaValue(vehicle.getConnectedVehicle().getClassificationCriteria("ESI")))
                .filter(CompatibilityCheckManager$$Lambda$2.getInstance())
                .flatMap(CompatibilityCheckManager$$Lambda$3.create(manager))
                .filter(CompatibilityCheckManager$$Lambda$4.getInstance())
                .switchIfEmpty(Observable.just(CompatibilityCheckManager.getCriteriaValue(vehicle.getConnectedVehicle().getClassificationCriteria("FAS")))
                        .filter(CompatibilityCheckManager$$Lambda$5.getInstance())
                        .flatMap(CompatibilityCheckManager$$Lambda$6.create(manager)))
                .filter(CompatibilityCheckManager$$Lambda$7.getInstance())
                .switchIfEmpty(Observable.just(DongleCompatibility.notSupported()));
    }
}
