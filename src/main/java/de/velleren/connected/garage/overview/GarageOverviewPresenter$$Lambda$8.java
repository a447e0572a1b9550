package de.velleren.connected.garage.overview;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import rx.Observable;
import rx.functions.Func1;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;

final class GarageOverviewPresenter$$Lambda$8 implements Func1 {
    private final GarageOverviewPresenter arg$1;

    private GarageOverviewPresenter$$Lambda$8(GarageOverviewPresenter garageOverviewPresenter) {
        this.arg$1 = garageOverviewPresenter;
    }

    public static GarageOverviewPresenter$$Lambda$8 lambdaFactory$(GarageOverviewPresenter garageOverviewPresenter) {
        return new GarageOverviewPresenter$$Lambda$8(garageOverviewPresenter);
    }

    @Override
    public final Object call(Object obj) {
        BaseDialog createFromResources;
        // True offers the add-new-car confirmation with add and cancel buttons. False shows the
        // cannot-downgrade-during-trip notice with a single OK label. Both dialogs use the tag
        // "dialog_fragment".
        if (((Boolean) obj).booleanValue()) {
            createFromResources = BooleanDialog.createFromResources(this.arg$1.view.getBaseActivity(), R.string.dialog_add_new_car_title, R.string.dialog_add_new_car_message, R.string.dialog_add_new_car_button_add, R.string.dialog_cancel);
            createFromResources.show(this.arg$1.view.getSupportFragmentManager(), "dialog_fragment");
            return Observable.create(DialogResultOnSubscribe.create(createFromResources));
        }
        createFromResources = BooleanDialog.createFromResources(this.arg$1.view.getBaseActivity(), R.string.cannot_downgrade_during_trip_dialog_title, R.string.cannot_downgrade_during_trip_dialog_message, R.string.dialog_ok, 0);
        createFromResources.show(this.arg$1.view.getSupportFragmentManager(), "dialog_fragment");
        // The trip dialog's answer passes through Lambda10, so this branch always yields false and
        // any downstream step that acts on true is skipped.
        return Observable.create(DialogResultOnSubscribe.create(createFromResources)).map(GarageOverviewPresenter$$Lambda$10.lambdaFactory$());
    }
}
