package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheckContainer;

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
public interface VehicleCheckWebService {

    /**
     * get all vehicle checks
     * @return
     */
    @GET("v3/vehicledatalog/healthCheck/getPositiveChecks")
    Observable<VehicleHealthCheckContainer> getAllVehicleHealthCheck();

    /**
     * create a new vehicle check and put it to the server
     * @param vehicleCheck object
     * @return
     */
    @POST("v3/vehicledatalog/healthCheck/check")
    Observable<VehicleHealthCheck> createHealthCheckEvent(@Body VehicleHealthCheck vehicleCheck);

    /**
     * get one vehicle check entry
     * @param vehicleCheckID
     * @return
     */
    @GET("v3/vehicledatalog/healthCheck/check/{checkId}")
    Observable<VehicleHealthCheck> getVehicleHealthCheck(@Path("checkId") long vehicleCheckID);

    /**
     * delete one vehicle check entry
     * @param vehicleCheckID
     * @return
     */
    @DELETE("v3/vehicledatalog/healthCheck/check/{checkId}")
    Observable<VehicleHealthCheck> deleteVehicleHealthCheck(@Path("checkId") long vehicleCheckID);

}
