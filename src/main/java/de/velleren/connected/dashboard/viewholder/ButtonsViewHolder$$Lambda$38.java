/*
 * Ignores the received value and calls the static ButtonsViewHolder.access$3300, firing once per
 * item.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$38 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$38 instance = new ButtonsViewHolder$$Lambda$38();

    private ButtonsViewHolder$$Lambda$38() {
    }

    /**
     * Returns the single shared instance.
     */
    public static ButtonsViewHolder$$Lambda$38 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$3300();
    }
}
