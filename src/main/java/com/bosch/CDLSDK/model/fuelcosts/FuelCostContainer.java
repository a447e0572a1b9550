package com.bosch.CDLSDK.model.fuelcosts;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of the median fuel price request.
 */
public class FuelCostContainer {
    @Expose
    private List<FuelPrice> prices;
}
