/*
 * Maps each ConnectedVehicle to the result of the static ButtonsViewHolder.access$1800, acting as
 * a stateless RxJava Func1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$12 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$12 instance = new ButtonsViewHolder$$Lambda$12();

    private ButtonsViewHolder$$Lambda$12() {
    }

    /**
     * Hands out the single shared instance rather than allocating a new one.
     */
    public static ButtonsViewHolder$$Lambda$12 create() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$1800((ConnectedVehicle) obj);
    }
}
