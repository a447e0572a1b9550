/*
 * Holds the collaborators of the vehicle-switch screen in package-visible fields that the action
 * classes read and write directly, plus a CompositeSubscription that gathers their Rx work so
 * close() can cancel it in one step.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.subscriptions.CompositeSubscription;

public class SwitchCarPresenter implements Disposable {

    SwitchCarActivity activity;
    final GarageProvider garageProvider;
    final LiveDongleProvider dongleProvider;
    DiaxSwitcher diaxSwitcher;
    /**
     * Written by SelectVehicleAction each time a vehicle is emitted.
     */
    GarageVehicle currentVehicle;
    CompositeSubscription subscriptions;

    SwitchCarPresenter(SwitchCarActivity activity, GarageProvider garageProvider, LiveDongleProvider dongleProvider, DiaxSwitcher diaxSwitcher) {
        this.activity = activity;
        this.garageProvider = garageProvider;
        this.dongleProvider = dongleProvider;
        this.diaxSwitcher = diaxSwitcher;
        subscriptions = new CompositeSubscription();
    }

    public static void dismissProgressDialog(TransparentProgressDialog dialog) {
        TransparentProgressDialog.dismissSafely(dialog);
    }

    @Override
    public void close() {
        // Unsubscribes every subscription added so far at once; the field is then null, so the
        // presenter cannot be reused after close.
        subscriptions.unsubscribe();
        subscriptions = null;
    }
}
