/*
 * Maps each ConnectedVehicle through ButtonsViewHolder.access$2200, passing the captured holder
 * first; the returned Object is this Func1's result.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$14 implements Func1 {
    private final ButtonsViewHolder holder;

    private ButtonsViewHolder$$Lambda$14(ButtonsViewHolder buttonsViewHolder) {
        this.holder = buttonsViewHolder;
    }

    /**
     * Creates a new instance each time, capturing the given holder for later calls.
     */
    public static ButtonsViewHolder$$Lambda$14 create(ButtonsViewHolder buttonsViewHolder) {
        return new ButtonsViewHolder$$Lambda$14(buttonsViewHolder);
    }

    @Override
    public final Object call(Object obj) {
        return ButtonsViewHolder.access$2200(this.holder, (ConnectedVehicle) obj);
    }
}
