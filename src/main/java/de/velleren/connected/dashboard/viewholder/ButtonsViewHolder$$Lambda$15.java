/*
 * Maps each GarageVehicle to the result of the static ButtonsViewHolder.access$2300 as a stateless
 * RxJava Func1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$15 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$15 instance = new ButtonsViewHolder$$Lambda$15();

    private ButtonsViewHolder$$Lambda$15() {
    }

    /**
     * Always returns the same instance; nothing is captured, so one instance serves all callers.
     */
    public static ButtonsViewHolder$$Lambda$15 create() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$2300((GarageVehicle) obj);
    }
}
