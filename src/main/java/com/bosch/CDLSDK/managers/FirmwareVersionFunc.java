/*
 * Turns a dongle firmware version string into the database file list for one vehicle. When demo
 * mode is on or the decoded firmware is valid, it posts the vehicle request for the hardware
 * variant, pairs the server's content set with the first stored one, lets DiaxIdentManager sync
 * them, then applies the database filter and cleanup to the sorted file list; otherwise it logs
 * and emits a single null.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareInfo;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.ContentSet;
import com.bosch.CDLSDK.model.diax.VehicleRequest;
import com.bosch.CDLSDK.model.webservice.ErrorCode;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeRedo;

import timber.log.Timber;

public final class FirmwareVersionFunc implements Func1 {
    private final DiaxIdentManager manager;
    private final VehicleRequest request;
    private final GarageVehicle component;

    private FirmwareVersionFunc(DiaxIdentManager diaxIdentManager, VehicleRequest request, GarageVehicle component) {
        this.manager = diaxIdentManager;
        this.request = request;
        this.component = component;
    }

    public static FirmwareVersionFunc create(DiaxIdentManager diaxIdentManager, VehicleRequest request, GarageVehicle component) {
        return new FirmwareVersionFunc(diaxIdentManager, request, component);
    }

    @Override
    public final Object call(Object firmwareVersion) {
        FirmwareInfo firmwareInfo = this.manager.firmwareProvider.decodeFirmware((String) firmwareVersion);
        if (DongleManager.isDemoMode() || firmwareInfo.isValid()) {
            // Demo mode uses variant "00" in place of the decoded hardware variant.
            String variant = DongleManager.isDemoMode() ? "00" : firmwareInfo.getHardwareVariant();
            // The post is retried once more on error; a successful response clears the restriction
            // flag.
            Observable<ContentSet> configuration = OnSubscribeRedo.retry(this.manager.webService
                    .postConfiguration(variant, "2.1", this.request)
                    .doOnNext(contentSet -> {
                        DiaxIdentManager.IS_CONTENT_RESTRICTION_REACHED = false;
                    }), 1L)
                    .doOnError(throwable -> {
                        ErrorCode errorCode = (ErrorCode) throwable;
                        // The server reports that the content restriction has been reached
                        if (errorCode != null && errorCode.code() == 67108867) {
                            DiaxIdentManager.IS_CONTENT_RESTRICTION_REACHED = true;
                        }
                    })
                    .onErrorResumeNext(Observable.just((ContentSet) null));
            String vehicleId = this.component.getVehicleId();
            // defaultIfEmpty(null) lets combineLatest fire when nothing is stored; merge flattens
            // the sync result, and toSortedList waits for every file before the filter runs.
            return Observable.merge(Observable.combineLatest(configuration,
                    this.manager.vehicleProvider.getDiaxContentSet(vehicleId).take(1).defaultIfEmpty(null),
                    (serverSet, storedSet) -> this.manager.syncContentSet("2.1", this.component, this.request,
                            variant, serverSet, storedSet)))
                    .toSortedList()
                    .flatMap(files -> DiaxIdentManager.applyDatabaseFilter(files, this.component))
                    .flatMap(files -> this.manager.cleanupContentFiles(files));
        }
        Timber.e("Error parsing the version of the dongle.", new Object[0]);
        return Observable.just((Object) null);
    }
}
