/*
 * Maps each GarageVehicle to the result of the static ButtonsViewHolder.access$3800 as a stateless
 * RxJava Func1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$29 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$29 instance = new ButtonsViewHolder$$Lambda$29();

    private ButtonsViewHolder$$Lambda$29() {
    }

    /**
     * Hands back the single shared instance on every call.
     */
    public static ButtonsViewHolder$$Lambda$29 create() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$3800((GarageVehicle) obj);
    }
}
