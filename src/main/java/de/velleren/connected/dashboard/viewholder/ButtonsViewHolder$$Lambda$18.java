/*
 * Passes each Long it receives to the static ButtonsViewHolder.access$2500 as a stateless RxJava
 * Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$18 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$18 instance = new ButtonsViewHolder$$Lambda$18();

    private ButtonsViewHolder$$Lambda$18() {
    }

    /**
     * Returns the one shared instance on every call.
     */
    public static ButtonsViewHolder$$Lambda$18 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$2500((Long) obj);
    }
}
