/*
 * Hook notified by the dongle-car dialog handlers once a dialog answer or a dialog error has been
 * handled.
 */
package de.velleren.connected.garage.switchcar;

public interface HandleSwitchDialogCallback {
    void onConfirm();
}
