/*
 * A trip state manager whose start, continue, restart and stop hooks do nothing, and whose close
 * does nothing either. Trips therefore move through the base SimplifiedTripStateManager without
 * any extra work added here.
 */
package de.velleren.connected.managers;

import com.bosch.CDLSDK.managers.trip.SimplifiedTripStateManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;

public class ManualTripStateManager
  extends SimplifiedTripStateManager
{
  public void close() {}
  
  protected void onContinue(TripMode mode, GarageVehicle vehicle, Trip trip) {}
  
  protected void onRestart() {}
  
  protected void onStart(TripMode mode, GarageVehicle vehicle, Trip trip) {}
  
  protected void onStop(TripMode mode) {}
}
