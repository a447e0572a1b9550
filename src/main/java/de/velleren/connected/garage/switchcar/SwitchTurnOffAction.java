package de.velleren.connected.garage.switchcar;


import rx.functions.Action1;

public final class SwitchTurnOffAction implements Action1 {
    private final BaseActivity$$Lambda$18 callback;
    private final SwitchToGarageVinCarDialog dialog;

    private SwitchTurnOffAction(SwitchToGarageVinCarDialog switchToGarageVinCarDialog, BaseActivity$$Lambda$18 baseActivity$$Lambda$18) {
        this.dialog = switchToGarageVinCarDialog;
        this.callback = baseActivity$$Lambda$18;
    }

    public static SwitchTurnOffAction create(SwitchToGarageVinCarDialog switchToGarageVinCarDialog, BaseActivity$$Lambda$18 baseActivity$$Lambda$18) {
        return new SwitchTurnOffAction(switchToGarageVinCarDialog, baseActivity$$Lambda$18);
    }

    /**
     * Turns the switcher off before the optional callback runs, so the callback sees it already
     * off.
     */
    public final void call(java.lang.Object obj) {
        this.dialog.diaxSwitcher.turnOff();
        if (this.callback != null) {
            this.callback.onDone();
        }
    }

}
