/*
 * Turns a (confirmed, vehicle) pair into a stream of ident statuses. When the pair is confirmed,
 * it makes a vehicle current in the garage provider, reads one dongle connection state and maps it
 * to an ident status through the live dongle provider. Otherwise it turns the diax switcher off
 * and emits CAR_DISCONNECTED at once. All collaborators come from the dialog passed to create, and
 * its fields are read on each call.
 */
package de.velleren.connected.garage.switchcar;

import android.util.Pair;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class SwitchDialogFunction implements Func1 {
    private final SwitchToGarageVinCarDialog dialog;

    private SwitchDialogFunction(SwitchToGarageVinCarDialog dialog) {
        this.dialog = dialog;
    }

    public static SwitchDialogFunction create(SwitchToGarageVinCarDialog dialog) {
        return new SwitchDialogFunction(dialog);
    }

    public final java.lang.Object call(java.lang.Object switchPair) {
        Pair<Boolean, GarageVehicle> pair = (Pair) switchPair;
        // pair.first is unboxed here, so a null Boolean throws; true means the switch was
        // confirmed.
        if (pair.first.booleanValue()) {
            // The dialog's own vehicle takes priority, and pair.second is used only when the
            // dialog was built without one.
            if (this.dialog.garageVehicle != null) {
                this.dialog.garageProvider.setCurrentGarageVehicle(this.dialog.garageVehicle);
            } else {
                this.dialog.garageProvider.setCurrentGarageVehicle(pair.second);
            }
            // the provider is captured when the chain is built
            final LiveDongleProvider liveDongleProvider = this.dialog.liveDongleProvider;
            // take(1) keeps only the first connection state, and single() makes the stream fail if
            // the source completes without emitting any.
            return this.dialog.liveDongleProvider.getConnectionState().take(1).single().doOnNext(new Action1() {
                public final void call(Object connectionState) {
                    Object[] logArgs = new Object[1];
                    logArgs[0] = ((DongleConnectionState) connectionState).name();
                }
            }).flatMap(new Func1() {
                public final Object call(Object connectionState) {
                    return liveDongleProvider.getIdentStatus((DongleConnectionState) connectionState);
                }
            }).doOnNext(new Action1() {
                public final void call(Object identStatus) {
                    Object[] logArgs = new Object[1];
                    logArgs[0] = ((IdentStatus) identStatus).name();
                }
            });
        }
        // This runs only for an unconfirmed pair, because the confirmed branch has already
        // returned above.
        this.dialog.diaxSwitcher.turnOff();
        return Observable.just(IdentStatus.CAR_DISCONNECTED);
    }
}
