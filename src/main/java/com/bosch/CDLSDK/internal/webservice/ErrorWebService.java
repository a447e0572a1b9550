/*
 * Retrofit declarations to create, read, update and delete car-health error records by numeric id,
 * plus calls to list all errors and to read one with its first-occurrence data. The Error type is
 * fully qualified throughout because a bare Error would resolve to java.lang.Error.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.carhealth.ErrorsResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface ErrorWebService {


    @GET("v3/vehicledatalog/carHealth/error/{id}")
    Observable<com.bosch.CDLSDK.model.carhealth.Error> getError(@Path("id") long id);

    @GET("v3/vehicledatalog/carHealth/getAllErrors")
    Observable<ErrorsResponse> getAllErrors();

    @DELETE("v3/vehicledatalog/carHealth/error/{id}")
    Observable<com.bosch.CDLSDK.model.carhealth.Error> deleteError(@Path("id") long id);

    @POST("v3/vehicledatalog/carHealth/error")
    Observable<com.bosch.CDLSDK.model.carhealth.Error> addError(@Body com.bosch.CDLSDK.model.carhealth.Error error);

    /**
     * The id travels in the path separately from the body; nothing here checks that they match.
     */
    @PUT("v3/vehicledatalog/carHealth/error/{id}")
    Observable<com.bosch.CDLSDK.model.carhealth.Error> updateError(@Path("id") long id, @Body com.bosch.CDLSDK.model.carhealth.Error error);


    @GET("v3/vehicledatalog/carHealth/errorWithFirstOccurence/{id}")
    Observable<com.bosch.CDLSDK.model.carhealth.Error> getErrorWithFirstOccurence(@Path("id") long id);

}
