package com.bosch.CDLSDK.api.garage;

import android.util.Pair;

import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageEvent;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.maps.LatLng;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * The GarageProvider provides and manages all of your garage key data.
 */
public class GarageProvider {

    /**
     * Assigned only through injection, so it stays null until the component has injected this
     * instance; every method below dereferences it without a check.
     */
    @Inject
    GarageVehicleManager garageVehicleManager;

    /**
     * Package-private, so instances are created inside this package with a component rather than
     * by client code. Injection runs before the constructor returns, which makes the provider
     * usable right away.
     */
    GarageProvider(GarageComponent component) {
        // Must stay the first step; if it is skipped, each delegating call below throws a
        // NullPointerException.
        component.inject(this);
    }

    /**
     * Provides an event bus that will publish whenever a change of a garage occurs. This could be very specific like a vehicle was deleted.
     * <br><br>
     * This bus holds a pair with the event and the garage vehicle that the event relates to.
     *
     * @return Rx style event bus wrapped into an Observable
     */
    public Observable<Pair<GarageEvent, GarageVehicle>> getGarageEventBus() {
        return garageVehicleManager.getGarageEventBus();
    }

    /**
     * Access and returns the full garage.
     *
     * @return the whole garage wrapped into an subscribable observable
     */
    public Observable<Garage> getGarage() {
        return garageVehicleManager.getGarage();
    }

    /**
     * Access and returns the full garage, but only those vehicles who doesn't need a dongle.
     *
     * @return the whole garage, without dongle vehicles, wrapped into an subscribable observable
     */
    public Observable<Garage> getNoDongleGarage() {
        return garageVehicleManager.getNoDongleGarage();
    }

    /**
     * Access and returns all vehicles of the garage.
     * Each GarageVehicle is emitted separately, combined with its connected vehicle data.
     *
     * @return the vehicles of the garage wrapped into an subscribable observable
     */
    @SuppressWarnings("WeakerAccess")
    public Observable<GarageVehicle> getAllGarageVehicles() {
        // Unlike getGarage(), this flattens the garage into a stream of single vehicles, each
        // resolved through the manager before it is emitted.
        return garageVehicleManager.loadGarage()
                .flatMap(new Func1<Garage, Observable<GarageVehicle>>() {
                    @Override
                    public Observable<GarageVehicle> call(Garage garage) {
                        // A null garage, a null vehicle list and an empty list all end as an empty
                        // stream with no error. The subscriber then sees only onCompleted and no
                        // items.
                        if (garage != null && garage.getVehicles() != null && garage.getVehicles().size() > 0) {
                            // Because flatMap merges the inner streams, vehicles may be emitted in
                            // a different order from the list when the manager's lookups finish
                            // asynchronously. For example, a garage of three vehicles yields up to
                            // three emissions, in no guaranteed order.
                            return Observable.from(garage.getVehicles())
                                    .flatMap(new Func1<GarageVehicle, Observable<GarageVehicle>>() {
                                        @Override
                                        public Observable<GarageVehicle> call(GarageVehicle garageVehicle) {
                                            // Each vehicle is replaced by the manager's result. If
                                            // that result is empty for a vehicle, the vehicle is
                                            // dropped, and an error from any one vehicle ends the
                                            // whole stream.
                                            return garageVehicleManager.toGarageVehicle(garageVehicle);
                                        }
                                    });
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }

    /**
     * Access and returns the currently active garage vehicle.
     *
     * @return an Observable emitting the active GarageVehicle
     */
    public Observable<GarageVehicle> getGarageVehicle() {
        return garageVehicleManager.getGarageVehicle();
    }

    /**
     * Access and returns the garage vehicle for the given ID.
     *
     * @param vehicleId the id of the vehicle
     * @return a corresponding garage vehicle, if any
     */
    public Observable<GarageVehicle> getGarageVehicle(String vehicleId) {
        return garageVehicleManager.getGarageVehicle(vehicleId);
    }

    /**
     * Access and returns the garage vehicle for the given VehicleConnectionEvent.
     *
     * @param vehicleConnectionEvent an event with a Vin number
     * @return a corresponding garage vehicle for the provided Vin, if any
     */
    public Observable<GarageVehicle> getGarageVehicle(VehicleConnectionEvent vehicleConnectionEvent) {
        return garageVehicleManager.getGarageVehicle(vehicleConnectionEvent);
    }

    /**
     * Searches and returns the garage vehicle for the vin number.
     *
     * @param vin the vin number to search
     * @return a corresponding garage vehicle or null
     */
    public Observable<GarageVehicle> getGarageVehicleByVin(String vin) {
        return garageVehicleManager.getGarageVehicleByVin(vin);
    }

    /**
     * Synchronously access to garage vehicle of the current active vehicle.
     * <br><br>
     * Be aware that returning null can also mean that there is not currently a valid selected vehicle in SDK,
     * not only that the current vehicle is not in the garage.
     *
     * @return the active garage vehicle if any or null.
     */
    public GarageVehicle getGarageVehicleSimple() {
        // A blocking call that returns a value directly instead of an Observable. Null here does
        // not separate "no vehicle selected" from "selected vehicle is not in the garage".
        return garageVehicleManager.getGarageVehicleSimple();
    }

    /**
     * Finds and returns the garage vehicle for the given active vehicle id.
     *
     * @param vehicleId the id of the vehicle
     * @return a corresponding GarageVehicle or null
     */
    public GarageVehicle getGarageVehicleSimple(String vehicleId) {
        return garageVehicleManager.getGarageVehicleSimple(vehicleId);
    }

    /**
     * Saves the new inserted GarageVehicle and creates all necessary entries
     *
     * @param garageVehicle Vehicle object to be created
     * @return the row number of the inserted vehicle or an error flag
     */
    public Observable<Long> saveGarageVehicle(GarageVehicle garageVehicle) {
        return garageVehicleManager.saveGarageVehicle(garageVehicle);
    }

    /**
     * Marks the handed GarageVehicle as modified and updates it
     *
     * @param garageVehicle Vehicle object to be modified
     * @return the row number of the updated vehicle or an error flag
     */
    public Observable<Long> updateGarageVehicle(GarageVehicle garageVehicle) {
        return garageVehicleManager.updateGarageVehicle(garageVehicle);
    }

    /**
     * Deletes the GarageVehicle
     *
     * @param garageVehicle Vehicle object to be deleted
     * @return the row number of the deleted vehicle or an error flag
     */
    public Observable<Integer> deleteGarageVehicle(GarageVehicle garageVehicle) {
        return garageVehicleManager.deleteGarageVehicle(garageVehicle);
    }

    /**
     * Deletes and removes all data for a given vehicle id
     *
     * @param vehicleId vehicle id object to be deleted
     * @return an Observable with the result of the delete
     */
    public Observable<Integer> deleteGarageVehicleByVid(String vehicleId) {
        // Forwards to the manager's String overload of deleteGarageVehicle, not the GarageVehicle
        // overload used above.
        return garageVehicleManager.deleteGarageVehicle(vehicleId);
    }

    /**
     * Saves or updates a GarageVehicle
     * <br><br>
     * Check if it is already in the garage and then execute the appropriate saving method
     *
     * @param garageVehicle the GarageVehicle to check and save
     * @return an Observable with the result of the saving method
     */
    public Observable<Long> saveOrUpdateGarageVehicle(GarageVehicle garageVehicle) {
        // Whether this saves or updates is decided by the manager; the Long result follows the
        // same shape as saveGarageVehicle and updateGarageVehicle.
        return garageVehicleManager.saveOrUpdateGarageVehicle(garageVehicle);
    }

    /**
     * Sets the current Vehicle
     *
     * @param garageVehicle the current vehicle that should be used to be the current one.
     */
    public void setCurrentGarageVehicle(GarageVehicle garageVehicle) {
        garageVehicleManager.setCurrentGarageVehicle(garageVehicle);
    }

    /**
     * Cleans the currently active vehicle
     */
    @SuppressWarnings("unused")
    public void cleanCurrentGarageVehicle() {
        garageVehicleManager.cleanCurrentGarageVehicle();
    }

    /**
     * Calls the remote server to download the garage vehicle for the given vehicle id
     *
     * @param vehicleId the id of the vehicle to look for
     * @return a Observable with the  GarageVehicle
     */
    public Observable<GarageVehicle> retrieveGarageVehicle(String vehicleId) {
        return garageVehicleManager.retrieveGarageVehicle(vehicleId);
    }

    /**
     * Send the garage vehicle
     *
     * @param garageVehicle the GarageVehicle to send
     * @return a Observable with the GarageVehicle if OK
     */
    public Observable<GarageVehicle> sendGarageVehicle(GarageVehicle garageVehicle) {
        return garageVehicleManager.sendGarageVehicle(garageVehicle);
    }

    /**
     * Synchronize the full garage.
     *
     * @return a Observable with all garage vehicles
     */
    public Observable<List<GarageVehicle>> syncGarage() {
        return garageVehicleManager.syncGarage();
    }

    /**
     * Synchronize the full garage manually, starting from the current garage.
     *
     * @return a Observable with all garage vehicles
     */
    public Observable<List<GarageVehicle>> syncGarageManual() {
        return garageVehicleManager.syncGarageManual();
    }

    /**
     * @param vehicleId - Vehicle id of garage vehicle
     * @return a Observable with vehicle location
     */
    @SuppressWarnings("unused")
    public Observable<LatLng> getVehiclePosition(String vehicleId) {
        return garageVehicleManager.getVehiclePosition(vehicleId);
    }
}
