/*
 * Action1 that delivers each emitted Trip to lambda$getTripDetails$146 on a captured
 * ButtonsViewHolder, preceded by three boolean flags fixed when lambdaFactory$ was called.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Action1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$6 implements Action1 {
    private final ButtonsViewHolder arg$1;
    /**
     * The flags are passed on in factory order z, z2, z3; swapping arguments at a lambdaFactory$
     * call site compiles but silently swaps their meaning.
     */
    private final boolean arg$2;
    private final boolean arg$3;
    private final boolean arg$4;

    private ButtonsViewHolder$$Lambda$6(ButtonsViewHolder buttonsViewHolder, boolean z, boolean z2, boolean z3) {
        this.arg$1 = buttonsViewHolder;
        this.arg$2 = z;
        this.arg$3 = z2;
        this.arg$4 = z3;
    }

    public static ButtonsViewHolder$$Lambda$6 lambdaFactory$(ButtonsViewHolder buttonsViewHolder, boolean z, boolean z2, boolean z3) {
        return new ButtonsViewHolder$$Lambda$6(buttonsViewHolder, z, z2, z3);
    }

    @Override
    public final void call(Object obj) {
        this.arg$1.lambda$getTripDetails$146(this.arg$2, this.arg$3, this.arg$4, (Trip) obj);
    }
}
