/*
 * Turns a location-permission stream into two shared streams, GPS fixes and provider status
 * events. Each true permission value yields a status carrying the system LocationManager. That
 * manager drives a GpsEmitter on its own HandlerThread, which emits Location and
 * LocationProviderStatus objects into one untyped stream that is then split by type. Both outputs
 * are published and ref-counted, so subscribers share the upstream work.
 */
package com.bosch.CDLSDK.dongle.track;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import com.bosch.CDLSDK.api.dongle.track.LocationProviderStatus;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorPublish;
import rx.observables.ConnectableObservable;

import timber.log.Timber;

public class GpsLocationPooler implements LocationApi {
    private Observable<Location> locationStream;
    private Observable<LocationProviderStatus> providerEnabledStream;

    public GpsLocationPooler(Context ctx, Observable<Boolean> locationPermissionStream) {
        Timber.tag("LocationApi").i("Initiation of utility for location tracking which uses typical Gps.");
        // A granted permission yields a status whose payload is the LocationManager, and a denied
        // one yields status -1 with no manager.
        providerEnabledStream = locationPermissionStream.map(value -> {
                    if (value)
                        return new LocationProviderStatus(555, true, ctx.getSystemService(Context.LOCATION_SERVICE));
                    else
                        return new LocationProviderStatus(-1);
                }
        );

        // Only the status built for a granted permission passes the above-100 filter, so denied
        // values never reach the LocationManager cast below.
        Observable<LocationManager> locationManagerObservable = providerEnabledStream.filter(status -> status.status > 100)
                .map(status -> (LocationManager) status.payload);

        // flatMap starts a fresh thread and listener for every granted value and keeps the earlier
        // inner streams subscribed alongside it.
        Observable<Object> locationObservable = locationManagerObservable.flatMap(
                locationManager -> {
                    HandlerThread locationCallbackThread = new HandlerThread("gpsLocationCallbackThread");
                    locationCallbackThread.start();
                    Observable<Object> gpsStream = Observable.create(new GpsEmitter(locationManager), Emitter.BackpressureMode.LATEST);
                    // subscribeOn runs GpsEmitter.call on the new thread's looper, so the listener
                    // callbacks arrive on that thread, and unsubscribing quits the thread.
                    return gpsStream.subscribeOn(AndroidSchedulers.from(locationCallbackThread.getLooper()))
                            .doOnUnsubscribe(() -> locationCallbackThread.quit());
                }
        );

        ConnectableObservable<Location> locationPublish = OperatorPublish.create(locationObservable.ofType(Location.class));
        // The ref-counted wrapper connects the publish on the first subscriber and disconnects
        // after the last one unsubscribes, which triggers the listener removal and the thread
        // quit.
        locationStream = ConnectableObservable.create(new OnSubscribeRefCount<>(locationPublish));

        // The field still holds the permission-derived stream at this point, so the merge combines
        // it with the emitter's statuses before the field is replaced by the shared version.
        providerEnabledStream = Observable.merge(
                providerEnabledStream,
                locationObservable.ofType(LocationProviderStatus.class)
        );
        ConnectableObservable<LocationProviderStatus> locationProviderStatusPublish = OperatorPublish.create(providerEnabledStream);
        providerEnabledStream = ConnectableObservable.create(new OnSubscribeRefCount<>(locationProviderStatusPublish));
    }

    @Override
    public Observable<Location> getLocationStream() {
        return locationStream;
    }

    @Override
    public Observable<LocationProviderStatus> getProviderEnabledStream() {
        return providerEnabledStream;
    }

    public static class GpsEmitter implements Action1<Emitter<Object>> {
        LocationManager locationManager;

        public GpsEmitter(LocationManager locationManager) {
            this.locationManager = locationManager;
        }

        @Override
        public void call(Emitter<Object> emitter) {
            LocationListener listener = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {
                    emitter.onNext(new LocationProviderStatus(111, true, provider));
                }

                @Override
                public void onProviderDisabled(String provider) {
                    emitter.onNext(new LocationProviderStatus(-11, false, provider));
                }
            };

            try {
                // Requests GPS updates with a 1000 ms minimum interval and a 1.5 m minimum
                // distance; a missing permission is emitted as a status value rather than an
                // error, so the stream stays open.
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1000,
                        1.5f,
                        listener
                );
            } catch (SecurityException e) {
                //Means location permission is not granted.
                emitter.onNext(new LocationProviderStatus(-1, false, e));
            }

            // Cancellation is registered even after a failed request, and removing the listener on
            // unsubscribe stops the GPS updates.
            emitter.setCancellation(() -> {
                try {
                    locationManager.removeUpdates(listener);
                } catch (SecurityException e) {
                    Timber.e(e, "Missing permission while closing the emitter");
                }
            });
        }
    }
}
