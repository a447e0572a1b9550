/*
 * Wraps ButtonsViewHolder.lambda$null$136 as an RxJava Func1: each value is cast to Long, and the
 * handler's return value becomes the mapped result.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Func1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$40 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$40 instance = new ButtonsViewHolder$$Lambda$40();

    private ButtonsViewHolder$$Lambda$40() {
    }

    public static ButtonsViewHolder$$Lambda$40 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A value that is not a Long throws ClassCastException here, before the handler runs.
        return ButtonsViewHolder.lambda$null$136((Long) obj);
    }
}
