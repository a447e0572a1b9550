package com.bosch.CDLSDK.model.fuelcosts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the median fuel price request: the prices found, each with its station and fuel type.
 */
public class FuelCostContainer {
    /**
     * Reads either "price" or "prices"; Gson uses alternate names only when reading, so it writes
     * "price".
     */
    @Expose
    @SerializedName(value = "price", alternate = {"prices"})
    private List<Price> price;

    public List<Price> getPrice() {
        return price;
    }
}
