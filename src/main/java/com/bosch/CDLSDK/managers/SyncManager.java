/*
 * Coordinates background data synchronization through two Rx pipelines built in the constructor
 * and stopped by close. Single-type requests enter through invokeSingleSynchronization, are
 * debounced, and run the trip sync. Full runs start when scheduleContentUpdate pushes a status
 * into statusSubject; the run merges account, trip, error/DTC, health-check, fuel and optionally
 * vehicle syncs on the IO scheduler, then writes END or SYNC_FAILED back into the same subject.
 * isSyncInProgress derives a shared busy flag from that subject, so status reporting and
 * triggering go through one stream.
 */
package com.bosch.CDLSDK.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.model.Event;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;
import com.bosch.CDLSDK.sync.manager.AccountSyncManager;
import com.bosch.CDLSDK.sync.manager.FuelSyncManager;
import com.bosch.CDLSDK.sync.manager.TripSyncManager;
import com.bosch.CDLSDK.sync.manager.VehicleSyncManager;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorDebounceWithSelector;
import rx.internal.operators.OperatorPublish;
import rx.internal.util.RxRingBuffer;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class SyncManager implements Closeable {

    final VehicleSyncManager vehicleSyncManager;
    final TripSyncManager tripSyncManager;
    final FuelSyncManager fuelSyncManager;
    final AccountSyncManager accountSyncManager;

    private final Context context;
    private final Subscription syncSubscription;
    /**
     * Holds the subscription of the most recent full run; it is replaced each time a run starts.
     */
    Subscription contentSubscription;
    /**
     * Set by syncPriorToGDPRJob and cleared after a SYNC_FAILURE event is posted, so at most one
     * failure event goes out per time it is set.
     */
    boolean notifyOfSynchFailure;

    /**
     * Checked in order by scheduleContentUpdate; the first one that refuses stops the run and
     * shows its own message.
     */
    public interface Precondition {
        void showErrorMessage(Context context);
        boolean isSynchronizationAllowed();
    }
    ErrorProvider errorProvider;
    TripProvider tripProvider;
    GarageProvider garageProvider;
    private final Subscription statusSubscription;
    /**
     * A BehaviorSubject hands its latest status to each new subscriber, so late subscribers see
     * the current state, starting with IDLE.
     */
    final BehaviorSubject<SyncStatus> statusSubject = BehaviorSubject.create(new SyncStatus(SyncType.IDLE));
    private final Observable<Boolean> syncInProgress;
    /**
     * Bridges imperative calls into the Rx request stream; the implementation is the emitter's
     * onNext.
     */
    interface SynchronizationRequest {
        void invokeSynchronization(SyncType type);
    }
    /**
     * Volatile because it is assigned and cleared inside the Rx subscription and cancellation but
     * read on whatever thread calls invokeSingleSynchronization.
     */
    volatile SynchronizationRequest synchronizationRequest;

    public SyncManager(GarageProvider garageVehicleProvider,
                       ErrorProvider errorProvider,
                       RefuelProvider refuelDataProvider,
                       TriplogProvider tripDataProvider,
                       Context context,
                       ConnectedVehicleProvider connectedVehicleProvider,
                       CostProvider costProvider,
                       AccountProvider accountProvider,
                       TripProvider tripProvider,
                       SharedPreferences devPrefs, EventBusWriter eventBusWriter) {

        this.garageProvider = garageVehicleProvider;
        this.errorProvider = errorProvider;
        this.tripProvider = tripProvider;
        this.context = context;

        fuelSyncManager = new FuelSyncManager(context, refuelDataProvider);
        vehicleSyncManager = new VehicleSyncManager(garageVehicleProvider, connectedVehicleProvider);
        tripSyncManager = new TripSyncManager(tripDataProvider, garageVehicleProvider, devPrefs);
        accountSyncManager = new AccountSyncManager(accountProvider);

        this.eventBusWriter = eventBusWriter;

        // BUFFER mode queues requests that arrive faster than downstream consumes them instead of
        // dropping them.
        Observable<SyncType> requests = Observable.create(emitter -> {
            synchronizationRequest = emitter::onNext;
            // for when we unsubscribe
            emitter.setCancellation(() -> synchronizationRequest = null);
        }, Emitter.BackpressureMode.BUFFER);

        // The debounce emits a request only when the observable returned here completes before a
        // newer request arrives. A type differing from lastType waits 20 seconds on the
        // computation scheduler, so TRIP at 0 s and again at 5 s yields a single TRIP at 25 s.
        // lastType is set when the delayed observable is subscribed and cleared when it completes;
        // an equal type completes at once.
        Observable<SyncStatus> trips = requests.lift(new OperatorDebounceWithSelector<SyncType, Object>(new Func1<SyncType, Observable<Object>>() {
            SyncType lastType;

            @Override
            public Observable<Object> call(SyncType syncType) {

                if (syncType.equals(lastType)) {
                    return Observable.empty().doOnSubscribe(() -> lastType = syncType);
                } else {
                    return Observable.empty().doOnSubscribe(() -> lastType = syncType).delaySubscription(20, TimeUnit.SECONDS, Schedulers.computation()).doOnCompleted(() -> lastType = null);
                }
            }
        }))
                .flatMap(syncType -> {
                    // Only TRIP is handled; any other type throws inside flatMap, which ends the
                    // request stream with an error passed to the observer below.
                    switch (syncType) {
                        case TRIP:
                            // Trip sync failures are logged and swallowed so one failed sync does
                            // not terminate the request stream.
                            return tripSyncManager.sync().doOnError(onDemandErrorLogger).onErrorResumeNext(Observable.empty()).map(syncStatus -> new SyncStatus(SyncType.TRIP));
                        default:
                            throw new UnsupportedOperationException("Invoked synchronization of unregistered type");
                    }
                });

        // Subscribing on the immediate scheduler runs the create block on the constructor's
        // thread, so synchronizationRequest is assigned before the constructor returns.
        syncSubscription = trips
                .subscribeOn(Schedulers.immediate(), true)
                .subscribe(SafeObserver.d("Sync error", status -> {
                }));

        // Statuses pass on only when their final-state flag changes and are mapped to whether that
        // state is not final, so subscribers see true while a sync runs. The publish and ref-count pair shares
        // one upstream subscription among all callers of isSyncInProgress.
        final Observable<Boolean> unqueued = statusSubject
                .distinctUntilChanged(it -> it.getSyncType().finalState)
                .map(it -> !it.getSyncType().finalState);

        ConnectableObservable<Boolean> publish = OperatorPublish.create(unqueued);
        syncInProgress = ConnectableObservable.create(new OnSubscribeRefCount<>(publish));

        // A run starts only when the finalState flag flips to false; further statuses with the
        // same flag are dropped, so a new run needs a status with the other flag in between.
        // NO_INTERNET never starts a run, and the work is launched on a new thread.
        statusSubscription = statusSubject
                .distinctUntilChanged(it -> it.getSyncType().finalState)
                .filter(it -> !it.getSyncType().finalState && it.getSyncType() != SyncType.NO_INTERNET)
                .observeOn(Schedulers.newThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("status error", status -> {
                    // The check only logs; the earlier subscription is not cancelled here.
                    if (contentSubscription != null && !contentSubscription.isUnsubscribed()) {
                        Timber.e("Sync reference is still running! This is no good!", new Object[0]);
                    }
                    long time = System.currentTimeMillis();
                    // Vehicles sync only for ALL_WITH_CARS; a vehicle failure becomes one CARS
                    // status rather than nothing, so it still counts below.
                    Observable<SyncStatus> vehicles = status.getSyncType() == SyncType.ALL_WITH_CARS
                            ? vehicleSyncManager
                            .sync()
                            .onErrorReturn(it -> new SyncStatus(SyncType.CARS, 1f))
                            : Observable.empty();

                    // Each element logs and swallows its own error, so a failed part only
                    // contributes the statuses it emitted before failing.
                    Observable<SyncStatus> user = accountSyncManager
                            .sync()
                            .doOnError(elementErrorLogger)
                            .onErrorResumeNext(Observable.empty())
                            .map(it -> new SyncStatus(SyncType.USER))
                            ;
                    Observable<SyncStatus> tripLogs = tripSyncManager
                            .sync()
                            .doOnError(elementErrorLogger)
                            .onErrorResumeNext(Observable.empty())
                            .map(it -> new SyncStatus(SyncType.TRIPS_MILEAGE))
                            ;

                    // concat starts the DTC sync only after the error sync completes; each has its
                    // own error handler, so DTC sync still runs when error sync fails.
                    Observable<SyncStatus> errors = Observable.concat(
                            this.errorProvider
                                    .syncErrors(garageProvider.getAllGarageVehicles())
                                    .doOnSubscribe(() -> {
                                    })
                                    .doOnError(elementErrorLogger)
                                    .onErrorResumeNext(Observable.empty()),
                            this.errorProvider.syncDtcs(garageProvider)
                                    .doOnSubscribe(() -> {
                                    })
                                    .doOnError(elementErrorLogger)
                                    .onErrorResumeNext(Observable.empty())
                    );

                    Observable<SyncStatus> healthChecks = this.errorProvider.syncHealthChecks()
                            .doOnSubscribe(() -> {
                            })
                            .doOnError(elementErrorLogger)
                            .onErrorResumeNext(Observable.empty());

                    Observable<SyncStatus> fuel = fuelSyncManager
                            .sync()
                            .doOnSubscribe(() -> {
                            })
                            .doOnError(elementErrorLogger)
                            .onErrorResumeNext(Observable.empty());

                    // merge subscribes to all six parts at once and toList waits for every one to
                    // finish. The run counts as synced when at least one status arrived: with no
                    // car sync and every part failing, the list is empty and synced is false; with
                    // car sync requested and failing, the CARS fallback gives size 1 and synced is
                    // true.
                    Observable<Boolean> ok = Observable.merge(
                            user,
                            vehicles,
                            tripLogs,
                            errors,
                            healthChecks,
                            fuel
                    )
                            .toList()
                            .map(it -> {
                                Timber.d("Following " + it.size() + " have synchronized:" + it.toString(), new Object[0]);
                                boolean synced = it.size() > 0;
                                if (!synced) {
                                    Timber.w("There was an error during synchronization", new Object[0]);
                                    // notify about the failed synchronization only once
                                    if (notifyOfSynchFailure && this.tripProvider.getCurrentTripMode() == null) {
                                        this.eventBusWriter.subject.onNext(Event.SYNC_FAILURE);
                                        notifyOfSynchFailure = false;
                                    }
                                }
                                return synced;
                            });


                    // Work runs on the IO scheduler and results come back on the main thread, so
                    // END and SYNC_FAILED are pushed into statusSubject from the main thread.
                    contentSubscription = ok
                            .subscribeOn(Schedulers.io(), true)
                            .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                            .doOnError(it -> {
                                // Errors that escape the per-part handlers end the run with
                                // SYNC_FAILED; the following onErrorResumeNext then completes
                                // without a value, so END is not sent for that run.
                                statusSubject.onNext(new SyncStatus(SyncType.SYNC_FAILED));
                                Timber.e(it, "During sync occurred error!", new Object[0]);
                            })
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(SafeObserver.d("content error", it -> {
                                // Elapsed whole seconds from the time captured when the run
                                // started; toList emits exactly once, so END is pushed once per
                                // successful run.
                                long syncSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - time);
                                statusSubject.onNext(new SyncStatus(SyncType.END));
                            }));
                }));
    }

    /**
     * The same shared instance is returned on every call.
     */
    public Observable<Boolean> isSyncInProgress() {
        return syncInProgress;
    }

    public void scheduleContentUpdate(boolean vehicleSync, Precondition... preconditions) {
        // check preconditions
        for (Precondition precondition : preconditions) {
            // The first refusing precondition ends the loop; later preconditions are not checked.
            // With no preconditions the run is requested directly.
            if (!precondition.isSynchronizationAllowed()) {
                precondition.showErrorMessage(context);
                // NO_INTERNET is filtered out of run starts, and IDLE follows so the subject does
                // not keep NO_INTERNET as its latest status.
                statusSubject.onNext(new SyncStatus(SyncType.NO_INTERNET));
                statusSubject.onNext(new SyncStatus(SyncType.IDLE));
                return;
            }
        }
        statusSubject.onNext(new SyncStatus(vehicleSync ? SyncType.ALL_WITH_CARS : SyncType.ALL));
    }

    public void syncPriorToGDPRJob(boolean vehicleSync, boolean shouldNotify, Precondition... preconditions) {
        // Set before scheduling so the run this call triggers can post the failure event.
        notifyOfSynchFailure = shouldNotify;
        scheduleContentUpdate(vehicleSync, preconditions);
    }
    /**
     * Shared debug-level loggers used with doOnError before errors are swallowed.
     */
    static Action1<Throwable> onDemandErrorLogger = it -> Timber.d(it, "Synchronization on demand failed!");
    static Action1<Throwable> elementErrorLogger = it -> Timber.d(it, "Error while synchronizing one of the elements!");

    @Override
    public void close() {
        // Unsubscribing the request pipeline triggers the emitter's cancellation, which sets
        // synchronizationRequest to null.
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            syncSubscription.unsubscribe();
        }
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
    }

    /**
     * Its subject receives SYNC_FAILURE when a notified run yields no statuses.
     */
    EventBusWriter eventBusWriter;

    public void invokeSingleSynchronization(SyncType syncType) {
        // Relies on the request subscription made in the constructor; after close, or after the
        // request stream has ended with an error, the field is null.
        synchronizationRequest.invokeSynchronization(syncType);
    }
}
