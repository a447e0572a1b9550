/*
 * Passes each VehicleConnectionEvent it receives to the static ButtonsViewHolder.access$800 as a
 * stateless RxJava Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$3 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$3 instance = new ButtonsViewHolder$$Lambda$3();

    private ButtonsViewHolder$$Lambda$3() {
    }

    public static ButtonsViewHolder$$Lambda$3 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        // A value of another type raises ClassCastException at this cast before access$800 runs.
        ButtonsViewHolder.access$800((VehicleConnectionEvent) obj);
    }
}
