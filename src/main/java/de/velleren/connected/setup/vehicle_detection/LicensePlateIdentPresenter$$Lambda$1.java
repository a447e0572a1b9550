package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.Garage;

import rx.functions.Func1;

/**
 * Function object that binds a registration string and applies findVehicleByRegistration to each
 * incoming Garage.
 */
final /* synthetic */ class LicensePlateIdentPresenter$$Lambda$1 implements Func1 {
    private final String arg$1;

    private LicensePlateIdentPresenter$$Lambda$1(String str) {
        this.arg$1 = str;
    }

    public static LicensePlateIdentPresenter$$Lambda$1 lambdaFactory$(String str) {
        return new LicensePlateIdentPresenter$$Lambda$1(str);
    }

    @Override
    public Object call(Object obj) {
        return LicensePlateIdentPresenter.findVehicleByRegistration(this.arg$1, (Garage) obj);
    }
}
