/*
 * Maps each ConnectedVehicle through ButtonsViewHolder.access$1900 with the captured holder as
 * first argument, so the result is computed against that holder.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$13 implements Func1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$13(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Builds a fresh instance per call, because each one wraps a distinct holder.
     */
    public static ButtonsViewHolder$$Lambda$13 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$13(buttonsViewHolder);
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$1900(this.holder, (ConnectedVehicle) obj);
    }
}
