/*
 * Reads the vehicle mileage once from the dongle. When a vehicle ID is given, it resets the
 * dongle's requests and queues a simple request, then asks the available-responses check whether
 * mileage is offered for ident "MILEAGE". If it is, it waits for the first valid mileage response
 * from the DIAX reader stream. A valid response becomes a Mileage that is stored in the mileage
 * database and published before it is emitted; anything else emits null. The short overload fills
 * in the dongle manager and available-responses singletons.
 */
package com.bosch.CDLSDK.dongle.availablerequest;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.mome.cdl.sdk.dongle.requests.RequestUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CheckMileageValue {
    public static Observable<Mileage> checkMileage(final MileageManager mileageManager,
                                                   final DongleManager dongleManager,
                                                   final String vehicleID,
                                                   final AvailableResponses availableResponses) {
        // Without a vehicle ID nothing is requested, and the stream emits a single null.
        if (vehicleID == null) {
            return Observable.just((Mileage) null);
        } else {
            // Pending requests are cleared before the simple request is added.
            dongleManager.clearRequests();
            dongleManager.addOptionalRequest(RequestUtil.createSimpleRequest());

            // take(1).single() reduces the availability stream to exactly one boolean; an empty
            // stream ends in an error from single().
            return availableResponses
                    .checkAvailableResponse()
                    .map(allResponses -> allResponses.mileageIsAvailableForIdent("MILEAGE"))
                    .take(1)
                    .single()
                    .flatMap((Boolean available) -> {
                        if (available) {
                            // The first valid mileage wins; if none arrives within 5 seconds on
                            // the computation scheduler, a missing mileage response is emitted
                            // instead, so the next step still gets one item.
                            return DiaxReader.getInstance()
                                    .getResponseStream()

                                    .ofType(DiaxResponse.Mileage.class)
                                    .doOnNext(mileageResponse -> {
                                    })
                                    .takeFirst(CarResponse::isValid)
                                    .single()
                                    .timeout(5, TimeUnit.SECONDS, Observable.just(DiaxResponse.missing(DiaxResponse.Mileage.class)), Schedulers.computation());
                        } else {
                            return Observable.just(DiaxResponse.missing(DiaxResponse.Mileage.class));
                        }
                    })
                    .flatMap(m -> {
                        DiaxResponse.Mileage response = (DiaxResponse.Mileage) m;
                        if (response.isValid()) {
                            Mileage mileage = new Mileage(response, vehicleID);
                            // A valid response is marked with a synced timestamp of 0L, then
                            // written to the database and published, before it is emitted.
                            mileage.setSynced(new Timestamp(0L));

                            MileageDatabase.insertMileage(mileageManager.database, mileage);
                            MileageManager.publishMileage(mileage);

                            return Observable.just(mileage);
                        } else {
                            // An invalid or missing response emits null rather than an error.
                            return Observable.just((Mileage) null);
                        }
                    });
        }
    }
    public static Observable<Mileage> checkMileage(MileageManager mileageManager, final String vehicleID) {
        return checkMileage(mileageManager,
                DongleManager.getInstance(),
                vehicleID,
                AvailableResponses.getInstance());
    }
}
