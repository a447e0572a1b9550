/*
 * Delivers each Garage it receives to ButtonsViewHolder.access$4600 together with the captured
 * holder, as an RxJava Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.Garage;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$37 implements Action1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$37(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Creates a new instance per call, so each subscription keeps its own holder.
     */
    public static ButtonsViewHolder$$Lambda$37 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$37(buttonsViewHolder);
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$4600(this.holder, (Garage) obj);
    }
}
