/*
 * Runs the static ButtonsViewHolder.access$4400 when invoked as an argumentless RxJava Action0;
 * unlike the other classes here, this one is public.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action0;

public final class ButtonsViewHolder$$Lambda$35 implements Action0 {
    private static final ButtonsViewHolder$$Lambda$35 instance = new ButtonsViewHolder$$Lambda$35();

    private ButtonsViewHolder$$Lambda$35() {
    }

    /**
     * Returns the one shared instance.
     */
    public static ButtonsViewHolder$$Lambda$35 create() {
        return instance;
    }

    @Override
    public final void call() {
        ButtonsViewHolder.access$4400();
    }
}
