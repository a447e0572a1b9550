package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.fuelcosts.FuelCostContainer;
import com.bosch.CDLSDK.model.fuelcosts.FuelPriceRequest;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */

public interface FuelPricesWebService {

    /**
     * @param type
     * @param provider
     * @param fuelstation list of stations
     * @return FuelCostContainer
     */
    @Deprecated
    @PUT("v3/fuel/medianFuelPrice/{type}/{provider}")
    Observable<FuelCostContainer> getMedianFuelPrice(@Path("type") String type, @Path("provider") String provider, @Body FuelPriceRequest fuelstation);

}
