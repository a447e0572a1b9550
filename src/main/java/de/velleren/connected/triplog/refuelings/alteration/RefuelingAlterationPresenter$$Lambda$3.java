package de.velleren.connected.triplog.refuelings.alteration;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import de.velleren.connected.utils.CustomNumberPicker;

import rx.Observable;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * Works out a fallback fuel price for a garage vehicle, first from preferences and then from the
 * default picker price.
 */
final class RefuelingAlterationPresenter$$Lambda$3 implements Func1 {
    private final RefuelingAlterationPresenter arg$1;

    private RefuelingAlterationPresenter$$Lambda$3(RefuelingAlterationPresenter refuelingAlterationPresenter) {
        this.arg$1 = refuelingAlterationPresenter;
    }

    public static RefuelingAlterationPresenter$$Lambda$3 lambdaFactory$(RefuelingAlterationPresenter refuelingAlterationPresenter) {
        return new RefuelingAlterationPresenter$$Lambda$3(refuelingAlterationPresenter);
    }

    @Override
    public final Object call(Object obj) {
        GarageVehicle garageVehicle = (GarageVehicle) obj;
        // persisted per vehicle, stored in hundredths
        int persistedPrice = this.arg$1.preferences.getInt("PERSISTED_FUEL_PRICE" + (garageVehicle != null ? garageVehicle.getVehicleId() : ""), -1);
        Timber.tag("Currency").i("persited fuel price: %s", Integer.valueOf(persistedPrice));
        // A stored value of 0 or less counts as unset; a stored 159 gives 1.59.
        if (persistedPrice > 0) {
            return Observable.just(Float.valueOf(((float) persistedPrice) / 100.0f));
        }
        return Observable.just(Float.valueOf(CustomNumberPicker.getDefaultFuelPrice(garageVehicle, this.arg$1.accountProvider)));
    }
}
