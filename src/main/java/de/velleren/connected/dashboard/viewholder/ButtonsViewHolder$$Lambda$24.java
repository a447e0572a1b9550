/*
 * Delivers each List it receives, with the captured holder, to ButtonsViewHolder.access$3100; it
 * differs from ButtonsViewHolder$$Lambda$23 only in that target method.
 */
package de.velleren.connected.dashboard.viewholder;

import java.util.List;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$24 implements Action1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$24(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    public static ButtonsViewHolder$$Lambda$24 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$24(buttonsViewHolder);
    }

    @Override
    public final void call(Object obj) {
        // The raw List cast checks only that the value is a List, not its elements.
        ButtonsViewHolder.access$3100(this.holder, (List) obj);
    }
}
