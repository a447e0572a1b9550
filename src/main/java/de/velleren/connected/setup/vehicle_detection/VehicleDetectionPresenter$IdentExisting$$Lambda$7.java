package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;

import rx.functions.Func1;

/**
 * Filter predicate over IdentStatus: returns false only when a persisted manual VIN was applied
 * for VIN_NOT_SUPPORTED, so that status never reaches the subscriber.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$7 implements Func1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$7(VehicleDetectionPresenter$IdentExisting identExisting) {
        this.arg$1 = identExisting;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$7 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$7(identExisting);
    }

    @Override
    public final Object call(Object obj) {
        return VehicleDetectionPresenter$IdentExisting.access$1600(this.arg$1, (IdentStatus) obj);
    }
}
