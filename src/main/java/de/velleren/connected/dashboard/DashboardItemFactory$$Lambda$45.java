/*
 * Stateless Func1 mapping a FuelLevel through DashboardItemFactory.lambda$toFuelItem$217, the
 * companion of the $216 mapping.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.carstatus.FuelLevel;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$45 implements Func1 {
    private static final DashboardItemFactory$$Lambda$45 instance = new DashboardItemFactory$$Lambda$45();

    private DashboardItemFactory$$Lambda$45() {
    }

    /**
     * Returns the single preallocated instance rather than creating one per call.
     */
    public static DashboardItemFactory$$Lambda$45 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // The cast accepts null but rejects any other type.
        return DashboardItemFactory.lambda$toFuelItem$217((FuelLevel) obj);
    }
}
