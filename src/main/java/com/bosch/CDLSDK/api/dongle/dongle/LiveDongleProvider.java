package com.bosch.CDLSDK.api.dongle.dongle;

import android.text.TextUtils;

import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.ident.Ident;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.exception.NoCarInGarageException;
import com.bosch.CDLSDK.exception.NotConnectedToDiaxException;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeRedo;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Singleton that holds the dongle connection state and the vehicle connection state, and runs
 * the ident process for the connected vehicle.
 * Callers report vehicle connection changes through {@link #setupVehicleConnection}; a connected
 * VIN is looked up in the garage before the connection is published.
 */
public class LiveDongleProvider {

    @Inject
    GarageProvider garageProvider;
    @Inject
    MileageProvider mileageProvider;
    @Inject
    Provider<Ident> identProvider;
    @Inject
    RecorderProvider recorderProvider;
    @Inject
    ManualVinStatusProvider manualVinStatusProvider;
    @Inject
    DiaxSwitcher diaxSwitcher;

    /**
     * Created lazily on first use with no locking, so concurrent first calls from different
     * threads could each build an instance.
     */
    private static LiveDongleProvider instance;
    private static PublishSubject<IdentStatus> identStatusBus;
    private static BehaviorSubject<VehicleConnectionEvent> vehicleConnectionSubject;
    static BehaviorSubject<DongleConnectionState> connectionStateSubject;
    private boolean vehicleConnecting = false;
    private Subscription vehicleSubscription;

    /**
     * Construct the object and perform necessary injections and setup.
     */
    private LiveDongleProvider() {
        SDK.getComponent(LiveDongleComponent.class).inject(this);
        // Starts as event 0 with VIN "0", so a subscriber always gets a value at once and
        // getValue() in setupVehicleConnection never returns null.
        vehicleConnectionSubject = BehaviorSubject.create(
                new VehicleConnectionEvent(0, "0"));
        // Runs after injection because setConnectionState reads diaxSwitcher whenever
        // connectionStateSubject already exists.
        setConnectionState(DongleConnectionState.DISCONNECTED);
    }

    static LiveDongleProvider getInstance() {
        if (instance == null) {
            instance = new LiveDongleProvider();
        }
        return instance;
    }

    /**
     * Get current connected Vehicle VIN number
     *
     * @return String of vehicle VIN number
     */
    public Observable<String> getVin() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object objectSubscriber) {
                Subscriber subscriber = (Subscriber) objectSubscriber;
                // The VIN is read at subscription time, not when getVin() is called, so every
                // subscriber sees the VIN current at that moment.
                String vehicleVin = DongleManager.getInstance().getVehicleVin();
                if (!TextUtils.isEmpty(vehicleVin)) {
                    subscriber.onNext(vehicleVin);
                } else {
                    // A null or empty VIN is an error rather than an empty stream.
                    subscriber.onError(new NotConnectedToDiaxException());
                    return;
                }
                // onCompleted follows only a delivered VIN, never an error.
                subscriber.onCompleted();
            }
        });
    }

    public Observable<VehicleConnectionEvent> checkVehicleConnectionStatus() {
        if (vehicleConnectionSubject == null) {
            vehicleConnectionSubject = BehaviorSubject.create(
                    new VehicleConnectionEvent(0, "0"));
        }
        return vehicleConnectionSubject.asObservable();
    }

    /**
     * Publishes a change of the vehicle connection. A connected VIN is looked up in the garage
     * before the connection is published.
     */
    public void setupVehicleConnection(boolean isConnected, final String vin) {

        // A duplicate report with the same connection state and the same VIN presence is ignored
        // by the early return below.
        boolean connectionChanged = vehicleConnectionSubject.getValue().isConnected() != isConnected;
        String existingVin = vehicleConnectionSubject.getValue().getVehicleVin();
        // Only a VIN appearing or disappearing counts as a change.
        boolean vinChanged = (vin != null && existingVin == null) || (vin == null && existingVin != null);

        if (!connectionChanged && !vinChanged) {
            return;
        }

        if (isConnected) {
            // check if we are already subscribed or not to the vehicle
            if (vehicleConnecting || vin == null) return;
            vehicleConnecting = true;
            // This VIN is published as connected without a garage lookup
            if ("-----------------".equals(vin)) {
                publishVehicleConnection(1, vin);
                return;
            }


            // Kept so that a later disconnect can cancel a lookup still in flight before its
            // result is published.
            vehicleSubscription = garageProvider.getGarageVehicleByVin(vin)
                    .flatMap(new Func1<GarageVehicle, Observable<? extends GarageVehicle>>() {
                        @Override
                        public Observable<? extends GarageVehicle> call(GarageVehicle garageVehicle) {
                            if (garageVehicle != null) {
                                // The recorder database is cleared only when the VIN is found in
                                // the garage, before the connection is published.
                                recorderProvider.clearDatabase();
                                return Observable.just(garageVehicle);
                            } else
                                return Observable.error(new NoCarInGarageException(vin));
                        }
                    })
                    .subscribe(SafeObserver.d("setupVehicleConnection",
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    publishVehicleConnection(1, vin);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable instanceof IllegalStateException) {
                                        // an IllegalStateException is published as a disconnection
                                        publishVehicleConnection(0, vin);
                                    } else {
                                        // Any other failure, a vehicle missing from the garage
                                        // included, still publishes the vehicle as connected, so
                                        // that a new vehicle can be identified.
                                        publishVehicleConnection(1, vin);
                                    }
                                }
                            })
                    );
        } else {
            // Cancelling first ensures a late garage result cannot publish "connected" after this
            // disconnect.
            if (vehicleSubscription != null && !vehicleSubscription.isUnsubscribed()) {
                vehicleSubscription.unsubscribe();
                vehicleSubscription = null;
            }
            // vehicleConnecting is not cleared when a lookup is cancelled; this publish is what
            // clears it.
            publishVehicleConnection(0, vin);
        }
    }

    /**
     * Inform others that the connection status has been changed
     */
    final void publishVehicleConnection(int event, final String vin) {
        // Cleared before emitting so that a subscriber reacting to this event can start a new
        // connection.
        vehicleConnecting = false;
        vehicleConnectionSubject.onNext(new VehicleConnectionEvent(event, vin));
    }

    /**
     * Return the event bus that holds the status after the ident process on the car
     *
     * @return IdentStatus
     */
    public Observable<IdentStatus> getIdentEventBus() {
        // Lazily created so that events can be published before anyone subscribes; events sent
        // with no subscriber are dropped.
        if (identStatusBus == null) {
            identStatusBus = PublishSubject.create();
        }
        return identStatusBus.asObservable();
    }

    /**
     * Set the ident status event bus
     */
    public void setIdentStatusEvent(IdentStatus identStatus){
        if (identStatusBus == null) {
            identStatusBus = PublishSubject.create();
        }
        identStatusBus.onNext(identStatus);
    }

    /**
     * Runs the ident process for the given VIN.
     */
    public Observable<IdentStatus> runIdent(String vin) {
        // A new Ident comes from the provider on each call, so concurrent ident runs do not share
        // state.
        Ident ident = identProvider.get();
        return ident.process(this, vin);
    }

    /**
     * Runs the ident process for the given vehicle without a connected dongle.
     */
    public Observable<IdentStatus> runIdentNoDongle(String vehicleId) {
        Ident ident = identProvider.get();
        return ident.processNoDongle(vehicleId);
    }

    public Observable<DongleConnectionState> getConnectionState() {
        if (connectionStateSubject == null) {
            connectionStateSubject = BehaviorSubject.create(DongleConnectionState.DISCONNECTED);
        }
        return connectionStateSubject.asObservable();
    }

    /**
     * Publishes the given dongle connection state while the Diax switch is on; otherwise
     * publishes CONNECTION_NOT_AVAILABLE and a vehicle disconnection.
     */
    public void setConnectionState(final DongleConnectionState connectionState) {
        // The first call, made from the constructor, sets the state directly without asking the
        // Diax switcher.
        if (connectionStateSubject == null) {
            connectionStateSubject = BehaviorSubject.create(connectionState);
        } else {
            diaxSwitcher.getStateStatusSingle()
                .subscribe(SafeObserver.e("set DongleConnectionState issue", new Action1() {
                    @Override
                    public void call(Object o) {
                        DiaxSwitchEvent event = (DiaxSwitchEvent) o;
                        if (event.isOn()) {
                            connectionStateSubject.onNext(connectionState);
                        }
                        else {
                            connectionStateSubject.onNext(DongleConnectionState.CONNECTION_NOT_AVAILABLE);
                            // A switch that is off also publishes the vehicle as disconnected with
                            // a null VIN.
                            publishVehicleConnection(0, null);
                        }
                    }
                })
            );
        }
    }

    /**
     * Emits IdentStatus Event after ident process is done. If the dongle is not available the
     * garage vehicle is identified without it.
     */
    public Observable<IdentStatus> getIdentStatus(final DongleConnectionState connectionState) {
        // Without a dongle the vehicle comes from the garage; getGarageVehicleSimple() is called
        // when this method runs, not at subscription.
        if (connectionState.equals(DongleConnectionState.CONNECTION_NOT_AVAILABLE)) {
            return OnSubscribeRedo.retry(runIdentNoDongle(garageProvider.getGarageVehicleSimple().getVehicleId())
                    .take(1)
                    .single(), 1L);
        } else {
            final Scheduler scheduler = Schedulers.computation();
            // Waits for the first connected event, for up to 60 seconds, then runs ident for that
            // VIN and keeps only its first status; the last argument 1L is passed straight through
            // to OnSubscribeRedo.
            return OnSubscribeRedo.retry(checkVehicleConnectionStatus()
                    .takeFirst(new Func1<VehicleConnectionEvent, Boolean>() {
                        @Override
                        public Boolean call(VehicleConnectionEvent event) {
                            return event.isConnected();
                        }
                    })
                    .single()
                    .timeout(60, TimeUnit.SECONDS, null, scheduler)
                    .flatMap(new Func1<VehicleConnectionEvent, Observable<IdentStatus>>() {
                        @Override
                        public Observable<IdentStatus> call(VehicleConnectionEvent event) {
                            return runIdent(event.getVehicleVin());
                        }
                    })
                    .take(1)
                    .single(), 1L);
        }
    }

    /**
     * Return GarageVehicle that the dongle is connected to.
     * If the dongle is not available the vehicle is taken directly from the garage
     */
    public Observable<GarageVehicle> getGarageVehicle(final DongleConnectionState connectionState) {
        if (connectionState.equals(DongleConnectionState.CONNECTION_NOT_AVAILABLE)) {
            return Observable.just(garageProvider.getGarageVehicleSimple());
        } else {
            return checkVehicleConnectionStatus()
                    .takeFirst(new Func1<VehicleConnectionEvent, Boolean>() {
                        @Override
                        public Boolean call(VehicleConnectionEvent event) {
                            boolean vehicleConnected = event.isConnected();
                            String vehicleVin = event.getVehicleVin();
                            // A connected event with a null VIN is skipped, unlike in
                            // getIdentStatus, which only checks isConnected().
                            return vehicleConnected && vehicleVin != null;
                        }
                    })
                    .single()
                    .timeout(60, TimeUnit.SECONDS, null, Schedulers.computation())
                    .flatMap(new Func1<VehicleConnectionEvent, Observable<GarageVehicle>>() {
                        @Override
                        public Observable<GarageVehicle> call(VehicleConnectionEvent event) {
                            return garageProvider.getGarageVehicleByVin(event.getVehicleVin());
                        }
                    });
        }
    }

}
