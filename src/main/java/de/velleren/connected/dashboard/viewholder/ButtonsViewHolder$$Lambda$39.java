/*
 * Passes each Throwable it receives to the static ButtonsViewHolder.access$3400, fitting the
 * Action1 of Throwable form that RxJava subscribe takes for errors.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$39 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$39 instance = new ButtonsViewHolder$$Lambda$39();

    private ButtonsViewHolder$$Lambda$39() {
    }

    public static ButtonsViewHolder$$Lambda$39 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        // A non-Throwable value raises ClassCastException at this cast.
        ButtonsViewHolder.access$3400((Throwable) obj);
    }
}
