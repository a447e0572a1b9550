/*
 * Builds two shared Rx streams around Google fused location: one of provider statuses and one of
 * locations. A permission signal drives the connect of a single cached GoogleApiClient. A
 * successful connect yields a status carrying a GoogleFusionLocationApiEmitter, which the location
 * stream turns into 1-second high-accuracy updates on a dedicated handler thread. The status
 * stream also merges GPS provider changes from a broadcast receiver and a delayed permission
 * recheck after a denial. Both streams are reference-counted, so listeners, receivers and threads
 * are released when the last subscriber leaves.
 */
package com.bosch.mome.cdl.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;

import com.bosch.CDLSDK.api.dongle.track.LocationProviderStatus;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.CachedObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class FusionLocationPooler implements LocationApi {
    private final Observable<Location> locationStream;
    private Observable<LocationProviderStatus> providerEnabledStream;

    public FusionLocationPooler(Context context, Observable<Boolean> permissionCheck) {
        // The cached wrapper builds the client on first subscription and replays that same
        // instance to later subscribers, so connect, status and emitter all refer to one client.
        Observable<GoogleApiClient> clientObservable = CachedObservable.from(Observable.defer(() -> Observable.just(new GoogleApiClient
                .Builder(context)
                .addApi(LocationServices.API)
                .build())));

        Timber.tag("LocationApi").i("Initiation of utility for location tracking with Google's Fusion Location Services.");

        // Type 1 observable
        providerEnabledStream = permissionCheck.flatMap( permissionGranted -> {
            if(permissionGranted) {
                // blockingConnect blocks the subscribing thread until the connect attempt
                // finishes, and its result picks which status is emitted.
                return clientObservable.map(GoogleApiClient::blockingConnect).flatMap(res -> {
                    if (res.isSuccess()) {
                        // 666 passes the location stream's above-100 filter and carries the
                        // emitter as payload; providerEnabled true also admits it to the GPS
                        // receiver stream.
                        return clientObservable.map(client -> new LocationProviderStatus(666, true, new GoogleFusionLocationApiEmitter(client, context)));
                    } else {
                        // -5 fails the above-100 filter, so a failed connect yields no locations;
                        // the connection result rides along as payload.
                        return Observable.just(new LocationProviderStatus(-5, false, res));
                    }
                });
            } else {
                //Permission denied
                return Observable.just(new LocationProviderStatus(-1));
            }
        });

        // Turns the emitter carried by each status above 100 into a stream of locations delivered on its own handler thread.
        // Subscribes on the io scheduler, as the blocking connect must not run on the subscriber's thread.
        locationStream = providerEnabledStream.subscribeOn(Schedulers.io()).filter( s -> s.status > 100).flatMap(o ->
                                {
                                    // Each accepted status gets its own started handler thread;
                                    // it is quit when the location subscription ends.
                                    HandlerThread handlerThread = new HandlerThread("GoogleFusionLocationPooler");
                                    handlerThread.start();

                                    // The cast relies on a status above 100 carrying the emitter
                                    // as payload; LATEST keeps only the newest location when
                                    // downstream lags.
                                    Observable<Location> locationObservable = Observable
                                            .create((Action1<Emitter<Location>>) o.payload, Emitter.BackpressureMode.LATEST);

                                    // Subscribing on the thread's looper makes the emitter request
                                    // updates from that thread, so fused callbacks arrive there
                                    // instead of on io. Further down, retry(1) resubscribes once
                                    // after an error, which reruns the permission check and
                                    // connect. publish().refCount() shares one upstream
                                    // subscription among all subscribers and cancels it when the
                                    // last one leaves, which quits this thread.
                                    return locationObservable.subscribeOn(AndroidSchedulers.from(handlerThread.getLooper()))
                                            .doOnUnsubscribe(() -> handlerThread.quit());
                                }
                        ).doOnError( throwable -> Timber.e(throwable, "Error occurred in Google Services Location emitter"))
                .retry(1)
                .publish()
                .refCount();

        // Reports GPS provider changes received by a broadcast receiver as provider statuses.
        Observable<LocationProviderStatus> type2PermAndGPSObs = providerEnabledStream
                .filter(s -> s.providerEnabled)
                .flatMap(providerEnabled ->
                        Observable.create((Emitter<LocationProviderStatus> emitter) -> {
                            // Permission is checked once at subscription; without it the stream
                            // emits -1 and completes, and no receiver is registered.
                            if (PermissionsChecker.isFineLocationPermitted(context)) {
                                IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
                                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        // The check repeats on every broadcast, since permission
                                        // can be revoked while the receiver is registered; this
                                        // context parameter shadows the outer one.
                                        if (PermissionsChecker.isFineLocationPermitted(context)) {
                                            LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                            boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            if (enabled) {
                                                // distinctUntilChanged on the status code collapses
                                                // repeats, e.g. broadcasts giving 111, 111, -11
                                                // reach subscribers as 111, -11.
                                                emitter.onNext(new LocationProviderStatus(111));
                                            } else {
                                                emitter.onNext(new LocationProviderStatus(-11));
                                            }
                                        } else {
                                            emitter.onNext(new LocationProviderStatus(-1));
                                        }
                                    }
                                };
                                context.registerReceiver(broadcastReceiver,
                                        intentFilter);
                                // Unregistering on cancellation ties the receiver's lifetime to
                                // the subscription, so leaving the shared status stream removes
                                // it.
                                emitter.setCancellation(() ->
                                        context.unregisterReceiver(broadcastReceiver));
                            } else {
                                emitter.onNext(new LocationProviderStatus(-1));
                                emitter.onCompleted();
                            }
                        }, Emitter.BackpressureMode.LATEST)
                                .distinctUntilChanged(statusTwoError -> statusTwoError.status)
                );
        // Type 3 observables. After a permission denial, waits 10 seconds and reports 111 once fine location permission is granted.
        Observable<LocationProviderStatus> type3ErrorStandbyResumeObs = providerEnabledStream.filter(s -> s.status == -1)
                .flatMap( accessError ->
                        Observable.timer(10L, TimeUnit.SECONDS)
                ).map( event ->
                        PermissionsChecker.isFineLocationPermitted(context)
                ).filter(o -> o)
                .map(grantedObj -> new LocationProviderStatus(111, true, new Object()));

        // The field is reassigned here, so locationStream, type2PermAndGPSObs and
        // type3ErrorStandbyResumeObs were all built from the earlier permission-and-connect stream
        // and never see one another's statuses. replay() gives late subscribers every status
        // emitted since the first subscription; once refCount drops to zero that history is
        // discarded and the next subscriber starts over.
        providerEnabledStream = Observable.merge(
                        Observable.merge(
                                providerEnabledStream, type2PermAndGPSObs
                        ), type3ErrorStandbyResumeObs
                ).subscribeOn(Schedulers.io())
                .replay()
                .refCount();
    }

    @Override
    public final Observable<Location> getLocationStream() {
        return locationStream;
    }

    @Override
    public final Observable<LocationProviderStatus> getProviderEnabledStream() {
        return providerEnabledStream;
    }

    /**
     * Called once per subscription to a location observable, so each subscription registers its
     * own listener against the shared client.
     */
    public static class GoogleFusionLocationApiEmitter implements Action1<Emitter<Location>> {

        GoogleApiClient client;
        private Context context;

        public GoogleFusionLocationApiEmitter(GoogleApiClient gc, Context context) {
            this.client = gc;
            this.context = context;
        }

        @Override
        public void call(Emitter<Location> locationEmitter) {
            // Without fine location permission nothing is registered, and the observable neither
            // emits nor completes.
            if (PermissionsChecker.isFineLocationPermitted(context)) {
                LocationListener locationListener = locationEmitter::onNext;
                LocationServices.FusedLocationApi.requestLocationUpdates(client, new LocationRequest().setInterval((long) 1000)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), locationListener);

                // Removes the listener and also disconnects the shared client.
                locationEmitter.setCancellation(() -> {
                    LocationServices.FusedLocationApi.removeLocationUpdates(client,locationListener);
                    client.disconnect();
                });
            }
        }
    }
}
