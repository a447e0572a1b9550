/*
 * Maps each GarageVehicle to the result of saveGarageVehicle on a captured GarageProvider, so a
 * stream can turn vehicles into save calls against that provider.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final class ButtonsViewHolder$$Lambda$16 implements Func1 {
    private final GarageProvider provider;

    private ButtonsViewHolder$$Lambda$16(GarageProvider garageProvider) {
        this.provider = garageProvider;
    }

    public static ButtonsViewHolder$$Lambda$16 create(GarageProvider garageProvider) {
        return new ButtonsViewHolder$$Lambda$16(garageProvider);
    }

    @Override
    public final Object call(Object obj) {
        // The vehicle reaches the provider unchanged after the cast, and whatever
        // saveGarageVehicle returns becomes this Func1's result.
        return this.provider.saveGarageVehicle((GarageVehicle) obj);
    }
}
