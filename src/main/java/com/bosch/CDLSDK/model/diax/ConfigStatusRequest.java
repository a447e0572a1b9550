/*
 * Bundles a vehicle's criteria and a content set into one immutable request body whose two public
 * final fields Gson can serialize.
 */
package com.bosch.CDLSDK.model.diax;

import com.google.gson.annotations.Expose;

public class ConfigStatusRequest {

    @Expose public final VehicleRequest vehicle;

    @Expose public final ContentSet contentSet;

    public ConfigStatusRequest( VehicleRequest vehicle, ContentSet contentSet ) {

        this.vehicle = vehicle;
        this.contentSet = contentSet;
    }
}
