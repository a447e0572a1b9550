package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;

import rx.functions.Action1;

/**
 * Final subscriber action: hands each surviving IdentStatus to access$1700, which navigates to
 * manual VIN, mileage, or dashboard screens.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$8 implements Action1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$8(VehicleDetectionPresenter$IdentExisting identExisting) {
        this.arg$1 = identExisting;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$8 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$8(identExisting);
    }

    @Override
    public final void call(Object obj) {
        VehicleDetectionPresenter$IdentExisting.access$1700(this.arg$1, (IdentStatus) obj);
    }
}
