/*
 * Starts and stops DIAX trips from three live inputs: engine state, the VIN reported through
 * setVehicleStatus, and the dongle's ident status. The constructor wires one combineLatest
 * pipeline that yields true only when the engine is on, the VIN is non-empty and ident is OK. It
 * then drops true values while the user is not logged in or the car is upgrading, and turns true
 * into false when the dongle VIN differs from the selected garage car. A true result looks up the
 * garage vehicle, collects DTCs and starts the trip. False or an error cancels pending starts,
 * requests standby and stops the trip. close tears all of it down.
 */
package com.bosch.CDLSDK.dongle;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.dtc.DtcHandler;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.diax.controller.api.IData;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.internal.operators.NotificationLite;
import rx.internal.operators.OperatorRetryWithPredicate;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ManageTripState implements IConnectedVellerenBaseState {
    public static final String START_TRIP_TAG = "Start_Trip";
    @Inject
    AccountProvider accountProvider;
    @Inject
    EventBusWriter busWriter;
    @Inject
    ErrorProvider errorProvider;
    @Inject
    GarageProvider garageProvider;
    @Inject
    LiveDongleProvider liveDongleProvider;
    @Inject
    MileageManager mileageManager;
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds only the in-flight start chains; it is cleared, not unsubscribed, so it can take the
     * next start after a stop.
     */
    private final CompositeSubscription startSubscriptions = new CompositeSubscription();
    @Inject
    @Preferences
    SharedPreferences sharedPreferences;
    @Inject
    TripProvider tripProvider;
    /**
     * Starts empty, so the combined pipeline emits nothing until setVehicleStatus is first called.
     */
    BehaviorSubject<String> vinSubject;
    PublishSubject<Trip> tripSubject;

    public ManageTripState(EngineManager engineManager, DongleManager dongleManager) {
        // Injection must run first, because liveDongleProvider, garageProvider and the other
        // fields are read while the pipeline below is built.
        ManageTripStateComponent.Producer.produce().inject(this);
        dongleManager.setStandByRequest();
        this.vinSubject = BehaviorSubject.create();
        this.tripSubject = PublishSubject.create();
        // Nesting startSubscriptions in subscriptions lets close cancel both with one call.
        this.subscriptions.add(this.startSubscriptions);
        this.subscriptions.add(Observable.combineLatest(engineManager.getCachedEngineState(), this.vinSubject.asObservable(), this.liveDongleProvider.getIdentEventBus(), new Func3<EngineState, String, IdentStatus, Boolean>() {
            public Boolean call(EngineState engineState, String vin, IdentStatus identStatus) {
                Timber.tag(ManageTripState.START_TRIP_TAG).i("engineState: %s, vin: %s, identStatus: %s", engineState, vin, identStatus != null ? identStatus.name() : "NULL - should never happen!");
                // Example: engine on, VIN present, but ident not OK gives false, which goes on to
                // stop any running trip.
                return Boolean.valueOf((engineState.isEngineOn() && !TextUtils.isEmpty(vin)) && IdentStatus.OK.equals(identStatus));
            }
        }).onBackpressureLatest().doOnNext(new Action1<Boolean>() {
            public void call(Boolean readyToStartTrip) {
                Timber.tag(ManageTripState.START_TRIP_TAG).i("car is upgrading=%s -> ready to start trip? %s", Boolean.valueOf(UpgradeVehicleProcessState.getInstance().isUpgrading()), readyToStartTrip);
            }
        }).filter(new Func1<Boolean, Boolean>() {
            public Boolean call(Boolean start) {
                // False always passes, so stopping is never blocked. A true that fails the login
                // or upgrade check is dropped, leaving the current trip state unchanged.
                return Boolean.valueOf((LoginStatus.isLoggedSuccessfully(ManageTripState.this.sharedPreferences) && !UpgradeVehicleProcessState.getInstance().isUpgrading()) || !start.booleanValue());
            }
        }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            public Observable<Boolean> call(Boolean start) {
                // latest VIN reported by the dongle, or null
                Object latestVin = ManageTripState.this.vinSubject.getValue();
                String diaxVin = (String) (NotificationLite.isNext(latestVin) ? NotificationLite.getValue(latestVin) : null);
                GarageVehicle selectedVehicle = ManageTripState.this.garageProvider.getGarageVehicleSimple();
                Timber.tag(ManageTripState.START_TRIP_TAG).i("check selected diaxVin=%s selectedVin=%s", diaxVin, selectedVehicle != null ? selectedVehicle.getVin() : "selected car is null");
                // The mismatch check applies only to a start, and only when both VINs are known;
                // an unknown dongle VIN or no selected car lets the start through.
                if (!start.booleanValue() || diaxVin == null || selectedVehicle == null || diaxVin.equals(selectedVehicle.getVin())) {
                    return Observable.just(start);
                }
                Timber.tag(ManageTripState.START_TRIP_TAG).i("trip won't start, because connected to car with vin=%s and selected car vin is=%s", new Object[]{diaxVin, selectedVehicle.getVin()});
                return Observable.just(Boolean.valueOf(false));
            }
        }).subscribe(SafeObserver.e("Resolving trip state", new Action1<Boolean>() {
            public void call(Boolean tripStarted) {
                Timber.tag(ManageTripState.START_TRIP_TAG).i("trip started=%s", tripStarted);
                if (tripStarted.booleanValue()) {
                    CompositeSubscription subscription = ManageTripState.this.startSubscriptions;
                    Timber.tag(ManageTripState.START_TRIP_TAG).i("startTrip");
                    Timber.tag(ManageTripState.START_TRIP_TAG).i("getGarageVehicle");
                    // retried while the connected vehicle is not yet in the garage
                    subscription.add(Observable.just(ManageTripState.this.liveDongleProvider.checkVehicleConnectionStatus().takeFirst(new Func1<VehicleConnectionEvent, Boolean>() {
                        public Boolean call(VehicleConnectionEvent vehicle) {
                            return Boolean.valueOf(VehicleConnectionEvent.connectedWithVin(vehicle));
                        }
                    }).single().flatMap(new Func1<VehicleConnectionEvent, Observable<GarageVehicle>>() {
                        public Observable<GarageVehicle> call(VehicleConnectionEvent event) {
                            return ManageTripState.this.garageProvider.getGarageVehicle(event);
                        }
                    }).map(new Func1<GarageVehicle, GarageVehicle>() {
                        public GarageVehicle call(GarageVehicle garageVehicle) {
                            if (garageVehicle != null) {
                                return garageVehicle;
                            }
                            throw new IllegalStateException("Vehicle doesn't exists");
                        }
                    })).lift(new OperatorRetryWithPredicate(new Func2<Integer, Throwable, Boolean>() {
                        public Boolean call(Integer retryCount, Throwable throwable) {
                            return Boolean.valueOf(retryCount.intValue() < 3 && (throwable instanceof IllegalStateException));
                        }
                    })).flatMap(new Func1<GarageVehicle, Observable<GarageVehicle>>() {
                        public Observable<GarageVehicle> call(final GarageVehicle selectedVehicle) {
                            // The trip starts only after DTC collection emits; its Boolean result
                            // is ignored and the vehicle is passed on.
                            return DtcHandler.collect(selectedVehicle, ManageTripState.this.errorProvider, ManageTripState.this.mileageManager).map(new Func1<Boolean, GarageVehicle>() {
                                public GarageVehicle call(Boolean collected) {
                                    return selectedVehicle;
                                }
                            });
                        }
                    }).subscribe(SafeObserver.e("getting car by vin", new Action1<GarageVehicle>() {
                        public void call(final GarageVehicle selectedVehicle) {
                            Timber.tag(ManageTripState.START_TRIP_TAG).i("DTC collected");
                            // The trip is started before the event code is posted on the bus
                            // writer's subject.
                            ManageTripState.this.tripProvider.startTrip(TripMode.DIAX, selectedVehicle);
                            ManageTripState.this.busWriter.subject.onNext((short) 257);
                        }
                    })));
                    return;
                }
                // Clearing cancels a lookup or DTC collection that is still running, so a late
                // result cannot start a trip after the stop.
                ManageTripState.this.startSubscriptions.clear();
                DongleManager.getInstance().setStandByRequest();
                ManageTripState.this.tripProvider.stopTrip(TripMode.DIAX);
            }
        }, new Action1<Throwable>() {
            // An error anywhere in the pipeline gets the same cleanup as a false flag.
            public void call(Throwable throwable) {
                ManageTripState.this.startSubscriptions.clear();
                DongleManager.getInstance().setStandByRequest();
                ManageTripState.this.tripProvider.stopTrip(TripMode.DIAX);
            }
        })));
    }

    @Override
    public void handleKeyBase(String key, IData data) {
    }

    /**
     * Unsubscribing also cancels the nested start-trip chains, whose composite is held in the same composite.
     */
    @Override
    public void close() {
        if (!this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    @Override
    public void setNextBaseState(IConnectedVellerenBaseState nextBaseState) {
    }

    @Override
    public void setVehicleStatus(String vin) {
        this.vinSubject.onNext(vin);
    }
}
