package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.cars.SamplesRequest;
import com.bosch.CDLSDK.model.misc.Count;
import com.bosch.CDLSDK.model.request.MergeTripRequest;
import com.bosch.CDLSDK.model.request.SplitTripsRequest;
import com.bosch.CDLSDK.model.trip.GpsSampleListResponse;
import com.bosch.CDLSDK.model.trip.SamplesResponse;
import com.bosch.CDLSDK.model.trip.SplitTripsResponse;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripResponse;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.triplog.TripSampleListResponse;
import com.google.gson.internal.LinkedTreeMap;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface TriplogWebService {

    /**
     * Unpaged form of the sample request; it returns SamplesResponse rather than the paged
     * TripSampleListResponse.
     */
    @GET("v3/triplog/getTripSamples")
    Observable<SamplesResponse> getSamples(
            @Query("userTripUUID") String tripId
    );

    /**
     * get all trips
     * @return list of trips
     */
    @GET("v3/triplog/trips")
    Observable<TripResponse> getTrips();

    @GET("v3/triplog/trip/{tripId}")
    Observable<Trip> getTrip(@Path("tripId") String tripId);

    /**
     * The body is a raw Gson map, so only the keys placed in it are sent, not a full Trip.
     */
    @PUT("v3/triplog/trip/{tripId}")
    Observable<Trip> updateTrip(@Path("tripId") String tripID,
                                @Body LinkedTreeMap data);

    /**
     * Returns a Count rather than the deleted trip.
     */
    @DELETE("v3/triplog/trip/{tripId}")
    Observable<Count> deleteTrip(@Path("tripId") String tripID);

    /**
     * Returns only the number of trips, not the trips themselves.
     */
    @GET("v3/triplog/tripCount")
    Observable<Count> getTripCount();

    /**
     * return new trip
     * @param data trip to send
     * @return new trip entity
     */
    @POST("v3/triplog/trip")
    Observable<Trip> addTrip(@Body Trip data);

    /**
     * stripped down version of the other samples route
     * @param samplesRequest
     * @return result of asynchronous processing
     */
    @POST("v3/triplog/samples/sync")
    Observable<ResponseBody> synchronizeSensorSamples(
          @Body SamplesRequest samplesRequest
    );

    /**
     * Posts a single sample; synchronizeSensorSamples sends many at once.
     */
    @POST("v3/triplog/sample")
    Observable<TripSample> addSensorSample(@Body TripSample data);


    /**
     * Sample ids are numeric here, while trip ids are strings.
     */
    @GET("v3/triplog/sample/{sampleId}")
    Observable<TripSample> getTripSample(@Path("sampleId") long sampleId);

    /**
     * The path variable name differs from getTripSample but binds to the same long id.
     */
    @PUT("v3/triplog/sample/{tripSampleId}")
    Observable<TripSample> updateSensorSample(@Path("tripSampleId") long sampleId,
                                              @Body TripSample data);

    /**
     * merge provided trips
     * @param request
     * @return new trip entity
     */
    @POST("v3/triplog/merge")
    Observable<Trip> mergeTrips(
            @Body MergeTripRequest request
    );

    /**
     * split provided trip
     * @param request
     * @return SplitTripsResponse
     */
    @POST("v3/triplog/split")
    Observable<SplitTripsResponse> splitTrips(
            @Body SplitTripsRequest request
    );

    /**
     * Overload of getSamples on the same route, adding paging; the header marks the response body
     * so it is not logged, since sample lists can be large.
     */
    @Headers("Skip-bodyLogs: yes")
    @GET("v3/triplog/getTripSamples")
    Observable<TripSampleListResponse> getSamples(
            @Query("userTripUUID") String tripId,
            @Query("page") int page,
            @Query("size") long size
    );


    /**
     * Body logging is skipped here too, as GPS data for a trip can be large. The path spelling
     * "retreive" must match the server route, so do not correct it.
     */
    @Headers("Skip-bodyLogs: yes")
    @GET("v3/triplog/retreiveTripGpsData")
    Observable<GpsSampleListResponse> retrieveTripGpsData(
            @Query("userTripUUID") String tripId
    );

}
