/*
 * Pairs one content entry with the vehicle's criteria as an immutable request body whose two
 * public final fields Gson can serialize.
 */
package com.bosch.CDLSDK.model.diax;

import com.google.gson.annotations.Expose;

public class ContentRequest {

    @Expose
    public final ContentEntry contentEntry;

    @Expose
    public final VehicleRequest vehicle;

    public ContentRequest( ContentEntry entry, VehicleRequest vehicle ) {
        this.contentEntry = entry;
        this.vehicle = vehicle;
    }
}
