/*
 * Synchronises a user's trip log with the trip provider in three stages chained with concatMap, so
 * each stage starts only after the previous one has emitted. First it deletes automatic trips that
 * recorded no standing time, driving time or speed. Next, for vehicles that pass the dongle check,
 * it shifts manual trip mileages down when an earlier manual trip reads higher than the first
 * automatic one. Last, it uploads locally modified trips and their samples one at a time, then
 * asks the provider to sync all trips. One timestamp taken in the last stage is shared by every
 * upload, by the stored last-sync value and by the per-trip sample timestamps.
 */
package com.bosch.CDLSDK.sync.manager;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import android.content.SharedPreferences;
import android.util.Pair;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;
import com.bosch.CDLSDK.tools.HasDongle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.InternalObservableUtils;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The garage provider supplies vehicles, the triplog provider does all trip and sample reads,
 * writes and uploads, and the preferences only receive the last successful sync time.
 */
public class TripSyncManager implements BaseSyncManager {

    /**
     * Used by all three stages of sync and by syncSingleTrip.
     */
    final TriplogProvider tripLogProvider;
    /**
     * Queried twice per sync: once for the cleanup stage and again for the mileage stage.
     */
    final GarageProvider garageProvider;
    /**
     * User-scoped preferences where TripSample stores the last sync time.
     */
    final SharedPreferences preferences;

    public TripSyncManager(TriplogProvider tripLogProvider, GarageProvider garageProvider,
                           @Preferences(Preferences.Type.USER) SharedPreferences preferences) {
        this.tripLogProvider = tripLogProvider;
        this.garageProvider = garageProvider;
        this.preferences = preferences;
    }

    /**
     * Always emits exactly one SyncStatus of type TRIP with value 1 when all stages complete,
     * whatever the individual upload results were; only an error from the mileage stage or the
     * final stage ends the stream without it.
     */
    @Override
    public Observable<SyncStatus> sync() {
        // Cleanup stage: a trip is removed only if it is not manual and its standing time, driving
        // time and top speed in km/h are all zero or below.
        return garageProvider.getGarage()
                .map(it -> it.getVehicles() != null ? it.getVehicles() : new ArrayList<GarageVehicle>())
                .flatMap(Observable::from)
                .flatMap(it -> tripLogProvider.getTrips(it))
                .map(it -> it != null ? it : new ArrayList<Trip>())
                .flatMap(Observable::from)
                .filter(it -> it != null && it.getFullStandingTime() <= 0 && it.getDrivingTime() <= 0 && it.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) <= 0 && !it.isManual())
                .flatMap(it -> {
                    // A positive sync timestamp marks a trip the provider has already synced, so
                    // it goes through deleteTrip; otherwise only the database copy is removed.
                    if (it.getTimestampSync() > 0) {
                        return tripLogProvider.deleteTrip(it);
                    } else {
                        // deleteTripFromDB runs when this lambda runs, not on subscription, and
                        // its result is wrapped so the branch still yields an Observable.
                        return Observable.just(tripLogProvider.deleteTripFromDB(it));
                    }
                })
                .count()
                .map(it -> it != null)
                .switchIfEmpty(Observable.just(true))
                .onErrorReturn(it -> true)
                .concatMap(ignore -> garageProvider.getGarage()
                        .map(it -> it.getVehicles() != null ? it.getVehicles() : new ArrayList<GarageVehicle>())
                        .flatMap(vs ->
                        {
                            // Only vehicles accepted by HasDongle.check are checked for mileage
                            // conflicts.
                            return Observable.from(vs)
                            .filter(v -> HasDongle.check(v))
                            .flatMap(vehicle -> {
                                // The trip list returned here is sorted and its trips edited in
                                // place further down.
                                return tripLogProvider.getTrips(vehicle)
                                        .filter(it -> it != null)
                                        .flatMap(it -> {
                                            // A conflict is only possible when the list holds both
                                            // automatic and non-automatic mileages. Trips without
                                            // a start address count as neither.
                                            boolean isMyAutomatics = false;
                                            boolean isMyManuals = false;
                                            for (int i = 0; i < it.size(); i++) {
                                                if (it.get(i).getStartAddress() != null) {
                                                    isMyAutomatics |= (it.get(i).getStartAddress().getMileage().getType() == Mileage.Type.AUTOMATIC);
                                                    isMyManuals |= (it.get(i).getStartAddress().getMileage().getType() != Mileage.Type.AUTOMATIC);
                                                }
                                            }
                                            if (isMyAutomatics && isMyManuals) {
                                                // Ascending order by comparable timestamp makes
                                                // takeFirst below pick the earliest automatic trip.
                                                Collections.sort(it, (o1, o2) -> Double.compare(o1.getComparableTimestamp(), o2.getComparableTimestamp()));
                                                // Because isMyAutomatics is true, takeFirst always
                                                // finds one trip, so single receives exactly one
                                                // item and does not fail.
                                                Observable<Integer> syncMileageOB = Observable
                                                        .from(it)
                                                        .takeFirst(v3 -> v3.getStartAddress() != null && v3.getStartAddress().getMileage().getType() == Mileage.Type.AUTOMATIC)
                                                        .single()
                                                        // the mileage is read but its value is not used
                                                        .doOnNext(v3 -> {
                                                            v3.getStartAddress().getMileage(DistanceValue.Unit.METER);
                                                        })
                                                        // pair each automatic trip with the earlier manual trips that have a higher mileage
                                                        .flatMap(v3 -> {
                                                            return Observable.from(it)
                                                                    .filter(v2 -> v2.getStartAddress() != null && v2.getStartAddress().getMileage().getType() != Mileage.Type.AUTOMATIC)
                                                                    .filter(v2 -> v2.getComparableTimestamp() < v3.getComparableTimestamp())
                                                                    .filter(v2 -> v2.getComparableMileage() > v3.getComparableMileage())
                                                                    // the mileage is read but its value is not used
                                                                    .doOnNext(v4 -> {
                                                                        v4.getStartAddress().getMileage(DistanceValue.Unit.METER);
                                                                    })
                                                                    .collect(() -> new LinkedList<Trip>(), (acc, v) -> acc.add(v))
                                                                    .map(v2 -> new Pair<>(v3, v2));
                                                        })
                                                        .filter(v3 -> v3.second.size() > 0)
                                                        .flatMap(v3 -> {
                                                            // Among the conflicting manual trips, the one with
                                                            // the highest end mileage in metres sets the size of
                                                            // the shift.
                                                            Trip maxMileage = Collections.max(v3.second, (t1, t2) -> Double.compare(t1.getEndAddress().getMileage(DistanceValue.Unit.METER), t2.getEndAddress().getMileage(DistanceValue.Unit.METER)));
                                                            if (maxMileage.getEndAddress().getMileage(DistanceValue.Unit.METER) > v3.first.getStartAddress().getMileage(DistanceValue.Unit.METER)) {
                                                                // The extra metre puts the shifted maximum just
                                                                // below the automatic reading. For example, an
                                                                // automatic start of 10000 m and a manual end of
                                                                // 10500 m give 10500 - 10000 + 1 = 501.
                                                                double diffMileage = maxMileage.getEndAddress().getMileage(DistanceValue.Unit.METER) - v3.first.getStartAddress().getMileage().getMileage(DistanceValue.Unit.METER) + 1;
                                                                return Observable.just(new Pair<>(diffMileage, v3.second));
                                                            } else
                                                                return Observable.empty();
                                                        })
                                                        //just remove this difference from each trip in the list
                                                        .flatMap(v2 -> {
                                                            return Observable.from(v2.second)
                                                                    .doOnNext(v -> {
                                                                        // With a shift of 501, a manual trip from 10200 to
                                                                        // 10500 m becomes 9699 to 9999 m. Both ends are
                                                                        // stored as MANUAL and then written back through
                                                                        // updateTrip.
                                                                        double newStartMileage = v.getStartAddress().getMileage(DistanceValue.Unit.METER) - v2.first;
                                                                        // negative mileages are clamped to zero
                                                                        v.getStartAddress().setMileage(newStartMileage < 0 ? 0d : newStartMileage, DistanceValue.Unit.METER, Mileage.Type.MANUAL);
                                                                        double newEndMileage = v.getEndAddress().getMileage(DistanceValue.Unit.METER) - v2.first;
                                                                        v.getEndAddress().setMileage(newEndMileage < 0 ? 0d : newEndMileage, DistanceValue.Unit.METER, Mileage.Type.MANUAL);
                                                                    })
                                                                    .flatMap(tripLogProvider::updateTrip)
                                                                    .count()
                                                                    .doOnNext(val -> { });
                                                        });
                                                // The mileage pipeline for each vehicle is
                                                // subscribed on the io scheduler.
                                                return syncMileageOB.subscribeOn(Schedulers.io());
                                            } else
                                                return Observable.empty();
                                        });
                            })
                            .reduce(0, (acc, it) -> acc + 1);
                        })
                        .count()
                        .map(it -> true)
                        .doOnError(it -> Timber.e(it, "Mileage conflict BOOM SHAKALAKA!!!!"))
                        .switchIfEmpty(Observable.just(true))

                )
                .concatMap(ignore -> {
                    // The modified trips are read synchronously, when the mileage stage emits, not
                    // when the inner concat is subscribed.
                    List<Trip> trips = tripLogProvider.getTripsModifiedSimple();
                    // One value of now is captured here so all trip uploads, syncTrips and the
                    // stored last-sync time agree.
                    long now = Calendar.getInstance().getTimeInMillis();
                    // concat runs the upload of modified trips to completion before syncTrips
                    // starts.
                    return Observable.concat(
                            Observable.defer(() -> {
                                if (trips != null && trips.size() > 0) {
                                    Timber.d("trips to sync: %s", trips.size());
                                    // Chaining with concat uploads the trips strictly one after
                                    // another, in list order.
                                    Observable<Boolean> tripsSyncOB = syncSingleTrip(trips.get(0), now);
                                    if (trips.size() > 1) {
                                        for (int i = 1; i < trips.size(); i++) {
                                            final int index = i;
                                            tripsSyncOB = Observable.concat(tripsSyncOB, syncSingleTrip(trips.get(index), now));
                                        }
                                    }
                                    // Only true results pass. Each of them rewrites the last-sync
                                    // time with the same now value.
                                    return tripsSyncOB
                                            .filter(it -> it)
                                            .doOnNext(it -> {
                                                if (it) {
                                                    TripSample.setLastSync(preferences, new Timestamp(now));
                                                }
                                            });
                                } else {
                                    Timber.d("trips to sync empty");
                                    // The false emitted for an empty list is only collected into
                                    // the logged list and does not touch the preferences.
                                    return Observable.just(false);
                                }
                            }),
                            tripLogProvider.syncTrips(now)
                    )
                            .toList()
                            .map(it -> {
                                Timber.d("sync trips from WS status: %s", it);
                                // The collected statuses are logged only. The returned status does
                                // not depend on them.
                                return new SyncStatus(SyncType.TRIP, 1);
                            });
                });
    }

    /**
     * Uploads one trip and then its new samples. The boolean emitted comes from the sample upload
     * or from the database sample sync, not from the syncTrip status, which is only logged.
     */
    final Observable<Boolean> syncSingleTrip(Trip trip, long now) {
        return tripLogProvider.syncTrip(trip, now)
                .flatMap(it -> {
                    Timber.d("Sync trip %s status: %s", trip.getUserTripUUID(), it);
                    return Observable
                            .defer(() -> {
                                Timber.d("sync samples for trip: %s", trip.getUserTripUUID());
                                // The first and last samples are sent before the rest. With five
                                // samples s0 to s4, the first call sends s0 and s4, and the second
                                // sends s1, s2 and s3. With a single sample, that sample is listed
                                // as both first and last.
                                List<TripSample> samples = tripLogProvider.getNewTripSamplesForTrip(trip);
                                if (samples != null && samples.size() > 0) {
                                    List<TripSample> subSamples = new ArrayList<>();
                                    subSamples.add(samples.get(0));
                                    if (samples.size() > 0) {
                                        subSamples.add(samples.get(samples.size() - 1));
                                    }

                                    return tripLogProvider.sendSamples(subSamples)
                                            .flatMap(responseBody -> {
                                                // The middle samples are sent only when there are
                                                // more than two samples and the first request
                                                // returned a non-null body. Their result then
                                                // replaces the first one.
                                                if (samples.size() > 2 && responseBody != null) {
                                                    return tripLogProvider.sendSamples(samples.subList(1, samples.size() - 1)).map(middleResponse -> middleResponse != null);
                                                } else {
                                                    return Observable.just(responseBody != null);
                                                }
                                            });
                                } else {
                                    // A trip with no new samples reports false, so its sample
                                    // timestamp is only updated if the count check below yields
                                    // true.
                                    return Observable.just(false);
                                }
                            });
                })
                .flatMap(it -> {
                    // When the trip's sample count matches the stored count, the upload result
                    // passes through; otherwise the result of syncSamplesInDB is emitted instead.
                    if (trip.getNumberOfSamples() == tripLogProvider.getSamplesSize(trip.getUserTripUUID())) {
                        return Observable.just(it);
                    } else {
                        // stored sample count differs from the trip's sample count
                        return tripLogProvider.syncSamplesInDB(trip);
                    }
                })
                .doOnNext(status -> {
                    Timber.d("Sync trip samples %s status: %s", trip.getUserTripUUID(), status);
                    // The sample-sync timestamp for the trip is advanced to now only on a true
                    // status.
                    if (status) {
                        tripLogProvider.updateTimestampSyncSamplesForTrip(trip, now);
                    }
                });
    }
}
