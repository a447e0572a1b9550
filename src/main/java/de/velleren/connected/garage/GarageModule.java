/*
 * Supplies a new VehicleDetailsParameters object each time it is asked.
 */
package de.velleren.connected.garage;

public class GarageModule {
  VehicleDetailsParameters provideVehicleDetailsParams() {
    return new VehicleDetailsParameters();
  }
}
