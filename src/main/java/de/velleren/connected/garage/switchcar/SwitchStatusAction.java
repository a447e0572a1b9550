/*
 * Reacts to the ident status that ends a car switch by notifying the callback and sending the user
 * to the next screen. Missing mileage leads to the mileage setup for the current vehicle. A
 * missing login opens the login screen and turns the diax switcher off. Every other status opens
 * the dashboard with a forced ident. The garage provider, switcher and dongle provider are all
 * read from the shared dialog.
 */
package de.velleren.connected.garage.switchcar;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.setup.MileageSupportActivity;

import rx.functions.Action1;

public final class SwitchStatusAction implements Action1 {
    private final HandleSwitchDialogCallback callback;
    private final SwitchToGarageVinCarDialog dialog;
    private final BaseActivity activity;

    private SwitchStatusAction(SwitchToGarageVinCarDialog dialog, HandleSwitchDialogCallback callback, BaseActivity activity) {
        this.dialog = dialog;
        this.callback = callback;
        this.activity = activity;
    }

    public static SwitchStatusAction create(SwitchToGarageVinCarDialog dialog, HandleSwitchDialogCallback callback, BaseActivity activity) {
        return new SwitchStatusAction(dialog, callback, activity);
    }

    public final void call(java.lang.Object status) {
        IdentStatus identStatus = (IdentStatus) status;
        // The callback is optional and is told of the confirmation before any navigation starts.
        if (this.callback != null) {
            this.callback.onConfirm();
        }
        // In the mileage branch this vehicle's id is read, so for those statuses the provider must
        // hold a current vehicle.
        GarageVehicle currentVehicle = this.dialog.garageProvider.getGarageVehicleSimple();
        Object[] logArgs = new Object[2];
        logArgs[0] = identStatus.name();
        logArgs[1] = currentVehicle;
        if (identStatus == IdentStatus.MILEAGE_NOT_AVAILABLE_AND_NOT_SET || identStatus == IdentStatus.MILEAGE_NOT_SET) {
            Intent action = new Intent(this.activity, MileageSupportActivity.class);
            action.putExtra("key_vehicle_id", currentVehicle.getVehicleId());
            // NEW_TASK | CLEAR_TASK: the target becomes the only activity in a fresh task.
            action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityCompat.startActivity(this.activity, action, null);
            // Returning here keeps the dashboard from also being started for a mileage status.
            return;
        }
        if (identStatus == IdentStatus.NOT_LOGGED_IN) {
            ActivityCompat.startActivity(this.activity, new Intent(this.activity, LoginActivity.class), null);
            this.dialog.diaxSwitcher.turnOff();
        } else {
            // Only OK is published as an ident event; any status other than the mileage and login
            // cases still opens the dashboard below without it.
            if (identStatus == IdentStatus.OK) {
                this.dialog.liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
            }
            Intent action = new Intent(this.activity, DashboardActivity.class);
            action.putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true);
            action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityCompat.startActivity(this.activity, action, null);
        }
    }
}
