/*
 * Ignores the received value and calls the static ButtonsViewHolder.access$2900, so it fires once
 * per emitted item.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$22 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$22 instance = new ButtonsViewHolder$$Lambda$22();

    private ButtonsViewHolder$$Lambda$22() {
    }

    /**
     * Returns the single shared instance.
     */
    public static ButtonsViewHolder$$Lambda$22 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$2900();
    }
}
