/*
 * Asks the firmware web service whether new firmware exists for a paired dongle, and obtains the
 * dongle's firmware string from the pairing-certificate preferences. checkFirmwareAvailability
 * decodes the dongle version and sends the pairing id, hardware variant and version to the
 * service. getDongleFirmware returns a stored value at once. Otherwise it asks DongleManager for
 * dongle information and polls the preference until a value appears or a timeout ends the stream
 * with an error.
 */
package com.bosch.CDLSDK.managers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareInfo;
import com.bosch.CDLSDK.exception.FirmwareReadingException;
import com.bosch.CDLSDK.internal.webservice.FirmwareWebService;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Mapper: Model -> API request/response to {@link FirmwareWebService}
 */
public final class FirmwareManager {

    public final FirmwareWebService webService;
    public final SharedPreferences preferences;

    @Inject FirmwareManager(@Preferences(Preferences.Type.PAIRING_CERTIFICATE) SharedPreferences preferences, Retrofit retrofit) {
        webService = retrofit.create(FirmwareWebService.class);
        this.preferences = preferences;
    }

    public Observable<Firmware> checkFirmwareAvailability(String dongleVersion, PairingCertificate pairingCertificate, String forceFirmware) {
        FirmwareInfo firmwareInfo = FirmwareInfo.decodeFirmware(dongleVersion);
        // An undecodable version or a missing pairing id ends here with a single null item and no
        // request, so subscribers must accept null.
        if (!firmwareInfo.isValid() || pairingCertificate == null || TextUtils.isEmpty(pairingCertificate.getPairingId())) {
            Timber.w("App is unable to check the firmware availability! Version of the dongle=%s,\n Is pairingId available=%b", dongleVersion, pairingCertificate != null && !TextUtils.isEmpty(pairingCertificate.getPairingId()));
            return Observable.just(null);
        }
        final String pairingId = pairingCertificate.getPairingId();
        final String variant = firmwareInfo.getHardwareVariant();
        final String version = firmwareInfo.getSoftwareVersion();

        String queryVersion = version;
        // A non-empty forceFirmware replaces the decoded version only when reflashing is enabled.
        // For example, with version A and forceFirmware B, the query uses B if reflashing is
        // enabled and A otherwise.
        if (DongleManager.isFirmwareReflashEnabled()) {
            if (forceFirmware != null && forceFirmware.length() > 0) {
                queryVersion = forceFirmware;
            }
        }
        return webService.getAvailableFirmware(pairingId, variant, queryVersion);
    }

    public Observable<String> getDongleFirmware(boolean forceDongleInfoRequest) {
        String firmwarePref = new StringPreference(preferences, "DongleId", "").get();
        if(!TextUtils.isEmpty(firmwarePref)) {
            Timber.tag("Pairing").i("getDongleFirmware -> retrieve firmware %s",  firmwarePref);
            return Observable.just(firmwarePref);
        }else{

            Timber.tag("Pairing").i("request for dongle firmware information, interval started..., forceDongleInfoRequests=%s", forceDongleInfoRequest);
            // A forced request goes through setDongleInfoRequest; otherwise only an optional
            // "/vci" group request is queued.
            if(forceDongleInfoRequest) DongleManager.getInstance().setDongleInfoRequest();
            else DongleManager.getInstance().addOptionalRequest(DiaxGroupRequest.create("/vci"));

            // Each 2-second tick reads the "DongleId" preference again, so a value stored after
            // the request is picked up at the next tick.
            return Observable.interval(2, TimeUnit.SECONDS).flatMap((i) -> {
                return Observable.fromCallable(() -> new StringPreference(preferences, "DongleId", "").get());
            }).takeUntil((firmware) -> {
                if (null != firmware && firmware.length() > 0) {
                    Timber.tag("Pairing").i( "Firmware read from dongle is %s", firmware);
                    return true;
                }
                DongleManager.getInstance().addOptionalRequest(DiaxGroupRequest.create("/vci"));
                return false;
            }).last().timeout(35, TimeUnit.SECONDS, Observable.error(new FirmwareReadingException()), Schedulers.computation()).doOnNext((firmware) -> {
                Timber.tag("Pairing").i("getDongleFirmware read successfully, firmware=%s", firmware);
            });
        }
    }
}
