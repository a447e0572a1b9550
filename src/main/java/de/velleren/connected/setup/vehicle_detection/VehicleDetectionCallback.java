/*
 * Lets detection code ask the activity to run vehicle detection again.
 */
package de.velleren.connected.setup.vehicle_detection;

import de.velleren.connected.ActivityHandler;

public interface VehicleDetectionCallback extends ActivityHandler {

    void startContinueTripActivity(boolean skipLicensePlate);
}
