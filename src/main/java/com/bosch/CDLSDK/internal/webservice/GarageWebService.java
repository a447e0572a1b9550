package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface GarageWebService {

    /**
     * Returns the whole garage for one user.
     */
    @GET("v3/garage/garage/{userId}")
    Observable<Garage> getGarage(@Path("userId") String userId);

    /**
     * The path puts garageVehicleId before userId even though the method takes userId first;
     * Retrofit binds by name, so argument order does not matter.
     */
    @GET("v3/garage/garageVehicle/{garageVehicleId}/{userId}")
    Observable<GarageVehicle> getGarageVehicle(
            @Path("userId") String userId,
            @Path("garageVehicleId") String garageVehicleId);

    /**
     * should a garage vehicle be deleted (while the vehicle should stay)
     * @param garageVehicleId
     * @param userId
     * @return
     */
    @DELETE("v3/garage/garageVehicle/{garageVehicleId}/{userId}")
    Observable<GarageVehicle> deleteGarageVehicle(@Path("userId") String userId, @Path("garageVehicleId") String garageVehicleId);

    /**
     * The trailing slash is part of the relative URL; removing it changes the request path.
     */
    @POST("v3/garage/garageVehicle/")
    Observable<GarageVehicle> addGarageVehicle(
            @Body GarageVehicle garageVehicle);

    /**
     * delete the garage, as well as the vehicle and all other data associated with the vehicle
     * @param garageVehicleId
     * @return
     */
    @DELETE("v3/vehicle/vehicle/{garageVehicleId}")
    Observable<GarageVehicle> deleteConnectedVehicle(@Path("garageVehicleId") String garageVehicleId);


}
