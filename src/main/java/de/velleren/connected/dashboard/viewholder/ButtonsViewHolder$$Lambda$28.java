/*
 * Maps each GarageVehicle through ButtonsViewHolder.access$3700, giving the captured holder as the
 * first argument; that result is this RxJava Func1's output.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$28 implements Func1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$28(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Creates a new instance per call, bound to the given holder.
     */
    public static ButtonsViewHolder$$Lambda$28 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$28(buttonsViewHolder);
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$3700(this.holder, (GarageVehicle) obj);
    }
}
