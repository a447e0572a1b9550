/*
 * Action1 that forwards each emitted GarageVehicle to lambda$getVehicle$138 on one specific
 * ButtonsViewHolder, together with an int captured at creation.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final /* synthetic */ class ButtonsViewHolder$$Lambda$42 implements Action1 {
    /**
     * This strong reference keeps the holder reachable for as long as anything holds this action.
     */
    private final ButtonsViewHolder arg$1;
    private final int arg$2;

    private ButtonsViewHolder$$Lambda$42(ButtonsViewHolder buttonsViewHolder, int i) {
        this.arg$1 = buttonsViewHolder;
        this.arg$2 = i;
    }

    public static ButtonsViewHolder$$Lambda$42 lambdaFactory$(ButtonsViewHolder buttonsViewHolder, int i) {
        return new ButtonsViewHolder$$Lambda$42(buttonsViewHolder, i);
    }

    @Override
    public final void call(Object obj) {
        // The captured int goes first, then the emitted value cast to GarageVehicle.
        this.arg$1.lambda$getVehicle$138(this.arg$2, (GarageVehicle) obj);
    }
}
