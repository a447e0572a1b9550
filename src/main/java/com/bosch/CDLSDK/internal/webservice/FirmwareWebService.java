/*
 * Declares three Retrofit GET endpoints for dongle firmware; each returns an RxJava Observable
 * that emits the Firmware object parsed from the server response.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.dongle.Firmware;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface FirmwareWebService {

    /**
     * Here contentId is sent as a URL path segment, while the provide endpoint below sends it as a
     * query parameter.
     */
    @GET("v3/dongle/firmware/{contentId}")
    Observable<Firmware> getUnencryptedFirmware(@Path("contentId") String contentId);

    /**
     * All three values go as query parameters, and Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET("v3/dongle/firmware/available")
    Observable<Firmware> getAvailableFirmware(@Query("pairingId") String pairingId,
                                              @Query("dongleHardwareVariant") String dongleHardwareVariant,
                                              @Query("currentFirmwareVersion") String currentFirmwareVersion);

    /**
     * Takes the same contentId as the unencrypted route, but as a query parameter alongside
     * pairingId.
     */
    @GET("v3/dongle/firmware/provide")
    Observable<Firmware> getEncryptedFirmware(@Query("contentId") String contentId,
                                              @Query("pairingId") String pairingId);

}
