/*
 * Rx side-effect callback that writes each emitted vehicle back to the local database, under the
 * account read from the manager's preferences at call time. Unlike the delete action, it holds no
 * vehicle of its own. The emitted item is cast to ConnectedVehicle, and the update's return value
 * is dropped.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.ConnectedVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Action1;

public final class UpdateVehicleAction implements Action1
{
    private final ConnectedVehicleManager manager;

    private UpdateVehicleAction(ConnectedVehicleManager extension)
    {
        manager = extension;
    }

    public static UpdateVehicleAction create(ConnectedVehicleManager extension)
    {
        return new UpdateVehicleAction(extension);
    }

    @Override
    public final void call(Object object)
    {
        ConnectedVehicle connectedVehicle = (ConnectedVehicle) object;
        Database database = manager.database;
        AccountManager accountManager = manager.accountManager;
        ConnectedVehicleDatabaseService.updateVehicle(database, AccountBase.retrieve(accountManager.preferences, accountManager.gson), connectedVehicle);
    }
}
