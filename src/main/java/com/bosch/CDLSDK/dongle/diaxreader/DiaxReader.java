/*
 * Parses JSON arrays that arrive per topic from an IData source into CarResponse objects and
 * republishes them through one shared hot stream. The constructor also watches vehicle connection
 * changes and attaches a ConnectedCarResponseListener to that stream for each connected garage
 * vehicle. update and missing push into responseSubject, and the published, ref-counted
 * responseStream multicasts each item to all subscribers, so each message is parsed once. When a
 * connected VIN is not in the garage, the retry handler counts misses and, past a threshold, may
 * switch the dongle to a manual VIN.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.exception.NoCarInGarageException;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponseBase;
import com.bosch.CDLSDK.model.diax.response.misc.Avs;
import com.bosch.CDLSDK.model.diax.response.misc.AvsDeserializer;
import com.bosch.CDLSDK.model.diax.response.misc.BooleanValue;
import com.bosch.CDLSDK.model.diax.response.misc.BooleanValueDeserializer;
import com.bosch.CDLSDK.model.diax.response.misc.DiaxResponseArrayDeserializer;
import com.bosch.CDLSDK.model.diax.response.misc.Ecu;
import com.bosch.CDLSDK.model.diax.response.misc.EcuDeserializer;
import com.bosch.CDLSDK.model.diax.response.misc.IntValue;
import com.bosch.CDLSDK.model.diax.response.misc.IntValueDeserializer;
import com.bosch.CDLSDK.model.diax.response.misc.Unit;
import com.bosch.CDLSDK.model.diax.response.misc.UnitDeserializer;
import com.bosch.CDLSDK.model.diax.response.misc.Value;
import com.bosch.CDLSDK.model.diax.response.misc.ValueDeserializer;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.diax.controller.api.IData;
import com.bosch.diax.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeRedo;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorPublish;
import rx.internal.util.InternalObservableUtils;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * A lazily created single instance; its constructor starts a connection subscription that is never
 * unsubscribed here, so creating it does more than set fields.
 */
public class DiaxReader {

    /**
     * Held as a field because both the Gson adapter for DiaxResponseBase[] and missing use it;
     * missing calls createMissing on this same instance.
     */
    private final DiaxResponseArrayDeserializer arrayDeserializer = new DiaxResponseArrayDeserializer();
    private final Gson gson;
    private final PublishSubject<CarResponse> responseSubject;
    private final Observable<CarResponse> responseStream;
    /**
     * Listener for the currently connected garage vehicle; the old one is closed before it is
     * replaced, and it stays null while no vehicle is connected.
     */
    ConnectedCarResponseListener connectedCarListener;
    /**
     * Consecutive NoCarInGarageException retries; it is reset on any successful emission and after
     * passing 20, so the manual-VIN fallback is tried once per 21 consecutive misses.
     */
    int noCarInGarageCount;
    private static DiaxReader instance = null;

    @Inject LiveDongleProvider mLiveDongleProvider;
    @Inject GarageProvider mGarageProvider;
    @Inject MileageManager mMileageManager;
    @Inject VehicleStatusDatabaseService mVehicleStatusDatabaseService;
    @Inject protected ManualVinStatusProvider manualVinStatusProvider;

    private DiaxReader()
    {
        // Injection must come first because the connection chain below uses mLiveDongleProvider
        // and mGarageProvider straight away.
        DiaxReaderComponent.Producer.produce().inject(this);
        responseSubject = PublishSubject.create();
        // With these adapters, fromJson into DiaxResponseBase[] goes through arrayDeserializer,
        // and nested value, unit, ECU and AVS fields use their own deserializers.
        gson = new GsonBuilder()
                .registerTypeAdapter(DiaxResponseBase[].class, arrayDeserializer)
                .registerTypeAdapter(BooleanValue.class, new BooleanValueDeserializer())
                .registerTypeAdapter(Value.class, new ValueDeserializer())
                .registerTypeAdapter(Unit.class, new UnitDeserializer())
                .registerTypeAdapter(IntValue.class, new IntValueDeserializer())
                .registerTypeAdapter(Ecu[].class, new EcuDeserializer())
                .registerTypeAdapter(Avs.class, new AvsDeserializer())
                .create();

        // Null responses are dropped before publishing, and the buffer holds items for subscribers
        // that request fewer than update pushes.
        final ConnectableObservable<CarResponse> publish = OperatorPublish.create(
                responseSubject
                        .asObservable()
                        .filter(carResponse -> carResponse != null)
                        .onBackpressureBuffer()
        );
        // The ref-count wrapper connects the publish on the first subscriber and disconnects after
        // the last leaves; PublishSubject does not replay, so items pushed with no subscriber are
        // lost.
        responseStream = ConnectableObservable.create(
                new OnSubscribeRefCount<>(publish)
        );

        // follow vehicle connection changes for the lifetime of the reader and keep
        // a response listener attached to the connected garage vehicle

        OnSubscribeRedo.retry(mLiveDongleProvider.checkVehicleConnectionStatus()
                .flatMap(connect -> {
                    final VehicleConnectionEvent connectionEvent = (VehicleConnectionEvent) connect;
                    // A connected event resolves to its garage vehicle, and a null lookup result
                    // becomes NoCarInGarageException so the retry handler below sees it.
                    if (connectionEvent.isConnected()) {
                        return mGarageProvider.getGarageVehicle(connectionEvent)
                                .doOnNext((check) -> {
                                    if (check == null) {
                                        throw new NoCarInGarageException(connectionEvent.getVehicleVin());
                                    }
                                });
                    } else {
                        // On disconnect, mileage is cleared and a null vehicle is emitted, so the
                        // subscriber closes the current listener without opening a new one.
                        MileageManager.emitEmpty();
                        return Observable.just((GarageVehicle) null);
                    }
                }),
                InternalObservableUtils.createRetryDematerializer(observable -> {
                    // Each error becomes either a retry or a completion: NoCarInGarageException
                    // resubscribes to the connection chain after one second, while any other error
                    // returns empty, which completes the chain and stops connection tracking.
                    return observable
                            .doOnNext(error -> ((Throwable) error).getMessage())
                            .flatMap(error -> {
                                // retry while the vehicle is missing from the garage; after more than
                                // 20 misses with the placeholder VIN, fall back to a manual VIN
                                if (error instanceof NoCarInGarageException) {
                                    ++noCarInGarageCount;
                                    // Example: misses 1 to 20 only retry; the 21st enters here,
                                    // resets the counter to 0 and may try the manual-VIN fallback,
                                    // then still retries.
                                    if (noCarInGarageCount > 20) {
                                        final NoCarInGarageException notCarInGarageException = (NoCarInGarageException) error;
                                        noCarInGarageCount = 0;
                                        // The fallback runs only when the missing VIN equals this
                                        // fixed dash string; other unknown VINs just keep
                                        // retrying.
                                        if ("-----------------".equals(notCarInGarageException.vin)) {
                                            GarageVehicle garageVehicle = mGarageProvider.getGarageVehicleSimple();
                                            boolean userAddingVehicleByForce = UpgradeVehicleProcessState.getInstance().isUserAddingVehicleByForce();
                                            // Fast path: the garage's simple vehicle has a dongle
                                            // and already uses a manual VIN, so its VIN is reused
                                            // unless the user is forcing a new vehicle.
                                            if (null != garageVehicle && HasDongle.check(garageVehicle)
                                                && null != garageVehicle.getConnectedVehicle() && garageVehicle.getConnectedVehicle().isManualVin()
                                                && !userAddingVehicleByForce) {
                                                // The manual VIN is recorded first, then the live
                                                // connection and the Diax reload are switched to it.
                                                String manualVin = garageVehicle.getVin();
                                                manualVinStatusProvider.setupManualVin(manualVin);
                                                mLiveDongleProvider.setupVehicleConnection(false, manualVin);
                                                DongleManager.getInstance().reloadDiaxWithManualVin(manualVin);
                                            } else {
                                                // Otherwise, look up each persisted manual VIN in
                                                // the garage, keep the vehicles with a dongle, and
                                                // pair that list with the garage's current vehicle.
                                                Observable persistedGpvgObservable =
                                                    Observable.from(manualVinStatusProvider.getPersistedVins())
                                                        .filter(vin -> {
                                                            return vin != null;
                                                        })
                                                        .flatMap(manualVin -> {
                                                            return mGarageProvider.getGarageVehicleByVin(manualVin);
                                                        })
                                                        .filter(gpvg -> {
                                                            return gpvg != null && HasDongle.check(gpvg);
                                                        })
                                                        .collect(
                                                            () -> new ArrayList<GarageVehicle>(),
                                                            (tmpGpvgs, gpvg) -> tmpGpvgs.add((GarageVehicle)gpvg)
                                                        )
                                                        .zipWith(mGarageProvider.getGarageVehicle(), (gpvgs, gpvg) -> {
                                                            return new Pair<>(gpvgs, (GarageVehicle)gpvg);
                                                        });
                                                // The lookup runs detached on the io scheduler and
                                                // its result is handled on the main thread; the
                                                // retry returned below does not wait for it.
                                                persistedGpvgObservable
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(SafeObserver.e("NoCarInGarageException", pair -> {
                                                            GarageVehicle gpvg = null;
                                                            List<GarageVehicle> gpvgs = (List<GarageVehicle>) ((Pair) pair).first;
                                                            GarageVehicle gpvgForUpgrading = (GarageVehicle) ((Pair) pair).second;
                                                            // keep the garage's current vehicle if its VIN is persisted, else take the first match
                                                            if (gpvgForUpgrading != null) {
                                                                for (GarageVehicle gpvgInGarage : gpvgs) {
                                                                    if (gpvgInGarage.getVin() != null && gpvgInGarage.getVin().equals(gpvgForUpgrading.getVin())) {
                                                                        gpvg = gpvgForUpgrading;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            // Example: persisted matches [A, B] with current
                                                            // vehicle B picks B; with current vehicle C it picks
                                                            // A; with no matches gpvg stays null.
                                                            if (gpvg == null && gpvgs.size() > 0) {
                                                                gpvg = gpvgs.get(0);
                                                            }

                                                            // With no usable persisted vehicle, the VIN is
                                                            // reported as unsupported instead of switching.
                                                            if (gpvg == null) {
                                                                mLiveDongleProvider.setIdentStatusEvent(IdentStatus.VIN_NOT_SUPPORTED);
                                                            } else {
                                                                // The force flag is read again here, after the
                                                                // asynchronous lookup, rather than reusing the value
                                                                // read before it.
                                                                if (!UpgradeVehicleProcessState.getInstance().isUserAddingVehicleByForce()) {
                                                                    String manualVin = gpvg.getVin();
                                                                    manualVinStatusProvider.setupManualVin(manualVin);
                                                                    mLiveDongleProvider.setupVehicleConnection(false, manualVin);
                                                                    DongleManager.getInstance().reloadDiaxWithManualVin(manualVin);
                                                                } else {
                                                                    Timber.w("User forced adding new car!");
                                                                }
                                                            }
                                                        }));
                                            }
                                        }
                                    }
                                    // Emitting the error after a one-second delay triggers
                                    // resubscription, so a missing vehicle is polled about once
                                    // per second.
                                    return Observable
                                        .just(error)
                                        .delay(1, TimeUnit.SECONDS, Schedulers.computation());
                                } else {
                                    return Observable.empty();
                                }
                            });

                }))
                .doOnNext((connect) -> {
                    // Any emitted item, a vehicle or the null from a disconnect, ends a run of
                    // misses.
                    noCarInGarageCount = 0;
                })
                .onBackpressureLatest()
                .subscribe(SafeObserver.e("diax Reader car connection status", (car) -> {
                    GarageVehicle garageVehicle = (GarageVehicle) car;
                    // The previous listener is closed before a new one is made, so at most one
                    // listener follows responseStream at a time.
                    if (connectedCarListener != null) {
                        connectedCarListener.close();
                        connectedCarListener = null;
                    }
                    if (garageVehicle != null) {
                        // The new listener subscribes through getResponseStream and is tied to
                        // this vehicle's id.
                        connectedCarListener = new ConnectedCarResponseListener(getResponseStream(), garageVehicle.getVehicleId(), mVehicleStatusDatabaseService);
                    }
                }));
    }

    /**
     * Synchronized so that concurrent first calls build only one reader, since building one starts
     * a connection subscription.
     */
    public static synchronized DiaxReader getInstance ()
    {
        if (instance == null)
        {
            instance = new DiaxReader();
        }

        return instance;
    }

    /**
     * Empty topics are ignored. The first non-null valid entry is published, or else the first
     * entry; [invalid, X valid, Y valid] publishes X, [A invalid] publishes A, and a null first
     * entry is later dropped by the stream's filter. Empty arrays publish nothing, and parse
     * failures are only logged.
     */
    public void update(String topic, IData data) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        final JSONObject json = data.getJson(topic);
        if (json != null) {
            try {
                DiaxResponseBase[] carResponses = gson.fromJson(json.toString(), DiaxResponseBase[].class);
                if (carResponses.length > 0) {
                    DiaxResponseBase carResponse = carResponses[0];
                    for (int i = 0; i < carResponses.length; i++) {
                        DiaxResponseBase tmpResponse = carResponses[i];
                        if (tmpResponse != null && tmpResponse.isValid()) {
                            carResponse = tmpResponse;
                            break;
                        }
                    }
                    responseSubject.onNext(carResponse);
                }
            } catch (Exception e) {
                Timber.d(e, "DiaxReader");
            }
        }
    }

    /**
     * Publishes the response that arrayDeserializer builds for a topic with no data, so
     * subscribers get an explicit item for its absence.
     */
    public void missing(String topic) {
        responseSubject.onNext(arrayDeserializer.createMissing(topic));
    }

    /**
     * A shared hot stream: subscribers receive only responses pushed after they subscribe.
     */
    public Observable<CarResponse> getResponseStream() {
        return responseStream;
    }
}
