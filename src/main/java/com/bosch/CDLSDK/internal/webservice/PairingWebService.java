package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.dongle.NewPairingCertificateRequestOld;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface PairingWebService {

    /**
     * @param certificateRequest
     * @return PairingCertificate
     * @deprecated
     */
    @Deprecated
    @POST("v3/pairing/certificate")
    Observable<PairingCertificate> callNewPairingCertificate(
            @Query("appMac") String appMac,
            @Query("dongleCertificate") String dongleCertificate,
            @Query("dongleMac") String dongleSN,
            @Query("pairingPasskey") String pairingPasskey,
            @Query("publicKey") String publicKey,
            @Body NewPairingCertificateRequestOld certificateRequest
    );

    /**
     * @return PairingCertificate
     */
    @FormUrlEncoded
    @POST("v3/pairing/certificates")
    Observable<PairingCertificate> callNewPairingCertificate(
            @Field("dongle_signature") String signature,
            @Field("dongle_nonce") String nonce,
            @Field("dongle_publickey") String publicKeyDongle,
            @Field("dongle_mac") String dongleMac,
            @Field("dongle_pin") String donglePin,
            @Field("dongle_serial_number") String dongleSerialNumber,
            @Field("app_publickey") String publicKey,
            @Field("phone_os_version") String phoneOSversion,
            @Field("phone_model") String phoneModel
    );
}
