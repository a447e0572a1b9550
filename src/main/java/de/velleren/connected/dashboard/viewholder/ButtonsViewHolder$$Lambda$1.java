/*
 * Hands each List it receives as an RxJava Action1 to the static ButtonsViewHolder.access$600,
 * keeping no state of its own.
 */
package de.velleren.connected.dashboard.viewholder;

import java.util.List;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$1 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$1 instance = new ButtonsViewHolder$$Lambda$1();

    private ButtonsViewHolder$$Lambda$1() {
    }

    /**
     * Returns the one shared instance on every call.
     */
    public static ButtonsViewHolder$$Lambda$1 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$600((List) obj);
    }
}
