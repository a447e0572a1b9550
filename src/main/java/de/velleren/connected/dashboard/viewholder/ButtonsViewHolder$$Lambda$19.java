/*
 * Passes each SyncStatus it receives to the static ButtonsViewHolder.access$2600; one shared
 * instance serves every caller.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.sync.SyncStatus;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$19 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$19 instance = new ButtonsViewHolder$$Lambda$19();

    private ButtonsViewHolder$$Lambda$19() {
    }

    public static ButtonsViewHolder$$Lambda$19 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        // Any value other than a SyncStatus or null raises ClassCastException at this cast.
        ButtonsViewHolder.access$2600((SyncStatus) obj);
    }
}
