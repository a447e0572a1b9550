/*
 * Passes each DongleConnectionState it receives to the static ButtonsViewHolder.access$4500 as a
 * stateless RxJava Action1.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$36 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$36 instance = new ButtonsViewHolder$$Lambda$36();

    private ButtonsViewHolder$$Lambda$36() {
    }

    public static ButtonsViewHolder$$Lambda$36 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        // A value of another type raises ClassCastException here before access$4500 runs.
        ButtonsViewHolder.access$4500((DongleConnectionState) obj);
    }
}
