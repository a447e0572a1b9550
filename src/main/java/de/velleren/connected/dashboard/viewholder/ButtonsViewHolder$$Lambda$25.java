/*
 * Delivers each GarageVehicle it receives to ButtonsViewHolder.access$3200 together with the
 * captured holder, as an RxJava Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$25 implements Action1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$25(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Builds a new instance per call, so each subscription keeps its own holder.
     */
    public static ButtonsViewHolder$$Lambda$25 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$25(buttonsViewHolder);
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$3200(this.holder, (GarageVehicle) obj);
    }
}
