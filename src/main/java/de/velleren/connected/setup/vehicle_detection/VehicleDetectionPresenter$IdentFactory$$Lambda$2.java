package de.velleren.connected.setup.vehicle_detection;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter$IdentFactory;

import java.util.List;

import rx.functions.Action1;

/**
 * Action1 that forwards its captured identification arguments, plus the emitted list, to
 * IdentFactory.startIdentification.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$2 implements Action1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final List arg$2;
    private final String arg$3;
    private final String arg$4;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$2(VehicleDetectionPresenter$IdentFactory identFactory, List list, String str, String str2) {
        this.arg$1 = identFactory;
        this.arg$2 = list;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$2 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, List list, String str, String str2) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$2(identFactory, list, str, str2);
    }

    @Override
    public final void call(Object obj) {
        // Casts the emitted value to List without a check, so the observable this action
        // subscribes to must emit a List or the cast throws ClassCastException. The captured list
        // and two strings are fixed when the factory call runs.
        this.arg$1.startAutomaticIdent(this.arg$2, this.arg$3, this.arg$4, (List) obj);
    }
}
