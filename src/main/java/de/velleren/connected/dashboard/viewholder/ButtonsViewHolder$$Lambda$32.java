/*
 * Maps each Trip through ButtonsViewHolder.access$4100 with the captured holder as first argument,
 * returning that result as this RxJava Func1's output.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$32 implements Func1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$32(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Creates a fresh instance on each call, bound to the given holder.
     */
    public static ButtonsViewHolder$$Lambda$32 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$32(buttonsViewHolder);
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$4100(this.holder, (Trip) obj);
    }
}
