/*
 * Ends a switch without changing cars: it ignores the value it receives, turns the diax switcher
 * off first and tells the optional callback afterwards.
 */
package de.velleren.connected.garage.switchcar;


import rx.functions.Action1;

public final class SwitchTurnOffAction implements Action1 {
    private final HandleSwitchDialogCallback callback;
    private final SwitchToGarageVinCarDialog dialog;

    private SwitchTurnOffAction(SwitchToGarageVinCarDialog dialog, HandleSwitchDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static SwitchTurnOffAction create(SwitchToGarageVinCarDialog dialog, HandleSwitchDialogCallback callback) {
        return new SwitchTurnOffAction(dialog, callback);
    }

    public final void call(java.lang.Object ignored) {
        this.dialog.diaxSwitcher.turnOff();
        // A null callback is allowed and simply skips the notification.
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }

}
