package de.velleren.connected.garage.upgradecar;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.BooleanDialog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs when the garage loads: shows it, and if a garage vehicle already has the identified vin,
 * asks whether to upgrade that entry.
 */
final class UpgradeCarPresenter$$Lambda$1 implements Action1 {
    private final UpgradeCarPresenter presenter;

    private UpgradeCarPresenter$$Lambda$1(UpgradeCarPresenter presenter) {
        this.presenter = presenter;
    }

    public static UpgradeCarPresenter$$Lambda$1 create(UpgradeCarPresenter presenter) {
        return new UpgradeCarPresenter$$Lambda$1(presenter);
    }

    @Override
    public final void call(Object obj) {
        Garage garage = (Garage) obj;
        this.presenter.activity.showGarage(garage);
        // This throws if presenter.vehicle is still null when the garage arrives.
        String vin = this.presenter.vehicle.getVin();
        // skip the placeholder vin
        if (vin != null && !vin.equals("-----------------")) {
            List<GarageVehicle> vehicles = garage.getVehicles();
            int vCount = vehicles.size();
            for (int i = 0; i < vCount; i++) {
                GarageVehicle garageVehicle = vehicles.get(i);
                if (vin.equals(garageVehicle.getVin())) {
                    BooleanDialog simpleDialog = BooleanDialog.createWithTexts(this.presenter.activity.getHostResources().getString(R.string.upgrade_no_dongle_has_vin_dialog_title), this.presenter.activity.getHostResources().getString(R.string.upgrade_no_dongle_has_vin_dialog_message), this.presenter.activity.getHostResources().getString(R.string.button_next), this.presenter.activity.getHostResources().getString(R.string.dialog_cancel));
                    // The dialog result drives the flow, so the user must not be able to dismiss
                    // it without choosing.
                    simpleDialog.setCancelable(false);
                    CompositeSubscription compositeSubscription = this.presenter.subscriptions;
                    android.support.v4.app.FragmentManager supportFragmentManager = this.presenter.activity.getSupportFragmentManager();
                    simpleDialog.show(supportFragmentManager, "dialog_fragment");
                    // The answer goes to lambda 10 with the matching vehicle and is tracked in
                    // subscriptions so close cancels it.
                    compositeSubscription.add(Observable.create(DialogResultOnSubscribe.create(simpleDialog)).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("upgrade, dialog no dongle has vin", UpgradeCarPresenter$$Lambda$10.create(this.presenter, garageVehicle))));
                    // Only the first matching vehicle is offered.
                    return;
                }
            }
        }
    }
}
