/*
 * Retrofit declarations for the content service. The v2 calls fetch content, check configuration
 * status and post a vehicle configuration, each scoped by deviceType and diaxVersion query
 * parameters. The v3 calls look up compatibility and content metadata keyed by an eid.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.diax.ConfigStatusRequest;
import com.bosch.CDLSDK.model.diax.ContentRequest;
import com.bosch.CDLSDK.model.diax.ContentSet;
import com.bosch.CDLSDK.model.diax.ContentSetStatus;
import com.bosch.CDLSDK.model.diax.VehicleRequest;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleMetadata;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getDiaxContent returns the raw ResponseBody, so the caller must read and close the stream.
 * Because the Accept-Encoding header is set explicitly, OkHttp does not decompress the response
 * transparently.
 */
public interface DiaxWebService {
    //Call section for Diax
    @Headers("Accept-Encoding: gzip,deflate")
    @POST("v2/diax/content")
    Observable<ResponseBody> getDiaxContent(@Query("deviceType") String deviceType,
                                                  @Query("diaxVersion") String diaxVersion,
                                                  @Body ContentRequest contentRequest);

    @POST("v2/diax/configuration/status")
    Observable<ContentSetStatus> getConfigurationStatus(@Query("deviceType") String deviceType,
                                                              @Query("diaxVersion") String diaxVersion,
                                                              @Body ConfigStatusRequest status);

    /**
     * The VehicleRequest body becomes JSON through VehicleRequestSerializer when that adapter is
     * registered on the Gson instance Retrofit uses.
     */
    @POST("v2/diax/configuration")
    Observable<ContentSet> postConfiguration(@Query("deviceType") String deviceType,
                                                   @Query("diaxVersion") String diaxVersion,
                                             @Body VehicleRequest vehicleRequest);


    //Call section for new model
    @GET("v3/diax/compatibility")
    Observable<DongleCompatibility> compatibilityByESI(@Query("eid") String eid);

    /**
     * Both compatibility calls use one GET route and differ only in which query parameter is sent,
     * eid or rbkeys. Retrofit leaves a null query value out of the URL.
     */
    @GET("v3/diax/compatibility")
    Observable<DongleCompatibility> compatibilityByFAS(@Query("rbkeys") String rbkeys);


    @GET("v3/diax/{eid}/contents")
    Observable<DongleMetadata> contents(@Path("eid") String eid, @Query("version") String version);

    /**
     * This overload of contents adds a cid path segment under the eid. A null version drops that
     * query parameter, but a null path value makes Retrofit throw.
     */
    @GET("v3/diax/{eid}/contents/{cid}")
    Observable<DongleMetadata> contents(@Path("eid") String eid, @Path("cid") String cid, @Query("version") String version);


}
