package de.velleren.connected.garage.switchcar;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;

/**
 * Holds the dongle switcher so a refused or failed add-car dialog can turn the dongle off again.
 */
public class AddNewDongleCarDialog {
    final DiaxSwitcher diaxSwitcher;

    public AddNewDongleCarDialog(DiaxSwitcher diaxSwitcher) {
        this.diaxSwitcher = diaxSwitcher;
    }

    // Answer of the dialog: start vehicle detection on yes, otherwise switch the dongle off
    static void onDialogResult(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback, BaseActivity activity,
            Boolean confirmed) {
        if (callback != null) {
            callback.onConfirm();
        }
        // The callback runs before either branch, so it fires whether the user accepted or
        // declined.
        if (confirmed) {
            ActivityCompat.startActivity(activity, new Intent(activity, VehicleDetectionActivity.class), null);
            return;
        }
        dialog.diaxSwitcher.turnOff();
    }

    /**
     * On a dialog error the dongle is turned off first and the callback runs afterwards, the
     * reverse of the result order.
     */
    static void onDialogError(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback) {
        dialog.diaxSwitcher.turnOff();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
