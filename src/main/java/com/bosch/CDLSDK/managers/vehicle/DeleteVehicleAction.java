/*
 * Rx side-effect callback that removes one vehicle from the local database. The vehicle is fixed
 * at creation and the emitted item is ignored. The account is read from the manager's preferences
 * each time call runs, so the delete applies to whichever account is current at that moment.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.ConnectedVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Action1;

public final class DeleteVehicleAction implements Action1
{
    private final ConnectedVehicleManager manager;
    private final ConnectedVehicle        vehicle;

    private DeleteVehicleAction(ConnectedVehicleManager extension, ConnectedVehicle connectedVehicle)
    {
        manager = extension;
        vehicle = connectedVehicle;
    }

    public static DeleteVehicleAction create(ConnectedVehicleManager extension, ConnectedVehicle connectedVehicle)
    {
        return new DeleteVehicleAction(extension, connectedVehicle);
    }

    @Override
    public final void call(Object object)
    {
        // The database and account manager come from the manager's injected fields, so the manager
        // must be fully constructed before this runs.
        Database database = manager.database;
        AccountManager accountManager = manager.accountManager;
        ConnectedVehicleDatabaseService.deleteVehicle(database, AccountBase.retrieve(accountManager.preferences, accountManager.gson), vehicle);
    }
}
