/*
 * Subscription body that reads all stored vehicles for the current account, emits them as one
 * ConnectedVehicles wrapper, and then completes. The read runs synchronously on the subscribing
 * thread each time someone subscribes, so every subscription queries the database afresh.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.ConnectedVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicles;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public final class VehicleListOnSubscribe implements Observable.OnSubscribe
{
    private final ConnectedVehicleManager extension;

    private VehicleListOnSubscribe(ConnectedVehicleManager extension)
    {
        this.extension = extension;
    }

    public static VehicleListOnSubscribe create(ConnectedVehicleManager extension)
    {
        return new VehicleListOnSubscribe(extension);
    }

    @Override
    public final void call(Object object)
    {
        Subscriber<? super ConnectedVehicles> subscriber = (Subscriber)object;
        Database database = this.extension.database;
        AccountManager accountManager = this.extension.accountManager;
        ArrayList vehicleList = ConnectedVehicleDatabaseService.getVehicles(database, AccountBase.retrieve(accountManager.preferences, accountManager.gson));
        ConnectedVehicles connectedVehicles = new ConnectedVehicles();
        connectedVehicles.setConnectedVehicles(vehicleList);
        // The fromDb flag is set to true on every wrapper this emits, since its list always comes
        // from the database read above.
        connectedVehicles.setFromDb(true);
        // Exactly one item is emitted and then the stream completes; an empty database still
        // yields a wrapper holding whatever list getVehicles returned.
        subscriber.onNext(connectedVehicles);
        subscriber.onCompleted();
    }
}
