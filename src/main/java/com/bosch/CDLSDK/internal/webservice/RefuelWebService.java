package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.account.Status;
import com.bosch.CDLSDK.model.trip.Refueling;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface RefuelWebService {

    /**
     * get a"JSONized" list of all refuelings of one vehicle
     *
     * @param userId
     * @return list of all refuelings
     */
    @GET("v3/vehicledatalog/refuel/fillUps")
    Observable<Refueling[]> getRefuelings(@Query("userId") String userId);

    /**
     * @param refueling object
     * @return newly created refueling object
     */
    @POST("v3/vehicledatalog/refuel/fillUp")
    Observable<Refueling> postRefueling(@Body Refueling refueling);

    /**
     * get a"JSONized" refueling entry
     * @param refuelingID
     * @return refueling object
     */
    @GET("v3/vehicledatalog/refuel/fillUp/{eventId}")
    Observable<Refueling> getRefueling(@Path("eventId") String refuelingID);

    /**
     * update a refueling entry
     * @param eventId
     * @param refueling object
     * @return refueling object
     */
    @PUT("v3/vehicledatalog/refuel/fillUp/{eventId}")
    Observable<Refueling> updateRefueling(@Path("eventId") String eventId, @Body Refueling refueling);

    /**
     * delete a refueling entry
     * @param refuelingID
     * @return refueling object
     */
    @DELETE("v3/vehicledatalog/refuel/fillUp/{eventId}")
    Observable<Refueling> deleteRefueling(@Path("eventId") String refuelingID);

    /**
     * delete all refuelings
     * @param userid
     * @return success feedback
     */
    @DELETE("v3/vehicledatalog/refuel/fillUps/{userId}")
    Observable<Status> deleteRefuelings(@Path("userId") String userid);

}
