package de.velleren.connected.garage.switchcar;


import rx.functions.Action1;

/**
 * Action1 for the error path; the emitted value is ignored and only the captured dialog and
 * callback are used.
 */
public final class AddNewDongleCarDialog$$Lambda$2 implements Action1 {
    private final AddNewDongleCarDialog dialog;
    private final BaseActivity$$Lambda$17 callback;

    private AddNewDongleCarDialog$$Lambda$2(AddNewDongleCarDialog addNewDongleCarDialog, BaseActivity$$Lambda$17 callback) {
        this.dialog = addNewDongleCarDialog;
        this.callback = callback;
    }

    public static AddNewDongleCarDialog$$Lambda$2 lambdaFactory$(AddNewDongleCarDialog addNewDongleCarDialog, BaseActivity$$Lambda$17 callback) {
        return new AddNewDongleCarDialog$$Lambda$2(addNewDongleCarDialog, callback);
    }

    @Override
    public final void call(Object obj) {
        AddNewDongleCarDialog.onDialogError(this.dialog, this.callback);
    }
}
