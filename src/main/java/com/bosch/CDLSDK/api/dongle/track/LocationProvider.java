/*
 * Hands out one lazily created shared instance that forwards location fixes and provider-status
 * updates from whatever LocationApi delegate is installed through setupSources. It also builds a
 * location permission check that is re-evaluated on every subscription. setupSources must be
 * called before either stream method, because both dereference locationSource directly and it
 * starts out null.
 */
package com.bosch.CDLSDK.api.dongle.track;

import android.content.Context;
import android.location.Location;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.Utils;

import rx.Observable;

public class LocationProvider implements LocationApi {

    private static LocationProvider instance;
    private LocationApi locationSource;

    public static LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }

        return instance;
    }

    /**
     * Before Marshmallow the answer is the current user's GPS storage flag; from Marshmallow on it
     * is the fine-location runtime permission. Observable.defer postpones the read to subscription
     * time, so every subscriber gets a fresh value rather than one captured when this method ran.
     */
    public static Observable<Boolean> createLocationPermissionCheck(Context context, AccountProvider accountProvider) {
        if (!Utils.hasMarshmallow()) {
            return Observable.defer(() -> Observable.just(accountProvider.getCurrentUserQuick().isGpsStorageAllowed()));
        }

        return Observable.defer(() -> Observable.just(PermissionsChecker.isFineLocationPermitted(context)));
    }

    public void setupSources(LocationApi source) {
        this.locationSource = source;
    }

    @Override
    public Observable<Location> getLocationStream() {
        // The returned stream is the delegate's stream, so its emissions, errors and completion
        // all come from the source passed to setupSources.
        return locationSource.getLocationStream()
                .doOnNext(args -> {
                })
                .doOnCompleted(() -> {

                });
    }

    @Override
    public Observable<LocationProviderStatus> getProviderEnabledStream() {
        return locationSource.getProviderEnabledStream()
                .doOnNext(args -> {
                })
                .doOnCompleted(() -> {

                });
    }
}
