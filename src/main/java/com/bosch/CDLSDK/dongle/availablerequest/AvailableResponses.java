/*
 * Tracks which dongle request identifiers the connected vehicle supports and which ECU container
 * answers each one, in one lazily created shared instance. getAvailableResponse forces an /ecus
 * request and waits for a valid ECU list. It then queues one grouped /avs request covering every
 * container and folds the AVS answers that arrive within ten seconds into a status map and a
 * source map, then runs them through the additional check. While that chain runs,
 * additionalCheckRunning is true, and checkAvailableResponse, isCompleted and canRequestDuringTrip
 * act on it. The query methods read the availableStatuses and sources fields, which stream
 * callbacks replace as whole maps.
 */
package com.bosch.CDLSDK.dongle.availablerequest;

import android.util.Pair;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponseBase;
import com.bosch.mome.cdl.sdk.dongle.requests.RequestUtil;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;
import com.bosch.mome.cdl.sdk.requests.DiaxRequest;
import com.bosch.mome.cdl.sdk.requests.Requests;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.internal.operators.OperatorTakeTimed;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AvailableResponses {
    /**
     * While this stays false, canRequestFor lets every identifier through; this class only reads
     * it.
     */
    public static boolean SIGNAL_IS_DONE = false;
    /**
     * Set true when getAvailableResponse is subscribed and false when it emits a result or
     * unsubscribes; it is atomic because Rx threads write it while other callers poll it.
     */
    final AtomicBoolean additionalCheckRunning = new AtomicBoolean(false);
    private static AvailableResponses instance;
    /**
     * Read once when the instance is built; when true, getSource and getSources report "OBDII"
     * whatever the sources map holds.
     */
    private final boolean obd2Used = new Requests().isObd2used();
    /**
     * Starts with the defaults and is replaced as a whole map, not merged, by
     * getAvailableResponse, its error handler and the mileage methods.
     */
    HashMap<String, AvailableStatus> availableStatuses = createAvailableMap();
    /**
     * Maps identifiers to the container name reported by the AVS responses; it stays empty until a
     * check has succeeded.
     */
    HashMap<String, String> sources = new HashMap<>(5);

    /**
     * Reset with each new status map inside getAvailableResponse and consulted by
     * canRequestDuringTrip once no check is running.
     */
    final AdditionalCheck additionalCheck = new AdditionalCheck();

    private AvailableResponses() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static AvailableResponses getInstance() {
        if (instance == null) {
            instance = new AvailableResponses();
        }
        return instance;
    }

    public HashMap<String, AvailableStatus> getAvailableMap() {
        return availableStatuses;
    }

    /**
     * Builds the default status map: every known request is unavailable except a basic set.
     */
    static HashMap<String, AvailableStatus> createAvailableMap() {
        HashMap<String, AvailableStatus> returnMap = new HashMap<>(DiaxRequest.allRequests.length);
        for (String name : DiaxRequest.allRequests) {
            returnMap.put(name, AvailableStatus.NOT_AVAILABLE);
        }
        // These puts come after the loop, so the five basic keys end up AVAILABLE even when
        // allRequests also lists them.
        returnMap.put("RPM", AvailableStatus.AVAILABLE);
        // Vehicle Info
        returnMap.put("/vin", AvailableStatus.AVAILABLE);

        returnMap.put("VSS", AvailableStatus.AVAILABLE);

        returnMap.put("/ecus", AvailableStatus.AVAILABLE);
        returnMap.put("/ecu/OBDII/dtcs", AvailableStatus.AVAILABLE);

        return returnMap;
    }

    /**
     * An unknown ident gives false; unlike canRequestFor, this ignores SIGNAL_IS_DONE and the
     * "avs" shortcut.
     */
    public boolean mileageIsAvailableForIdent(String ident) {
        AvailableStatus status = availableStatuses.get(ident);
        return status != null && status.equals(AvailableStatus.AVAILABLE);
    }

    /**
     * The checks run in order: any name containing "avs" passes, then everything passes while
     * SIGNAL_IS_DONE is false, and only then is the map consulted. For example, "/ecu/X/avs" is
     * always allowed, while "FLI" marked NOT_AVAILABLE is allowed only before the signal is done.
     * Input must be non-null.
     */
    public boolean canRequestFor(String input) {
        if (input.contains("avs")) {
            return true;
        }
        if (!SIGNAL_IS_DONE) {
            return true;
        }

        AvailableStatus status = availableStatuses.get(input);
        return status != null && status.equals(AvailableStatus.AVAILABLE);
    }

    public boolean canRequestForFuel() {
        return canRequestFor("FUEL_AVG_CONSUMPTION")
                || canRequestFor("FUEL_LEVEL")
                || canRequestFor("FUEL_LEVEL_PERCENT")
                || canRequestFor("FLI");
    }

    /**
     * Example: FUEL_AVG_CONSUMPTION and FUEL_LEVEL unavailable with FLI available gives true.
     * While SIGNAL_IS_DONE is false, every canRequestFor call returns true, so this returns false.
     */
    public boolean supportsFuelPercentOnly() {
        boolean isFPercentSupported = !canRequestFor("FUEL_AVG_CONSUMPTION")
                && !canRequestFor("FUEL_LEVEL")
                && (canRequestFor("FUEL_LEVEL_PERCENT")
                || canRequestFor("FLI"));
        Timber.tag("TANK_CAPACITY").i("supportsFuelPercentOnly: %s", isFPercentSupported);
        return isFPercentSupported;
    }

    /**
     * When a check is running, the flag is polled every 250 ms and this instance is emitted once,
     * on the first tick after the flag clears; if it never clears, nothing is emitted.
     */
    public Observable<AvailableResponses> checkAvailableResponse() {
        if (additionalCheckRunning.get()) {
            return Observable.interval(250, TimeUnit.MILLISECONDS)
                    .filter(_tick -> !additionalCheckRunning.get())
                    .map(_tick -> this)
                    .first();
        }
        return Observable.just(this);
    }


    public Observable<HashMap<String, AvailableStatus>> getAvailableResponse(final Observable<Boolean> isDBloaded,
                                                                             final LiveDongleProvider liveDongleProvider,
                                                                             final String manualVin) {
        final DongleManager dongleManager = DongleManager.getInstance();
        final DiaxReader diaxReader = DiaxReader.getInstance();
        // Takes the first valid ECUS response as a single item and fails with a timeout error if
        // none arrives within 35 seconds. zipWith pairs it with the first value from isDBloaded.
        Observable<HashMap<String, AvailableStatus>> observable = diaxReader.getResponseStream()
                .ofType(DiaxResponse.ECUS.class)
                .takeFirst(ecus -> ecus.isValid())
                .single()
                // Wait up to 35 seconds for a valid ECU list
                .timeout(35L, TimeUnit.SECONDS, null, Schedulers.computation())
                .zipWith(isDBloaded, (DiaxResponse.ECUS ecus, Boolean dbLoaded) -> {
                    // Only the OBDII container answered although the vehicle database is loaded
                    if (ecus.ecus().length == 1 && ecus.ecus()[0].getContainer().equalsIgnoreCase("OBDII") && dbLoaded) {
                        // Before failing, the dongle is restarted and the connection is marked
                        // disconnected; the thrown exception becomes a stream error that reaches
                        // the doOnError reset below.
                        restartDongle(manualVin);
                        liveDongleProvider.setConnectionState(DongleConnectionState.DISCONNECTED);
                        liveDongleProvider.setupVehicleConnection(false, null);
                        final String errorMessage = "AVS downloaded database is missing on ECU array.";
                        throw new IllegalStateException(errorMessage);
                    }
                    return ecus;
                })
                .concatMap(ecus -> Observable
                        .from(ecus.ecus())
                        .map(ecu -> String.format("/ecu/%s/avs", ecu.getContainer()))
                        .collect(() -> DiaxGroupRequest.create("/avs"),
                                (diaxGroupRequest, requestName) -> diaxGroupRequest.requests.add(requestName))
                        .doOnNext(diaxGroupRequest -> dongleManager.addOptionalRequest(diaxGroupRequest)))
                .concatMap(request -> diaxReader.getResponseStream()
                        .ofType(DiaxResponse.AVS.class)
                        .lift(new OperatorTakeTimed<DiaxResponse.AVS>(10L, TimeUnit.SECONDS, Schedulers.computation()))
                        .reduce(new Pair<>(createAvailableMap(), new HashMap<String, String>(5)),
                                (pair, avs) -> {
                                    // Seeded with a fresh default map, so identifiers that no AVS
                                    // answer mentions keep their defaults. Later answers overwrite
                                    // earlier ones for the same key. reduce emits only when the
                                    // ten-second window closes, and it emits the bare seed if no
                                    // AVS arrived.
                                    pair.first.putAll(avs.getAsHashMap());
                                    pair.second.putAll(avs.getSourcesMap());
                                    return pair;
                                }))
                .doOnNext(statusesAndSources -> {
                    // The shared fields change only here, after the window closes, so readers see
                    // the previous maps until then.
                    availableStatuses = statusesAndSources.first;
                    sources = statusesAndSources.second;
                })
                .map(sourcePairs -> sourcePairs.first)
                .concatMap(statuses -> {
                    // reset runs as the map passes through statusesObservable, which is then fed
                    // into what makeCall returns, so the additional check starts from the new
                    // statuses.
                    Observable<HashMap<String, AvailableStatus>> statusesObservable = Observable.just(statuses)
                            .doOnNext(hashMap -> additionalCheck.reset(hashMap));
                    return (Observable<HashMap<String, AvailableStatus>>) additionalCheck.makeCall(
                            statuses, dongleManager, diaxReader.getResponseStream().cast(DiaxResponseBase.class))
                            .call((Observable) statusesObservable);
                })
                .doOnNext(available -> additionalCheckRunning.set(false));
        // Work runs on a new thread. At subscription the flag is raised before the /ecus request
        // is forced, so checkAvailableResponse callers wait for this chain.
        return observable.subscribeOn(Schedulers.newThread())
                .doOnSubscribe(() -> {
                    additionalCheckRunning.set(true);
                    // Triggers the ECU list that the chain above is waiting for.
                    DongleManager.getInstance().forceRequest("/ecus");
                    Timber.tag("AdditionalCheck").i("getAvailableResponse start");
                })
                .doOnUnsubscribe(() -> {
                    additionalCheckRunning.set(false);
                    Timber.tag("AdditionalCheck").i("getAvailableResponse finish");
                })
                .doOnError(e -> {
                    Timber.e(e, "getAvailableResponse poof!", new Object[0]);
                    availableStatuses = createAvailableMap();
                    sources = new HashMap<>();
                });
    }


    /**
     * A non-empty VIN restarts the dongle with that VIN; null or empty uses the plain restart.
     */
    static void restartDongle(String vin) {
        if (vin != null && !vin.isEmpty()) {
            DongleManager.getInstance().restartDiax(vin);
        } else {
            DongleManager.getInstance().restartDiax();
        }
    }

    /**
     * Fallback order: "OBDII" when OBD2 is forced or no sources exist; otherwise the ident's own
     * source, else the first value in HashMap iteration order, which is unspecified; a null result
     * also becomes "OBDII".
     */
    public String getSource(String ident) {
        if (obd2Used || sources.size() == 0) {
            return "OBDII";
        } else {
            String result;
            if (sources.get(ident) != null) {
                result = sources.get(ident);
            } else {
                result = sources.values().iterator().next();
            }

            if (result != null) {
                return result;
            } else {
                // no usable source, fall back to OBDII
                return "OBDII";
            }
        }
    }

    /**
     * Emits each distinct container name once, in HashMap iteration order.
     */
    public Observable<String> getSources() {
        if (obd2Used || sources.size() == 0) {
            return Observable.just("OBDII");
        } else {
            return Observable
                    .from(sources.values())
                    .distinct();
        }
    }

    /**
     * While a check is running, every identifier is allowed; afterwards the decision is left to
     * additionalCheck.
     */
    public boolean canRequestDuringTrip(String ident) {
        if (isCompleted()) {
            return additionalCheck.canMakeRequestFor(ident);
        }
        return true;
    }

    public boolean isAdditionalCheckCompleted() {
        boolean completed = isCompleted();
        Timber.tag("AdditionalCheck").i("isAdditionalCheckCompleted=%s", completed);
        return completed;
    }

    /**
     * Also true before getAvailableResponse has ever been subscribed, since the flag starts false.
     */
    public boolean isCompleted() {
        return !additionalCheckRunning.get();
    }

    /**
     * Uses the same ECU validation as getAvailableResponse, then resets the statuses, clears the
     * queued dongle requests and queues a simple request. This method never touches
     * additionalCheckRunning.
     */
    public Observable<GarageVehicle> getMileageResponseAfterEcuCheck(final GarageVehicle vehicle,
                                                                     final Observable<Boolean> isDBloaded,
                                                                     final LiveDongleProvider liveDongleProvider,
                                                                     final String manualVin) {
        final DiaxReader diaxReader = DiaxReader.getInstance();
        return diaxReader.getResponseStream()
                .ofType(DiaxResponse.ECUS.class)
                .takeFirst(ecus -> ecus.isValid())
                .single()
                // Wait up to 35 seconds for a valid ECU list
                .timeout(35L, TimeUnit.SECONDS, null, Schedulers.computation())
                .zipWith(isDBloaded, (DiaxResponse.ECUS ecus, Boolean dbLoaded) -> {
                    // Only the OBDII container answered although the vehicle database is loaded
                    if (ecus.ecus().length == 1 && ecus.ecus()[0].getContainer().equalsIgnoreCase("OBDII") && dbLoaded) {
                        restartDongle(manualVin);
                        liveDongleProvider.setConnectionState(DongleConnectionState.DISCONNECTED);
                        liveDongleProvider.setupVehicleConnection(false, null);
                        final String errorMessage = "AVS downloaded database is missing on ECU array.";
                        throw new IllegalStateException(errorMessage);
                    }
                    return ecus;
                })
                .doOnSubscribe(() -> {
                    DongleManager.getInstance().forceRequest("/ecus");
                    Timber.tag("AdditionalCheck").i("getAvailableResponse start");
                })
                .doOnNext(ecus -> {
                    availableStatuses = createAvailableMap();
                    DongleManager.getInstance().clearRequests();
                    DongleManager.getInstance().addOptionalRequest(RequestUtil.createSimpleRequest());
                })
                .flatMap(ecus -> diaxReader.getResponseStream()
                        .ofType(DiaxResponse.Mileage.class)
                        .takeFirst(mileage -> {
                            // A null mileage is treated as not valid, so the wait goes on for a
                            // later response.
                            if (mileage != null) {
                                return mileage.isValid();
                            } else return false;
                        })
                        .single()
                        .timeout(10L, TimeUnit.SECONDS, null, Schedulers.computation())
                        .onErrorReturn(error -> {
                            // A timeout or any other error is swapped for an invalid placeholder,
                            // so the vehicle is still emitted and MILEAGE stays at its default.
                            DiaxResponse.Mileage mileageBase = new DiaxResponse.Mileage();
                            mileageBase.setValid(false);
                            return mileageBase;
                        })
                        .doOnNext(mileage -> {
                            if (mileage.isValid()) {
                                availableStatuses.put("MILEAGE", AvailableStatus.AVAILABLE);
                            }
                        })
                        .map(mileage -> vehicle));
    }

    /**
     * Without takeFirst or single, the vehicle is emitted for every Mileage response. Because the
     * timeout restarts with each item, the stream ends with the placeholder after ten seconds
     * without a response.
     */
    @Deprecated
    public Observable<GarageVehicle> getMileageResponse(final GarageVehicle vehicle) {
        availableStatuses = createAvailableMap();

        DiaxGroupRequest group = DiaxGroupRequest.create("MILEAGE");
        DongleManager.getInstance().addOptionalRequest(group);
        return DiaxReader.getInstance().getResponseStream()
                .ofType(DiaxResponse.Mileage.class)
                .timeout(10L, TimeUnit.SECONDS, null, Schedulers.computation())
                .onErrorReturn(error -> {
                    DiaxResponse.Mileage mileageBase = new DiaxResponse.Mileage();
                    mileageBase.setValid(false);
                    return mileageBase;
                })
                .doOnNext(mileage -> {
                    if (mileage.isValid()) {
                        availableStatuses.put("MILEAGE", AvailableStatus.AVAILABLE);
                    }
                })
                .map(mileage -> vehicle);
    }

    /**
     * Each entry overwrites its status: true gives AVAILABLE, false gives NOT_AVAILABLE. A null
     * Boolean value fails on unboxing, so values must be non-null.
     */
    public void updateAvailableMap(Map<String, Boolean> diaxRequest) {
        for (String key : diaxRequest.keySet()) {
            availableStatuses.put(key, diaxRequest.get(key) ? AvailableStatus.AVAILABLE : AvailableStatus.NOT_AVAILABLE);
        }
    }

}
