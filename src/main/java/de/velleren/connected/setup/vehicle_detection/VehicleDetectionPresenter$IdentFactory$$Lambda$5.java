package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter$IdentFactory;

import java.util.Arrays;

import rx.functions.Action1;

/**
 * Action1 that passes the emitted vehicles and the captured arguments to identifyVehicles.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$5 implements Action1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final String arg$2;
    private final boolean arg$3;
    private final String arg$4;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$5(VehicleDetectionPresenter$IdentFactory identFactory, String str, boolean z, String str2) {
        this.arg$1 = identFactory;
        this.arg$2 = str;
        this.arg$3 = z;
        this.arg$4 = str2;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$5 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, String str, boolean z, String str2) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$5(identFactory, str, z, str2);
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be a Vehicle array, otherwise the cast throws. The flag and both
        // strings keep the values they had when the factory was called.
        this.arg$1.startIdentification(Arrays.asList((Vehicle[]) obj), this.arg$2, this.arg$3, this.arg$4);
    }
}
