/*
 * Immutable record of a vehicle connecting or disconnecting, optionally carrying the vehicle's
 * VIN; the static helpers accept null events and report false for them, while the instance checks
 * compare the stored state.
 */
package com.bosch.CDLSDK.model.cars;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class VehicleConnectionEvent {

    public static final int VEHICLE_CONNECTED = 1;

    public static final int VEHICLE_DISCONNECTED = 0;

    public static final int SHORT_TIMEOUT = 60;

    private final int eventId;

    @Nullable
    private final String vin;

    /**
     * True only for a connected event that also carries a non-null VIN.
     */
    public static boolean connectedWithVin(VehicleConnectionEvent vehicleConnectionEvent) {
        return vehicleConnectionEvent != null && vehicleConnectionEvent.eventId == VEHICLE_CONNECTED
                && vehicleConnectionEvent.getVehicleVin() != null;
    }

    public static boolean connected(VehicleConnectionEvent vehicleConnectionEvent) {
        return vehicleConnectionEvent != null && vehicleConnectionEvent.eventId == VEHICLE_CONNECTED;
    }

    public VehicleConnectionEvent(@ConnectionState int eventId, @Nullable String vin) {
        this.eventId = eventId;
        this.vin = vin;
    }

    public boolean isConnected() {
        return eventId == VEHICLE_CONNECTED;
    }

    /**
     * Matches the requested id against the stored VIN; a null id or a disconnected event gives
     * false.
     */
    public boolean isConnected(String vehicleId) {
        return eventId == VEHICLE_CONNECTED && vehicleId != null && vehicleId.equals(vin);
    }

    public int getEvent() {
        return eventId;
    }

    @Nullable
    public String getVehicleVin() {
        return vin;
    }

    @Override
    public String toString() {
        return "VehicleConnectionEvent{" +
                "eventId=" + eventId +
                ", vin='" + vin + '\'' +
                '}';
    }

    /**
     * Hashes both fields, so events with equal state and VIN hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(eventId, vin);
    }

    /**
     * Limits annotated ints to the two state constants; source retention means lint checks this at
     * build time and nothing of it remains at run time.
     */
    @IntDef(flag = false, value = {
            VEHICLE_CONNECTED,
            VEHICLE_DISCONNECTED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
    }

}
