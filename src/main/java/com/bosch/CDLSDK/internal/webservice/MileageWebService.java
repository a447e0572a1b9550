package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.mileage.MileageFrameRequest;
import com.bosch.CDLSDK.model.mileage.MileageRange;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */

public interface MileageWebService {

    /**
     * Retrieve mileage entries for a given vehicleId and timepoint
     * @param vehicleId
     * @param timepoint
     * @return
     */
    @GET("v3/mileage/mileage/{vehicleId}/{entryId}")
    Observable<Mileage> getMileage(@Path("vehicleId") String vehicleId, @Path("entryId") long timepoint);

    /**
     * add
     */
    @POST("v3/mileage/mileage/{vehicleId}")
    Observable<Mileage> addMileage(@Path("vehicleId")  String vehicleId, @Body Mileage mileage);

    /**
     * update
     */
    @PUT("v3/mileage/mileage/{vehicleId}/{entryId}")
    Observable<Mileage> updateMileage(@Path("vehicleId") String vehicleId, @Path("entryId") long timepoint, @Body Mileage mileage);

    /**
     * delete
     */
    @DELETE("v3/mileage/mileage/{vehicleId}/{entryId}")
    Observable<Mileage> deleteMileage(@Path("vehicleId") String vehicleId, @Path("entryId") long timepoint);

    /**
     * returns mileage windows and extremas
     */
    @PUT("v3/mileage/mileageWindow/{vehicleId}")
    Observable<MileageRange> getMileageWindow(
            @Path("vehicleId")  String vehicleId,
            @Body MileageFrameRequest mileageFrame
    );

}
