package de.velleren.connected.triplog.refuelings.display;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import de.velleren.connected.utils.CustomNumberPicker;

import rx.Observable;

import rx.functions.Func1;

/**
 * Fallback price source, fed with the current garage vehicle.
 */
final class RefuelDetailsActivity$$Lambda$3 implements Func1 {
    private final RefuelDetailsActivity arg$1;

    private RefuelDetailsActivity$$Lambda$3(RefuelDetailsActivity activity) {
        this.arg$1 = activity;
    }

    public static RefuelDetailsActivity$$Lambda$3 lambdaFactory$(RefuelDetailsActivity activity) {
        return new RefuelDetailsActivity$$Lambda$3(activity);
    }

    @Override
    public final Object call(Object obj) {
        // Reads one shared key with no vehicle suffix, unlike the per-vehicle key in the
        // alteration presenter.
        int persistedPrice = this.arg$1.preferences.getInt("PERSISTED_FUEL_PRICE", -1);
        Object[] args = new Object[1];
        args[0] = Integer.valueOf(persistedPrice);
        if (persistedPrice > 0) {
            // The stored integer is divided by 10, so a stored 159 gives 15.9, while the presenter
            // divides by 100 for the same number.
            return Observable.just(Float.valueOf(((float) persistedPrice) / 10.0f));
        }
        return Observable.just(Float.valueOf(CustomNumberPicker.getDefaultFuelPrice((GarageVehicle) obj, this.arg$1.accountProvider)));
    }
}
