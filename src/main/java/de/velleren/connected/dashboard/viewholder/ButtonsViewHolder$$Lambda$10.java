/*
 * Hands each Trip it receives as an RxJava Action1 to the static ButtonsViewHolder.access$1500,
 * keeping no state of its own.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$10 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$10 instance = new ButtonsViewHolder$$Lambda$10();

    private ButtonsViewHolder$$Lambda$10() {
    }

    public static ButtonsViewHolder$$Lambda$10 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        // A value that is not a Trip fails this cast with ClassCastException.
        ButtonsViewHolder.access$1500((Trip) obj);
    }
}
