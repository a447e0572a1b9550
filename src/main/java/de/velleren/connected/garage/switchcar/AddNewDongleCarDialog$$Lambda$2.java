package de.velleren.connected.garage.switchcar;


import rx.functions.Action1;

/**
 * Action1 for the error path; the emitted value is ignored and only the captured dialog and
 * callback are used.
 */
public final class AddNewDongleCarDialog$$Lambda$2 implements Action1 {
    private final AddNewDongleCarDialog dialog;
    private final HandleSwitchDialogCallback callback;

    private AddNewDongleCarDialog$$Lambda$2(AddNewDongleCarDialog addNewDongleCarDialog, HandleSwitchDialogCallback callback) {
        this.dialog = addNewDongleCarDialog;
        this.callback = callback;
    }

    public static AddNewDongleCarDialog$$Lambda$2 lambdaFactory$(AddNewDongleCarDialog addNewDongleCarDialog, HandleSwitchDialogCallback callback) {
        return new AddNewDongleCarDialog$$Lambda$2(addNewDongleCarDialog, callback);
    }

    @Override
    public final void call(Object obj) {
        AddNewDongleCarDialog.onDialogError(this.dialog, this.callback);
    }
}
