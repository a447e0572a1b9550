/*
 * Maps each Trip to the result of the static ButtonsViewHolder.access$4000 as a stateless RxJava
 * Func1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$31 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$31 instance = new ButtonsViewHolder$$Lambda$31();

    private ButtonsViewHolder$$Lambda$31() {
    }

    public static ButtonsViewHolder$$Lambda$31 create() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A non-Trip input fails the cast; null passes through unchanged.
        return ButtonsViewHolder.access$4000((Trip) obj);
    }
}
