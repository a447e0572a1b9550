/*
 * Adapts a static ButtonsViewHolder handler to RxJava's Action1 by casting each emitted value to
 * String and passing it to lambda$displayStartDash$61.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$4 implements Action1 {
    /**
     * Every caller shares this one object through getInstance, which works because the adapter
     * holds no state.
     */
    private static final ButtonsViewHolder$$Lambda$4 instance = new ButtonsViewHolder$$Lambda$4();

    private ButtonsViewHolder$$Lambda$4() {
    }

    public static ButtonsViewHolder$$Lambda$4 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.lambda$displayStartDash$61((String) obj);
    }
}
