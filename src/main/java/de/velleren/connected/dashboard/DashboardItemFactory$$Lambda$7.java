/*
 * Stateless Func1 that applies HasDongle.check to each incoming GarageVehicle and returns its
 * result.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.HasDongle;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$7 implements Func1 {
    /**
     * A single instance is created at class initialisation and reused.
     */
    private static final DashboardItemFactory$$Lambda$7 instance = new DashboardItemFactory$$Lambda$7();

    private DashboardItemFactory$$Lambda$7() {
    }

    public static DashboardItemFactory$$Lambda$7 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Null passes the cast and goes on to HasDongle.check; other non-vehicle types fail at the
        // cast.
        return HasDongle.check((GarageVehicle) obj);
    }
}
