/*
 * Func1 tied to a ButtonsViewHolder and a Trip that maps each Long through lambda$null$155 with
 * that Trip, returning whatever the handler produces.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$8 implements Func1 {
    private final ButtonsViewHolder arg$1;
    private final Trip arg$2;

    private ButtonsViewHolder$$Lambda$8(ButtonsViewHolder buttonsViewHolder, Trip trip) {
        this.arg$1 = buttonsViewHolder;
        this.arg$2 = trip;
    }

    public static ButtonsViewHolder$$Lambda$8 lambdaFactory$(ButtonsViewHolder buttonsViewHolder, Trip trip) {
        return new ButtonsViewHolder$$Lambda$8(buttonsViewHolder, trip);
    }

    @Override
    public final Object call(Object obj) {
        // The Trip is passed first, then the Long; a non-Long input throws ClassCastException
        // before the handler runs.
        return this.arg$1.lambda$null$155(this.arg$2, (Long) obj);
    }
}
