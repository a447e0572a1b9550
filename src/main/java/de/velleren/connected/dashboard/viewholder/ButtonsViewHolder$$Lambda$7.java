/*
 * Stateless Action1 that casts each emitted value to Long and hands it to
 * ButtonsViewHolder.lambda$null$149; one shared instance serves every caller.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$7 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$7 instance = new ButtonsViewHolder$$Lambda$7();

    private ButtonsViewHolder$$Lambda$7() {
    }

    public static ButtonsViewHolder$$Lambda$7 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.lambda$null$149((Long) obj);
    }
}
