/*
 * Probes the dongle for which fuel values it can supply and records the result as a map from type
 * name to Boolean. Three static arrays tie each type name to its request URI and response class by
 * index. makeCall returns an Rx transformer that, for each passing item, registers an extended
 * request and waits up to five seconds per response class for a valid answer. It then merges the
 * classes it found into the shared map before re-emitting the item. reset sets every entry back to
 * false, and canMakeRequestFor maps a URI suffix to a type name and asks
 * AvailableResponses.getInstance().
 */
package com.bosch.CDLSDK.dongle.availablerequest;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponseBase;
import com.bosch.mome.cdl.sdk.dongle.requests.RequestUtil;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AdditionalCheck {

    public static final String ADDITIONAL_CHECK_TAG = "AdditionalCheck";

    /**
     * Index i in DIAX_URIS, TYPE_NAMES and RESPONSE_CLASSES describes the same value, and the
     * constructor rejects tables of unequal length.
     */
    static String[] DIAX_URIS = {
            "0066e5e2-538c-4c0e-a127-4794bb47c580" /* fuel_level */,
            "0250a9c3-2214-4f05-ab0c-8bc28e8ea44f" /* fuel_level_percent */,
            "FLI",
            "06b5cdf7-4daa-48e6-ad60-5f9d2b9cd3df" /* fuel_avg_consumption */};

    static String[] TYPE_NAMES = {
            "FUEL_LEVEL",
            "FUEL_LEVEL_PERCENT",
            "FLI",
            "FUEL_AVG_CONSUMPTION"};

    static Class<? extends DiaxResponseBase>[] RESPONSE_CLASSES = new Class[]{
            DiaxResponse.FuelLevel.class,
            DiaxResponse.FuelLevelPercent.class,
            DiaxResponse.FuelLevelInput.class,
            DiaxResponse.FuelConsumption.class
    };

    /**
     * Maps each type name to a Boolean; reset replaces it with a new map, while makeCall updates
     * it in place through putAll.
     */
    HashMap availableResponses;

    public AdditionalCheck() {
        // initialize to false
        availableResponses = buildAvailableResponses(new ArrayList<>(0));

        // validate lookup tables
        if (TYPE_NAMES.length != RESPONSE_CLASSES.length
                || DIAX_URIS.length != TYPE_NAMES.length) {
            // The check runs at construction, so a mismatch fails here rather than later as an
            // index error inside makeCall.
            throw new IllegalStateException("Hold your horses! Make sure you have correct lookup tables.");
        }
    }

    /**
     * The read-only view wraps the current map object, so it sees later putAll updates from
     * makeCall but not a reset, which swaps in a new map.
     */
    public Map<String, Boolean> getAvailableResponses() {
        return Collections.unmodifiableMap(availableResponses);
    }

    /**
     * The avs argument is not read. The extended request is created and the start log is written
     * once, when the transformer is made, not for each item. A null request makes the transformer
     * pass items through unchanged.
     */
    public <T> Observable.Transformer<T, T> makeCall(final HashMap<String, AvailableStatus> avs,
                                                     final DongleManager dongleManager,
                                                     final Observable<DiaxResponseBase> dongleResponses) {
        final DiaxGroupRequest extendedRequest = RequestUtil.createExtendedRequest();
        Timber.tag(ADDITIONAL_CHECK_TAG).i("DYNAMIC_CONFIG start");

        return o -> {
            if (null == extendedRequest) {
                return o;
            } else {
                return o
                        // register the extended request
                        .doOnNext(ignored -> dongleManager.addOptionalRequest(extendedRequest))
                        // the request list is evaluated but not logged
                        .doOnNext(ignored -> Arrays.asList(extendedRequest.requests))
                        // for each (type_name, response_clazz) pair wait for a response
                        .concatMap(item -> Observable.just(new ArrayList(TYPE_NAMES.length))
                                .flatMap(types -> {
                                            // concatMap runs this lambda for each upstream item,
                                            // one item at a time, so each item gets a fresh types
                                            // list. Each of the four indexes becomes a stream
                                            // waiting for its response class. The streams are
                                            // collected into a list and merged so the waits run
                                            // concurrently. Only valid responses add their class
                                            // to types.
                                            return Observable.range(0, TYPE_NAMES.length)
                                                    .map(typeNamesIndex -> {
                                                        // take next {type_name, response class} pair
                                                        @SuppressWarnings("unchecked") final Class<DiaxResponseBase> responseClass = (Class<DiaxResponseBase>) (Class<?>) RESPONSE_CLASSES[typeNamesIndex];
                                                        // takeFirst keeps listening until a valid response
                                                        // arrives, and single then ends the stream with that
                                                        // one item. If none arrives within 5000 ms, the
                                                        // timeout switches to the missing placeholder for
                                                        // that class, which is kept only if it reports
                                                        // valid.
                                                        return dongleResponses
                                                                .ofType(responseClass)
                                                                .doOnNext(response -> Timber.tag(ADDITIONAL_CHECK_TAG).i("DYNAMIC_CONFIG got it! [%s]%s", response.isValid(), response.getClass().getSimpleName()))
                                                                // request the type again if the response is not valid
                                                                .takeFirst(response -> {
                                                                    if (response.isValid()) {
                                                                        return true;
                                                                    } else {
                                                                        // The response's exact class gives the shared index,
                                                                        // so only the matching URI is requested again.
                                                                        final int adIdx = Arrays.asList(RESPONSE_CLASSES).indexOf(response.getClass());
                                                                        dongleManager.addOptionalRequest(DiaxGroupRequest.create(DIAX_URIS[adIdx]));
                                                                        return false;
                                                                    }
                                                                })
                                                                .single()
                                                                .timeout(5000L, TimeUnit.MILLISECONDS, Observable.just(DiaxResponse.missing(responseClass)), Schedulers.computation());
                                                    })
                                                    .collect(() -> new ArrayList<Observable<DiaxResponseBase>>(),
                                                            (list, observable) -> {
                                                                list.add(observable);
                                                            })
                                                    .concatMap(observables -> Observable.merge(observables).share())
                                                    .filter(dongleResponse -> dongleResponse.isValid())
                                                    .map(dongleRes -> dongleRes.getClass())
                                                    .collect(() -> types, ArrayList::add)
                                                    .onErrorReturn(ignored -> types);
                                        }
                                )
                                // build new availableResponses
                                .map(types -> {
                                    // For example, a types list holding only FuelLevel.class gives
                                    // FUEL_LEVEL true and the other three names false. If a stream
                                    // failed, onErrorReturn supplies the list with whatever
                                    // classes were added before the failure.
                                    return buildAvailableResponses((ArrayList) types);
                                })
                                .doOnNext(availableResponses::putAll)
                                // pass the original item on
                                .map(ignored -> item)
                                .doOnNext(ignored -> {
                                    Timber.tag(ADDITIONAL_CHECK_TAG).i("DYNAMIC_CONFIG end: %s", getAvailableResponses().toString());
                                }));
            }
        };
    }

    /**
     * Classes missing from the list give false, so an empty list yields all four entries false.
     */
    static HashMap buildAvailableResponses(final List classes) {
        final HashMap map = new HashMap(TYPE_NAMES.length);
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            map.put(TYPE_NAMES[i], classes.contains(RESPONSE_CLASSES[i]));
        }
        return map;
    }

    /**
     * The params are ignored. A new map replaces the old one, so views returned earlier by
     * getAvailableResponses keep showing the old values.
     */
    public void reset(Object... params) {
        availableResponses = buildAvailableResponses(new ArrayList(0));
    }

    /**
     * Four URI suffixes map to type names, including MILEAGE, which has no entry in the lookup
     * tables. Any other URI returns true without consulting AvailableResponses.
     */
    public boolean canMakeRequestFor(String diaxUri) {
        String type;
        if (diaxUri.endsWith("06b5cdf7-4daa-48e6-ad60-5f9d2b9cd3df")) {
            type = "FUEL_AVG_CONSUMPTION";
        } else if (diaxUri.endsWith("0066e5e2-538c-4c0e-a127-4794bb47c580")) {
            type = "FUEL_LEVEL";
        } else if (diaxUri.endsWith("0250a9c3-2214-4f05-ab0c-8bc28e8ea44f")) {
            type = "FUEL_LEVEL_PERCENT";
        } else if (diaxUri.endsWith("02a0e12c-9d5f-499e-a654-0f26b4ec72d7")) {
            type = "MILEAGE";
        } else{
            type = null;
        }
        boolean result = true;
        if (type != null) {
            result = AvailableResponses.getInstance().canRequestFor(type);
            Timber.tag(ADDITIONAL_CHECK_TAG).i("canMakeRequestFor for diaxUri=%s type=%s -> %s", diaxUri, type, result);
        }
        return result;
    }
}
