/*
 * Captures only a View and passes it, with each HashMap it receives, to the static
 * ButtonsViewHolder.access$3500; no holder is captured.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import java.util.HashMap;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$26 implements Action1 {
    private final View view;

    private ButtonsViewHolder$$Lambda$26(View view) {
        this.view = view;
    }

    public static ButtonsViewHolder$$Lambda$26 create(View view) {
        return new ButtonsViewHolder$$Lambda$26(view);
    }

    @Override
    public final void call(Object obj) {
        // The raw HashMap cast does not check key or value types.
        ButtonsViewHolder.access$3500(this.view, (HashMap) obj);
    }
}
