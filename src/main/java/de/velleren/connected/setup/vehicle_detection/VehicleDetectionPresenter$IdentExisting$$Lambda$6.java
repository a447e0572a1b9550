package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;

import rx.functions.Func1;

/**
 * Captures the presenter and the VIN once; each IdentStatus is mapped to a follow-up Observable by
 * access$1100, which either waits for reconnection or reruns ident for that VIN.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$6 implements Func1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;
    private final String arg$2;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$6(VehicleDetectionPresenter$IdentExisting identExisting, String vin) {
        this.arg$1 = identExisting;
        this.arg$2 = vin;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$6 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting, String vin) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$6(identExisting, vin);
    }

    @Override
    public final Object call(Object obj) {
        return VehicleDetectionPresenter$IdentExisting.access$1100(this.arg$1, this.arg$2, (IdentStatus) obj);
    }
}
