/*
 * Runs the static ButtonsViewHolder.access$4200 whenever it is invoked as an RxJava Action0, which
 * takes no argument.
 */
package de.velleren.connected.dashboard.viewholder;

import rx.functions.Action0;

final class ButtonsViewHolder$$Lambda$33 implements Action0 {
    private static final ButtonsViewHolder$$Lambda$33 instance = new ButtonsViewHolder$$Lambda$33();

    private ButtonsViewHolder$$Lambda$33() {
    }

    /**
     * Returns the same shared instance each time.
     */
    public static ButtonsViewHolder$$Lambda$33 create() {
        return instance;
    }

    @Override
    public final void call() {
        ButtonsViewHolder.access$4200();
    }
}
