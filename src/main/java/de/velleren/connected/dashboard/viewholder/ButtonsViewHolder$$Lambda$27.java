/*
 * Passes each GarageVehicle it receives to the static ButtonsViewHolder.access$3600, with no
 * holder or view captured.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$27 implements Action1 {
    private static final ButtonsViewHolder$$Lambda$27 instance = new ButtonsViewHolder$$Lambda$27();

    private ButtonsViewHolder$$Lambda$27() {
    }

    /**
     * Returns the one shared instance, since nothing is captured.
     */
    public static ButtonsViewHolder$$Lambda$27 create() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$3600((GarageVehicle) obj);
    }
}
