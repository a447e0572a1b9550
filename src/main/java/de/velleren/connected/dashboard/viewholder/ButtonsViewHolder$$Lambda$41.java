/*
 * Func1 that ignores its input and returns ButtonsViewHolder.lambda$null$137 applied to the
 * ConnectedVehicle captured when lambdaFactory$ built it.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Func1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$41 implements Func1 {
    /**
     * Fixed per instance, so each lambdaFactory$ call yields a new object bound to its own
     * vehicle.
     */
    private final ConnectedVehicle arg$1;

    private ButtonsViewHolder$$Lambda$41(ConnectedVehicle connectedVehicle) {
        this.arg$1 = connectedVehicle;
    }

    public static ButtonsViewHolder$$Lambda$41 lambdaFactory$(ConnectedVehicle connectedVehicle) {
        return new ButtonsViewHolder$$Lambda$41(connectedVehicle);
    }

    @Override
    public final Object call(Object obj) {
        // The incoming obj is never read, so the result depends only on the captured vehicle.
        return ButtonsViewHolder.lambda$null$137(this.arg$1);
    }
}
