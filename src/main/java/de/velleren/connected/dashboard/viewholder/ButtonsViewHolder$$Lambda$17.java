/*
 * Maps each Long to the result of the static ButtonsViewHolder.access$2400, as a stateless RxJava
 * Func1.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$17 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$17 instance = new ButtonsViewHolder$$Lambda$17();

    private ButtonsViewHolder$$Lambda$17() {
    }

    public static ButtonsViewHolder$$Lambda$17 create() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A non-Long input fails the cast; null passes to access$2400 as is.
        return ButtonsViewHolder.access$2400((Long) obj);
    }
}
