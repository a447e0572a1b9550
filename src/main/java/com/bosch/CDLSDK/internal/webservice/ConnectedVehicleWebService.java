/*
 * Retrofit declarations for the vehicle endpoints, each returning an RxJava Observable that sends
 * its request on subscription. One group works on connected vehicles by vehicle id: create,
 * update, read, delete, connect and disconnect. The other posts to the vehicleIdent endpoints to
 * identify a vehicle from classification criteria, a VIN or a license plate.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.OptionList;
import com.bosch.CDLSDK.model.cars.OptionTypes;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ConnectedVehicleWebService {

    @POST("v3/vehicle/vehicle")
    Observable<ConnectedVehicle> addConnectedVehicle(@Body ConnectedVehicle connectedVehicle);

    /**
     * Two overloads share this PUT route. This one sends a raw map, so only the keys placed in it
     * reach the body; the next one sends a whole ConnectedVehicle.
     */
    @PUT("v3/vehicle/vehicle/{vehicleId}")
    Observable<ConnectedVehicle> updateConnectedVehicle(@Path("vehicleId") String vehicleId, @Body LinkedTreeMap object);

    @PUT("v3/vehicle/vehicle/{vehicleId}")
    Observable<ConnectedVehicle> updateConnectedVehicle(@Path("vehicleId") String vehicleId, @Body ConnectedVehicle object);

    /**
     * Reading a single id still yields an array, because the response is decoded into
     * ConnectedVehicle[].
     */
    @GET("v3/vehicle/vehicle/{vehicleId}")
    Observable<ConnectedVehicle[]> getConnectedVehicle(@Path("vehicleId") String vehicleIdent);

    @DELETE("v3/vehicle/vehicle/{vehicleId}")
    Observable<GarageVehicle> deleteConnectedVehicle(@Path("vehicleId") String vehicleIdent);

    @PUT("v3/vehicle/vehicle/connectVehicle/{vehicleId}")
    Observable<ConnectedVehicle> connectVehicle(@Path("vehicleId") String vehicleIdent, @Body ConnectedVehicle connectedVehicle);

    @DELETE("v3/vehicle/vehicle/connectVehicle/{vehicleId}")
    Observable<ConnectedVehicle> disconnectVehicle(@Path("vehicleId") String vehicleIdent);


    /**
     * Three methods post to this path and differ only in input: the criteria go in the body here,
     * and the vin or license-plate query parameter is used below.
     */
    @POST("v3/vehicleIdent/vehicles")
    Observable<Vehicle[]> getVehicleIdentWithoutVin(@Body Map<String, ClassificationCriteria> vehicle);

    @POST("v3/vehicleIdent/options")
    Observable<OptionTypes> getVehicleIdentByType(@Query("types") OptionList[] type, @Body Map<String, ClassificationCriteria> vehicle);

    @POST("v3/vehicleIdent/vehicles")
    @Headers("Content-Type: application/json; charset=UTF-8")
    Observable<Vehicle[]> getVehicleIdentByVin(@Query("vin") String vin);

    @POST("v3/vehicleIdent/vehicles")
    @Headers("Content-Type: application/json; charset=UTF-8")
    Observable<Vehicle[]> getLicensePlateIdent(@Query("license-plate") String licensePlate);

}
