package de.velleren.connected.garage.details;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

/**
 * Holds the factory and two vehicles; nothing is read back from it once it is created.
 */
final class VehicleDetailsItemFactory$$Lambda$14 {
    private final VehicleDetailsItemFactory factory;
    private final GarageVehicle vehicle;
    private final GarageVehicle targetVehicle;

    /**
     * The first vehicle is the one coming from the dongle stream, and the second is the vehicle
     * given to emitItems.
     */
    private VehicleDetailsItemFactory$$Lambda$14(VehicleDetailsItemFactory vehicleDetailsItemFactory, GarageVehicle garageVehicle, GarageVehicle garageVehicle2) {
        this.factory = vehicleDetailsItemFactory;
        this.vehicle = garageVehicle;
        this.targetVehicle = garageVehicle2;
    }

    /**
     * Each call makes a new instance; no instance is cached or reused.
     */
    public static VehicleDetailsItemFactory$$Lambda$14 create(VehicleDetailsItemFactory vehicleDetailsItemFactory, GarageVehicle garageVehicle, GarageVehicle garageVehicle2) {
        return new VehicleDetailsItemFactory$$Lambda$14(vehicleDetailsItemFactory, garageVehicle, garageVehicle2);
    }
}
