package de.velleren.connected.garage.switchcar;

import de.velleren.connected.BaseActivity;

import rx.functions.Action1;

/**
 * Action1 that forwards a dialog answer, cast to Boolean, to onDialogResult with the captured
 * dialog, callback and activity.
 */
public final class AddNewDongleCarDialog$$Lambda$1 implements Action1 {
    private final AddNewDongleCarDialog dialog;
    private final HandleSwitchDialogCallback callback;
    private final BaseActivity activity;

    private AddNewDongleCarDialog$$Lambda$1(AddNewDongleCarDialog addNewDongleCarDialog, HandleSwitchDialogCallback callback, BaseActivity baseActivity) {
        this.dialog = addNewDongleCarDialog;
        this.callback = callback;
        this.activity = baseActivity;
    }

    public static AddNewDongleCarDialog$$Lambda$1 lambdaFactory$(AddNewDongleCarDialog addNewDongleCarDialog, HandleSwitchDialogCallback callback, BaseActivity baseActivity) {
        return new AddNewDongleCarDialog$$Lambda$1(addNewDongleCarDialog, callback, baseActivity);
    }

    @Override
    public final void call(Object obj) {
        // A null answer would fail when unboxed in onDialogResult, so the dialog must emit true or
        // false.
        AddNewDongleCarDialog.onDialogResult(this.dialog, this.callback, this.activity, (Boolean) obj);
    }
}
