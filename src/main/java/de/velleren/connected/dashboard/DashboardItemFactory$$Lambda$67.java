/*
 * Stateless Func1 that maps a LocationProviderStatus through the static
 * DashboardItemFactory.lambda$null$29, with no factory involved.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.api.dongle.track.LocationProviderStatus;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$67 implements Func1 {
    private static final DashboardItemFactory$$Lambda$67 instance = new DashboardItemFactory$$Lambda$67();

    private DashboardItemFactory$$Lambda$67() {
    }

    /**
     * Returns the one shared instance held in the static field.
     */
    public static DashboardItemFactory$$Lambda$67 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Inputs that are not a LocationProviderStatus fail at this cast.
        return DashboardItemFactory.lambda$null$29((LocationProviderStatus) obj);
    }
}
