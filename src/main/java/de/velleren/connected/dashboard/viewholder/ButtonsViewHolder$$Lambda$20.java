/*
 * Passes each SyncStatus it receives to the static ButtonsViewHolder.access$2700; it matches
 * ButtonsViewHolder$$Lambda$19 except for the method it calls.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.sync.SyncStatus;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$20 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$20 instance = new ButtonsViewHolder$$Lambda$20();

    private ButtonsViewHolder$$Lambda$20() {
    }

    /**
     * Returns the shared instance, as the class keeps no state.
     */
    public static ButtonsViewHolder$$Lambda$20 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$2700((SyncStatus) obj);
    }
}
