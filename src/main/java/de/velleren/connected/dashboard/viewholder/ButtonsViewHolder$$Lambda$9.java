/*
 * Stateless Func1 that casts each value to Trip and returns ButtonsViewHolder.lambda$null$157 of
 * it; getInstance always hands out the same shared instance.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$9 implements Func1 {
    private static final ButtonsViewHolder$$Lambda$9 instance = new ButtonsViewHolder$$Lambda$9();

    private ButtonsViewHolder$$Lambda$9() {
    }

    public static ButtonsViewHolder$$Lambda$9 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.lambda$null$157((Trip) obj);
    }
}
