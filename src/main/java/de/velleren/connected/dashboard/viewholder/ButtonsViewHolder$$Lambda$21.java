/*
 * Delivers each GarageVehicle it receives to ButtonsViewHolder.access$2800 together with the
 * captured holder, as an RxJava Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$21 implements Action1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$21(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Each call yields a new instance bound to the given holder; a null holder is stored and
     * reaches access$2800 without a check.
     */
    public static ButtonsViewHolder$$Lambda$21 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$21(buttonsViewHolder);
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$2800(this.holder, (GarageVehicle) obj);
    }
}
