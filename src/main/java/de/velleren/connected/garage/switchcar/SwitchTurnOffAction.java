package de.velleren.connected.garage.switchcar;


import rx.functions.Action1;

public final class SwitchTurnOffAction implements Action1 {
    private final HandleSwitchDialogCallback callback;
    private final SwitchToGarageVinCarDialog dialog;

    private SwitchTurnOffAction(SwitchToGarageVinCarDialog switchToGarageVinCarDialog, HandleSwitchDialogCallback callback) {
        this.dialog = switchToGarageVinCarDialog;
        this.callback = callback;
    }

    public static SwitchTurnOffAction create(SwitchToGarageVinCarDialog switchToGarageVinCarDialog, HandleSwitchDialogCallback callback) {
        return new SwitchTurnOffAction(switchToGarageVinCarDialog, callback);
    }

    /**
     * Turns the switcher off before the optional callback runs, so the callback sees it already
     * off.
     */
    public final void call(java.lang.Object obj) {
        this.dialog.diaxSwitcher.turnOff();
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }

}
