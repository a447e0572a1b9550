/*
 * Passes each DiaxSwitchEvent it receives to the static ButtonsViewHolder.access$4300 as a
 * stateless RxJava Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$34 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$34 instance = new ButtonsViewHolder$$Lambda$34();

    private ButtonsViewHolder$$Lambda$34() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static ButtonsViewHolder$$Lambda$34 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$4300((DiaxSwitchEvent) obj);
    }
}
