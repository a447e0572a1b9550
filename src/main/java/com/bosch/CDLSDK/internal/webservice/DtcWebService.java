/*
 * Retrofit calls for trouble codes: one fetches a DtcContainer for a code, the other an array of
 * Dtc descriptions for it.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.DtcContainer;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface DtcWebService {

    @GET("v3/digitalTroubleCode/dtcs/{code}")
    Observable<DtcContainer> getDtcs(@Path("code") String code);

    @GET("v3/digitalTroubleCode/dtcDescription/{code}")
    Observable<Dtc[]> getDtcDescription(@Path("code") String code);

}
