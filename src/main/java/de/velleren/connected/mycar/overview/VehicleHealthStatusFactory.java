/*
 * Builds the ordered stream of rows for a vehicle's health overview screen from the garage, error,
 * reminder and account providers, and carries the events those rows send back. getStatusElements
 * takes the current garage vehicle, picks one of two layouts by HasDongle.check, and concatenates
 * reminder, health-check, fixed-error, service, teaser and workshop-search sections.
 * getHealthCheckElements, getFixedErrorElements and getTeaserElements each build one section and
 * log and swallow their own failures. Work runs on an I/O scheduler and results arrive on the
 * Android main thread. The constructor starts a periodic reminder update and teaser callbacks
 * start re-render subscriptions; close() ends both, so the owner has to call it when the screen
 * goes away.
 */
package de.velleren.connected.mycar.overview;

import de.velleren.connected.mycar.overview.commands.ActivityCommand;
import android.support.v4.util.Pair;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.mycar.overview.elements.CheckOkElement;
import de.velleren.connected.mycar.overview.elements.ErrorElement;
import de.velleren.connected.mycar.overview.elements.ErrorHeaderElement;
import de.velleren.connected.mycar.overview.elements.FilterElement;
import de.velleren.connected.mycar.overview.elements.FixedErrorElement;
import de.velleren.connected.mycar.overview.elements.HistoryHeaderElement;
import de.velleren.connected.mycar.overview.elements.NoErrorsElement;
import de.velleren.connected.mycar.overview.elements.NoServiceElement;
import de.velleren.connected.mycar.overview.elements.ReminderElement;
import de.velleren.connected.mycar.overview.elements.ServiceElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.mycar.overview.elements.TeaserElement;
import de.velleren.connected.mycar.overview.elements.WorkshopSearchElement;
import de.velleren.connected.reminders.ReminderUpdateMonitor;
import de.velleren.connected.teaser.TeaserFactoryBundles;
import de.velleren.connected.teaser.model.TeaserResolver;
import de.velleren.connected.teaser.model.TeaserVisibility;
import de.velleren.connected.utils.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VehicleHealthStatusFactory implements Disposable {

    /**
     * Orders errors by descending ordinal of their severity enum, so after sorting, the error
     * whose severity constant is declared last in its enum sits first; the summary uses this order
     * for its error rows.
     */
    static Comparator<Error> errorSeverityComparator = (error1, error2) -> {
        if (error1.getErrorEnumBySeverity().ordinal() > error2.getErrorEnumBySeverity().ordinal()) {
            return -1;
        } else if (error1.getErrorEnumBySeverity().ordinal() < error2.getErrorEnumBySeverity().ordinal()) {
            return 1;
        } else {
            return 0;
        }
    };

    /**
     * Orders errors newest first by modification time; getHealthCheckElements relies on this to
     * walk errors from latest to oldest.
     */
    static Comparator<Error> errorTimestampComparator = (error1, error2) -> {
        if (error1.getModificationTimestamp().getMilliseconds() > error2.getModificationTimestamp().getMilliseconds()) {
            return -1;
        } else if (error1.getModificationTimestamp().getMilliseconds() < error2.getModificationTimestamp().getMilliseconds()) {
            return 1;
        } else {
            return 0;
        }
    };

    /**
     * Orders reminders by ascending displayed date, so the earliest date comes first inside a
     * ReminderElement.
     */
    static Comparator<Reminder> reminderDisplayedDateComparator = (reminder1, reminder2) -> {
        if (reminder1.getDisplayedDate() < reminder2.getDisplayedDate()) {
            return -1;
        } else {
            return 1;
        }
    };

    /**
     * Raw subject handed to every FilterElement and NoErrorsElement built here; whatever those
     * rows push into it reaches getEventsStream subscribers, and only items pushed after a
     * subscriber joins are delivered to it.
     */
    final PublishSubject filterSubject = PublishSubject.create();
    /**
     * Receives every item that statusObserver gets, which in this class are the teaser rows
     * rebuilt after a teaser visibility change.
     */
    final PublishSubject<StatusElement> statusSubject = PublishSubject.create();
    /**
     * Holds the subscriptions started by teaser callbacks so that close() can end them.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Casts each incoming item to StatusElement and pushes it into statusSubject; teaser callbacks
     * subscribe rebuilt teaser streams to this observer.
     */
    final Observer<StatusElement> statusObserver = SafeObserver.e("Observer for update failed!",
            o -> statusSubject.onNext((StatusElement) o));
    final PairingProvider pairingProvider;
    /**
     * Passed through to the teaser factories still wrapped in Lazy, so the trip provider instance
     * is resolved only if a factory calls get().
     */
    final Lazy<TripProvider> tripProvider;
    final AccountProvider accountProvider;
    final LiveDongleProvider dongleProvider;
    private GarageProvider garageProvider;
    ErrorProvider errorProvider;
    ReminderProvider reminderProvider;
    /**
     * Periodic reminder update started in the constructor; kept so close() can stop it.
     */
    private Subscription reminderUpdateSubscription;
    CompatibilityCheckProvider compatibilityProvider;
    TeaserResolver teaserResolver;

    /**
     * Besides storing the providers, subscribes at once to the periodic reminder update on the
     * computation scheduler, so updates run for as long as this object lives, not only while the
     * screen's stream is subscribed.
     */
    public VehicleHealthStatusFactory(GarageProvider garageProvider,
                                      ErrorProvider errorProvider, ReminderProvider reminderProvider,
                                      ReminderUpdateMonitor reminderUpdateMonitor, AccountProvider accountProvider,
                                      CompatibilityCheckProvider compatibilityProvider, PairingProvider pairingProvider,
                                      TeaserResolver teaserResolver, Lazy<TripProvider> tripProvider,
                                      LiveDongleProvider dongleProvider) {
        this.garageProvider = garageProvider;
        this.errorProvider = errorProvider;
        this.reminderProvider = reminderProvider;
        this.compatibilityProvider = compatibilityProvider;
        this.pairingProvider = pairingProvider;
        this.teaserResolver = teaserResolver;
        this.accountProvider = accountProvider;

        Observable reminderUpdateObservable = reminderUpdateMonitor
                .getReminderUpdatePeriodicObservable();
        // A failure of the update stream is logged and then replaced by an empty stream, so the
        // stream completes quietly instead of erroring into the observer; after such a failure no
        // further periodic updates run.
        reminderUpdateSubscription = reminderUpdateObservable.doOnError(d -> {
            Timber.e((Throwable) d, "Reminder update process failed!", new Object[0]);
        }).onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.computation())
                .subscribe(SafeObserver.e("overview status factory reminder update"));
        this.tripProvider = tripProvider;
        this.dongleProvider = dongleProvider;
    }

    /**
     * Emits the rows for the current vehicle in fixed section order. Because sections are joined
     * with concat, each section is subscribed only after the previous one completes, so a provider
     * stream that never completes holds back every section after it.
     */
    public final Observable<? extends StatusElement> getStatusElements() {

        // Null emissions from the garage are skipped; each non-null vehicle emission builds a
        // fresh set of sections, and flatMap merges them, so rows from a second vehicle emission
        // may interleave with those of the first.
        Observable<? extends StatusElement> returnVal = garageProvider.getGarageVehicle().filter(x -> x != null)
                .flatMap(vehicleObj -> {
                    GarageVehicle vehicle = (GarageVehicle) vehicleObj;
                    Observable<? extends StatusElement> obsError;
                    Observable<? extends StatusElement> obsFixedError;
                    Observable<? extends StatusElement> obsSummaryWithErrors;
                    Observable<? extends StatusElement> obsService;
                    Observable<FilterElement> obsFilter;
                    Observable<ReminderElement> obsReminder;
                    Observable<? extends StatusElement> obsTeasers;

                    // Vehicles accepted by HasDongle.check get the full layout with a filter row,
                    // the health summary and a history header; the others get a reduced layout
                    // without those.
                    if (HasDongle.check(vehicle)) {
                        // Read once per vehicle emission; the same user id feeds both the
                        // health-check rows and the summary below.
                        String userId = accountProvider.getCurrentUserQuick().getUserId();
                        // The filter row gets filterSubject so that filter changes come out of
                        // getEventsStream.
                        obsFilter = Observable.just((new FilterElement(filterSubject)));
                        // The provider's reminder list is sorted in place before wrapping; a null
                        // list is passed to ReminderElement as is.
                        obsReminder = reminderProvider.callReminders(vehicle.getVehicleId()).map(reminders -> {
                            if (reminders != null) {
                                Collections.sort(reminders, reminderDisplayedDateComparator);
                            }
                            return new ReminderElement(reminders);
                        });

                        // The fixed-error stream built here is not placed as its own section but
                        // inside the summary section below.
                        obsError = getHealthCheckElements(vehicle, userId);
                        obsFixedError = getFixedErrorElements(vehicle);

                        // The summary runs three parts one after another: a syncDtcs call whose
                        // items are all dropped and whose failure is only logged, so it acts only
                        // as a step that must finish first; then the fixed-error rows; then a
                        // check-ok row or an error header with its rows. Only the first latest
                        // health check and the first list of current errors are used, each
                        // replaced by null when its source completes empty, so the zip gets one
                        // pair unless a source fails.
                        obsSummaryWithErrors = Observable.concat(errorProvider.syncDtcs(vehicle)
                                        .doOnError(t -> {
                                            Timber.e(t, "Errors sync failed", new Object[0]);
                                        })
                                        .onErrorResumeNext(Observable.empty())
                                        .flatMap(t -> Observable.empty()),
                                obsFixedError,
                                Observable.merge(errorProvider.getLatestHealthCheck(vehicle, userId).take(1).defaultIfEmpty((VehicleHealthCheck) null)
                                        .zipWith(errorProvider.getErrorsActualForVehicle(vehicle).take(1).defaultIfEmpty((List<Error>) null),
                                        (healthCheckObj, errorsObj) -> {
                                            VehicleHealthCheck lastHealthCheck = (VehicleHealthCheck) healthCheckObj;
                                            List<Error> errors = (List<Error>) errorsObj;
                                            // With no current errors, a check-ok row is built only
                                            // if a latest health check exists; with neither, this
                                            // part adds nothing.
                                            if (errors == null || errors.size() == 0) {
                                                if (lastHealthCheck == null) {
                                                    return Observable.empty();
                                                } else {
                                                    // Time of the latest health check, passed as the
                                                    // first CheckOkElement value; the second value comes
                                                    // from the scan below.
                                                    final Long finalHealthCheck = lastHealthCheck.getTimestampMs();
                                                    return errorProvider.getErrorsFixedForVehicle(vehicle).flatMap(fixedErrs -> {
                                                        List<Error> fixedErrors = (List<Error>) fixedErrs;
                                                        return errorProvider.getHealthChecks(vehicle, userId, 1).map(handChecks -> {
                                                            List<VehicleHealthCheck> healthChecks = (List<VehicleHealthCheck>) handChecks;
                                                            // Stays -1 when there is no fixed error, in which
                                                            // case any check timestamped at -1 or later
                                                            // qualifies in the scan.
                                                            long time = -1;
                                                            if (fixedErrors != null && fixedErrors.size() != 0) {
                                                                time = fixedErrors.get(0).getModificationTimestamp().getMilliseconds();
                                                            }
                                                            // Scans from the end of the list toward the front
                                                            // and takes the first check at or after the
                                                            // fixed-error time. Example: first fixed error at
                                                            // 1000 and check times [3000, 2000, 500] skip 500 at
                                                            // index 2 and stop at 2000, giving
                                                            // CheckOkElement(latest check time, 2000).
                                                            for (int i = healthChecks.size() - 1; i >= 0; i--) {
                                                                if (healthChecks.get(i).getTimestampMs() >= time) {
                                                                    return new CheckOkElement(finalHealthCheck, healthChecks.get(i).getTimestampMs());
                                                                }
                                                            }
                                                            // With no qualifying check, including an empty list,
                                                            // the current time is used as the second value.
                                                            return new CheckOkElement(finalHealthCheck, System.currentTimeMillis());
                                                        });
                                                    });
                                                }
                                            } else {
                                                // Sorts the provider's error list in place by
                                                // severity, so the error rows below come out in that
                                                // order.
                                                Collections.sort(errors, errorSeverityComparator);
                                                // Starts from the first error in severity order and
                                                // keeps the most recently modified one; a later
                                                // error replaces it only if strictly newer, so on a
                                                // tie the more severe one stays. Example: times [5,
                                                // 9, 9] after sorting select the error at index 1.
                                                Error e = errors.get(0);
                                                int errSize = errors.size();
                                                for (int i = 1; i < errSize; i++) {
                                                    if (errors.get(i).getModificationTimestamp().getMilliseconds() >
                                                            e.getModificationTimestamp().getMilliseconds()) {
                                                        e = errors.get(i);
                                                    }
                                                }
                                                // The header carries the error count and the newest
                                                // modification time; both sources here are
                                                // synchronous, so the header is emitted before the
                                                // one ErrorElement per error.
                                                return Observable.merge(Observable.just(e).map(
                                                        er -> new ErrorHeaderElement(errors.size(),
                                                                er.getModificationTimestamp().getMilliseconds())
                                                ), Observable.from(errors).map(error -> new ErrorElement(error)));
                                            }
                                        })).doOnError(t -> {
                                    Timber.e(t, "Retrieving vehicle health status failed!", new Object[0]);
                                }).onErrorResumeNext(Observable.empty()));

                        // For each service list the provider emits, one ServiceElement if it has
                        // entries, otherwise one NoServiceElement.
                        obsService = reminderProvider
                                .callServices(vehicle.getVehicleId())
                                .flatMap(reminders -> {
                                    if (reminders != null && reminders.size() > 0) {
                                        return Observable.just(new ServiceElement());
                                    } else {
                                        return Observable.just(new NoServiceElement());
                                    }
                                });
                        // Teasers are built from a fresh garage read in getTeaserElements, not
                        // from the vehicle in hand.
                        obsTeasers = getTeaserElements();
                        // Dongle layout order: filter, reminders, health-check rows, summary,
                        // service, history header, teasers, workshop search.
                        return Observable.concat(obsFilter, obsReminder, obsError, obsSummaryWithErrors, obsService,
                                Observable.just(new HistoryHeaderElement()), obsTeasers,
                                Observable.just(new WorkshopSearchElement()));
                    } else {
                        // Reduced layout: reminders are sorted as above and then filtered; there
                        // is no filter row and no summary section.
                        String userId = accountProvider.getCurrentUserQuick().getUserId();
                        obsReminder = reminderProvider.callReminders(vehicle.getVehicleId())
                                .map(reminders -> {
                                    if (reminders != null) {
                                        Collections.sort(reminders, reminderDisplayedDateComparator);
                                    }
                                    return new ReminderElement(reminders);
                                })
                                .cast(ReminderElement.class)
                                .map(reminderElement -> {
                                    // Non-editable reminders are removed from this list in place.
                                    if (reminderElement.reminders != null && !reminderElement.reminders.isEmpty()) {
                                        Iterator<Reminder> iter = reminderElement.reminders.iterator();
                                        while (iter.hasNext()) {
                                            Reminder cur = iter.next();
                                            if (!cur.isEditable()) {
                                                iter.remove();
                                            }
                                        }
                                        return reminderElement;
                                    }
                                    return reminderElement;
                                })
                        ;
                        // Health-check rows and fixed-error rows are merged, so their relative
                        // order depends on which provider emits first rather than on timestamps.
                        Observable<? extends StatusElement> all = getHealthCheckElements(vehicle, userId);
                        Observable<? extends StatusElement> fixed = getFixedErrorElements(vehicle);

                        // Each element maps to a small stream and concat flattens them in arrival
                        // order, so the header lands right after whichever element arrives first;
                        // if neither source emits, no history header appears.
                        obsError = Observable.concat(
                                Observable.merge(all, fixed)
                                        .map(new Func1<StatusElement, Observable<? extends StatusElement>>() {

                                            // A new function object, and with it a new flag, is
                                            // made for each vehicle emission, so each vehicle's
                                            // section gets its own header.
                                            private boolean headerShown = false;

                                            // Only the first element is followed by the history header
                                            @Override
                                            public Observable<? extends StatusElement> call(StatusElement statusElement) {
                                                Observable retval = null;
                                                if (headerShown) {
                                                    retval = Observable.just(statusElement);
                                                } else {
                                                    retval = Observable.just(statusElement, new HistoryHeaderElement());
                                                }
                                                headerShown = true;
                                                return retval;
                                            }
                                        })
                        );

                        obsService = reminderProvider
                                .callServices(vehicle.getVehicleId())
                                .flatMap(reminders -> {
                                    if (reminders != null && reminders.size() > 0) {
                                        return Observable.just(new ServiceElement());
                                    } else {
                                        return Observable.just(new NoServiceElement());
                                    }
                                });
                        obsTeasers = getTeaserElements();

                        // Reduced layout order: reminders, health-check and fixed-error rows with
                        // one history header, service, teasers, workshop search.
                        return Observable.concat(obsReminder, obsError, obsService, obsTeasers,
                                Observable.just(new WorkshopSearchElement()));
                    }
                });

        // share keeps one upstream subscription for all current subscribers and subscribes again
        // only after all have left and a new one arrives; a subscriber joining late misses rows
        // already emitted.
        return returnVal
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .share();
    }

    /**
     * Builds history rows that group health checks between errors. Only the first non-empty
     * health-check list is used, because the error side is cut to one item and zip completes once
     * that side is spent; any failure is logged and the section becomes empty.
     */
    final Observable<? extends StatusElement> getHealthCheckElements(final GarageVehicle vehicle, final String userId) {
        return errorProvider.getHealthChecks(vehicle, userId, 1)
                .filter(list -> list.size() > 0)
                .zipWith(errorProvider.getAllErrorsByVehicle(vehicle).take(1).defaultIfEmpty((List<Error>) null),
                        (lastHealthCheckObj, errorsObj) -> {
                            List<VehicleHealthCheck> healthChecks = (List<VehicleHealthCheck>) lastHealthCheckObj;
                            List<Error> errorList = (List<Error>) errorsObj;
                            // With no errors at all, every check goes into one NoErrorsElement
                            // dated by the first check in the list.
                            if (errorList == null || errorList.size() == 0) {
                                return Observable.just(new NoErrorsElement(healthChecks, healthChecks.get(0).getTimestampMs(),
                                        filterSubject));
                            } else {
                                // Sorts errors newest first, in place, before grouping.
                                Collections.sort(errorList, errorTimestampComparator);

                                // Groups the health checks newer than each error; checks within a day after an error are left out
                                Observable.OnSubscribe<StatusElement> onSubscribe = subscriber -> {
                                    // ih walks the health checks once from the front, so each
                                    // check is consumed by at most one group, in list order.
                                    int ih = 0;
                                    int hSize = healthChecks.size();
                                    int eSize = errorList.size();
                                    for (int ie = 0; ie < eSize; ie++) {
                                        List<VehicleHealthCheck> mSummaries = new ArrayList<>();
                                        // For the current error, consumes checks newer than its
                                        // modification time; the group ends at the first check
                                        // that is not newer, which is then left for a later error
                                        // or the final group.
                                        while
                                                (ih < hSize && healthChecks.get(ih).getTimestampMs() >
                                                errorList.get(ie).getModificationTimestamp().getMilliseconds()) {
                                            Error error = errorList.get(ie);
                                            // A check less than one day after the error is
                                            // consumed but left out. Example: error at time T and
                                            // a check at T plus 12 hours give T minus 12 hours,
                                            // before T, so it is dropped; a check at T plus 30
                                            // hours is kept.
                                            if (!(healthChecks.get(ih).getTimestampMs() - TimeUnit.DAYS.toMillis(1) <
                                                    error.getModificationTimestamp().getMilliseconds())) {
                                                mSummaries.add(healthChecks.get(ih));
                                            }
                                            ih++;
                                        }
                                        // A group left empty, because no check was newer or all
                                        // fell within the day, emits no row.
                                        if (mSummaries.size() > 0) {
                                            subscriber.onNext(new NoErrorsElement(mSummaries,
                                                    mSummaries.get(0).getTimestampMs(), filterSubject));
                                        }
                                    }
                                    // Checks remaining after the last error form one final group
                                    // with no one-day exclusion, dated by its first check.
                                    if (ih < hSize) {
                                        List<VehicleHealthCheck> olderChecks = new ArrayList<>();
                                        while (ih < hSize) {
                                            olderChecks.add(healthChecks.get(ih));
                                            ih++;
                                        }
                                        subscriber.onNext(new NoErrorsElement(olderChecks,
                                                olderChecks.get(0).getTimestampMs(), filterSubject));
                                    }
                                    // The whole walk runs synchronously within the subscribe call
                                    // and completes once.
                                    subscriber.onCompleted();
                                };
                                // The zip result is a stream per pair, flattened by the flatMap
                                // below.
                                return Observable.create(onSubscribe);
                            }
                        })
                .flatMap(item -> (Observable<StatusElement>) item)
                .doOnError(d -> {
                    Timber.e(d, "Creation of the summaries failed!", new Object[0]);
                })
                .onErrorResumeNext(Observable.empty())
                ;
    }

    /**
     * Emits one FixedErrorElement per error of each non-empty fixed-error list, in list order;
     * null and empty lists give nothing, and a failure is logged and ends the section quietly.
     */
    final Observable<? extends StatusElement> getFixedErrorElements(final GarageVehicle vehicle) {
        return errorProvider.getErrorsFixedForVehicle(vehicle)
                .filter(errorList -> errorList != null && errorList.size() > 0)
                .flatMap(errorList -> Observable.from((Iterable<Error>) errorList))
                .map(error -> new FixedErrorElement(error))
                .doOnError(d -> {
                    Timber.e(d, "Retrieving fixed dtc failed!", new Object[0]);
                })
                .onErrorResumeNext(Observable.empty())
                ;
    }

    /**
     * Builds teaser rows for the current garage vehicle: compatibility teasers for vehicles
     * HasDongle.check rejects, dongle teasers for the rest unless the dongle is connected or
     * connecting. When nothing comes out, a TeaserElement without teasers is emitted as a
     * placeholder; a failure is swallowed, and if nothing was emitted before it, the placeholder
     * appears.
     */
    final Observable<? extends StatusElement> getTeaserElements() {

        return garageProvider.getGarageVehicle()
                .flatMap(garageVehicleObj -> {
                    GarageVehicle vehicle = (GarageVehicle) garageVehicleObj;

                    // A vehicle without a connected vehicle produces nothing here, so a lone such
                    // emission ends in the placeholder.
                    if (vehicle.getConnectedVehicle() == null) {
                        return Observable.empty();
                    }

                    // The filter empties this branch for vehicles HasDongle.check accepts, which
                    // hands them to the switchIfEmpty branch below.
                    return Observable.just(vehicle)
                            .filter(v -> !HasDongle.check(v))
                            .flatMap(dongleFreeVehicle -> {
                                // The callback runs when a teaser's state changes; it stores the
                                // new visibility for that teaser and rebuilds the teaser rows.
                                return TeaserFactoryBundles.createCompatibilityTeasers(accountProvider.getTenantConfiguration(),
                                        vehicle, compatibilityProvider, teaserResolver, tripProvider,
                                        ((view, pair, teaserId, state) -> {
                                            TeaserResolver resolver = teaserResolver;
                                            GarageVehicle teaserVehicle = (GarageVehicle) pair.first;
                                            TeaserVisibility visibility;
                                            // A state of 1 hides the teaser, any other value shows it
                                            if (state.intValue() == 1) {
                                                // Visibility is looked up for the vehicle in
                                                // pair.first, and that teaser id's flag is set false
                                                // here and true in the other branch.
                                                visibility = teaserResolver.getVisibility((GarageVehicle) pair.first);
                                                visibility.teasers.put(teaserId.intValue(), false);
                                            } else {
                                                visibility = teaserResolver.getVisibility((GarageVehicle) pair.first);
                                                visibility.teasers.put(teaserId.intValue(), true);
                                            }
                                            // The updated visibility is stored under the vehicle
                                            // id, and the whole map is then written to storage as
                                            // JSON, so every vehicle's visibilities are saved
                                            // together.
                                            resolver.visibilities.put(teaserVehicle.getVehicleId(), visibility);
                                            resolver.storage.set(resolver.gson.toJson(resolver.visibilities));
                                            switch (VehicleHealthType.TEASER) {
                                                case TEASER:
                                                    // The rebuilt teaser rows go through statusObserver
                                                    // into statusSubject, not into the stream returned
                                                    // by getStatusElements; the subscription is kept so
                                                    // close() can end it.
                                                    subscriptions.add(getTeaserElements().subscribe(statusObserver));
                                                    break;
                                            }
                                        }))
                                        .map(t -> new TeaserElement(VehicleHealthType.TEASER, t))
                                        .switchIfEmpty(Observable.just(new TeaserElement(VehicleHealthType.TEASER)))
                                        ;
                            })
                            .switchIfEmpty(
                                    Observable.just(vehicle)
                                            .filter(v -> HasDongle.check(v))
                                            .zipWith(dongleProvider.getConnectionState(), (a, b) -> {
                                                // Pairs the vehicle with the first connection state
                                                // only, because the vehicle side has a single item.
                                                return new Pair<>((GarageVehicle) a, (DongleConnectionState) b);
                                            })
                                            .flatMap(p -> {
                                                Timber.tag("TEASERS").i("for dongle car check dongle connection=%s", p.second.name());
                                                // While the dongle is connected or connecting, no
                                                // dongle teaser is built and the switchIfEmpty after
                                                // the map yields the placeholder.
                                                if (p.second == DongleConnectionState.CONNECTED || p.second == DongleConnectionState.CONNECTING) {
                                                    Timber.tag("TEASERS").i("Skip showing any teaser");
                                                    return Observable.empty();
                                                }
                                                return Observable.just(p.first);
                                            })
                                            .flatMap(v -> {
                                                // Uses the outer vehicle, which is the same object
                                                // passed down the chain as p.first.
                                                return TeaserFactoryBundles.createDongleTeasers(vehicle, pairingProvider,
                                                        tripProvider, compatibilityProvider);
                                            })
                                            .map(t -> new TeaserElement(VehicleHealthType.TEASER, t))
                                            .switchIfEmpty(Observable.just(new TeaserElement(VehicleHealthType.TEASER)))

                            );
                })
                .onErrorResumeNext(ignored -> Observable.empty())
                .switchIfEmpty(Observable.just(new TeaserElement(VehicleHealthType.TEASER)));
    }

    /**
     * The commands the rows send (filter changes, calendar toggles, item changes) for the screen
     * to apply.
     */
    @SuppressWarnings("unchecked")
    public final Observable<ActivityCommand> getEventsStream() {
        // The unchecked cast only changes the static type; items pushed into filterSubject arrive
        // unchanged.
        return (Observable<ActivityCommand>) filterSubject.asObservable();
    }

    @Override
    public void close() {
        // Stops the periodic reminder update started in the constructor.
        reminderUpdateSubscription.unsubscribe();
        reminderUpdateSubscription = null;
        // Ends teaser re-render subscriptions; a CompositeSubscription that is unsubscribed also
        // unsubscribes at once any subscription a later teaser callback adds.
        subscriptions.unsubscribe();
    }
}
