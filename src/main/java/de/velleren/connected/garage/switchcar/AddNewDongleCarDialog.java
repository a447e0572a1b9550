/*
 * Handles the answer to a yes/no dialog about adding a dongle vehicle: a confirmed answer opens
 * vehicle detection, and a refusal or a failed dialog turns the DiaxSwitcher off. The two nested
 * Action1 classes adapt the static handlers so they can be passed as Rx success and error
 * callbacks. Both paths also notify the optional HandleSwitchDialogCallback.
 */
package de.velleren.connected.garage.switchcar;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;

import rx.functions.Action1;

public class AddNewDongleCarDialog {
    /**
     * The switcher that both the refusal path and the error path turn off.
     */
    final DiaxSwitcher diaxSwitcher;

    public AddNewDongleCarDialog(DiaxSwitcher diaxSwitcher) {
        this.diaxSwitcher = diaxSwitcher;
    }

    // Answer of the dialog: start vehicle detection on yes, otherwise switch the dongle off
    static void onDialogResult(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback, BaseActivity activity,
            Boolean confirmed) {
        // The callback fires before either branch runs, so it is notified whether the user
        // accepted or declined.
        if (callback != null) {
            callback.onConfirm();
        }
        // The Boolean is unboxed here, so a null answer is not accepted.
        if (confirmed) {
            // The return keeps the confirm path from reaching turnOff below.
            ActivityCompat.startActivity(activity, new Intent(activity, VehicleDetectionActivity.class), null);
            return;
        }
        dialog.diaxSwitcher.turnOff();
    }

    static void onDialogError(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback) {
        // The error path turns the switcher off first and notifies the callback second, the
        // reverse of the order in onDialogResult.
        dialog.diaxSwitcher.turnOff();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * Rx success callback: casts the emitted Object to Boolean and forwards it to onDialogResult.
     */
    public static final class DialogResultAction implements Action1 {
        private final AddNewDongleCarDialog dialog;
        private final HandleSwitchDialogCallback callback;
        private final BaseActivity activity;

        private DialogResultAction(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback, BaseActivity activity) {
            this.dialog = dialog;
            this.callback = callback;
            this.activity = activity;
        }

        public static DialogResultAction create(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback, BaseActivity activity) {
            return new DialogResultAction(dialog, callback, activity);
        }

        @Override
        public final void call(Object confirmed) {
            AddNewDongleCarDialog.onDialogResult(this.dialog, this.callback, this.activity, (Boolean) confirmed);
        }
    }

    /**
     * Rx error callback: the error object is ignored and only onDialogError runs.
     */
    public static final class DialogErrorAction implements Action1 {
        private final AddNewDongleCarDialog dialog;
        private final HandleSwitchDialogCallback callback;

        private DialogErrorAction(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        public static DialogErrorAction create(AddNewDongleCarDialog dialog, HandleSwitchDialogCallback callback) {
            return new DialogErrorAction(dialog, callback);
        }

        @Override
        public final void call(Object error) {
            AddNewDongleCarDialog.onDialogError(this.dialog, this.callback);
        }
    }
}
