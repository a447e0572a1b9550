/*
 * Calls ButtonsViewHolder.access$700 on the captured holder for each emitted value; the value
 * itself is not passed on, so only the arrival of an item matters.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$2 implements Action1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$2(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Creates a new instance per call, tied to the given holder.
     */
    public static ButtonsViewHolder$$Lambda$2 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$2(buttonsViewHolder);
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$700(this.holder);
    }
}
