/*
 * Adds a licence-plate identification step ahead of the inherited path for a connected vehicle
 * that is not in the garage. When the flag is set, the licence plate presenter is tried first, and
 * the inherited onVehicleConnected runs only if that presenter did not start. Garage vehicles
 * still go straight to identifyFromGarage.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.SharedPreferences;
import android.support.v4.util.Pair;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.Lazy;

import de.velleren.connected.utils.LazyDisposable;

/**
 * Takes the same dependencies as its parent plus the licence plate presenter, which only this
 * subclass reaches.
 */
public class VehicleDetectionPresenter$IdentFactoryResolver extends VehicleDetectionPresenter$IdentFactory {
    private final LazyDisposable<VehicleDetectionPresenter$IdentLicensePlate> identLicensePlate;
    private final LazyDisposable<VehicleDetectionPresenter$IdentExisting> identExistingLazy;

    VehicleDetectionPresenter$IdentFactoryResolver(VehicleDetectionCallback callback,
            LazyDisposable<VehicleDetectionPresenter$Error> errorPresenter,
            LazyDisposable<VehicleDetectionPresenter$IdentAutomatic> identAutomatic,
            LazyDisposable<VehicleDetectionPresenter$IdentSemi> identSemi,
            LazyDisposable<VehicleDetectionPresenter$IdentManual> identManual,
            LazyDisposable<VehicleDetectionPresenter$IdentExisting> identExisting,
            LazyDisposable<VehicleDetectionPresenter$IdentLicensePlate> identLicensePlate,
            AccountProvider accountProvider, GarageProvider garageProvider,
            ManualVinStatusProvider manualVinStatusProvider, LiveDongleProvider liveDongleProvider,
            Lazy<ConnectedVehicleProvider> api, DiaxSwitcher diaxSwitcher, @Preferences SharedPreferences preferences) {
        super(callback, errorPresenter, identAutomatic, identSemi, identManual,
                identExisting, accountProvider, garageProvider, manualVinStatusProvider, liveDongleProvider, api,
                diaxSwitcher, preferences);
        this.identExistingLazy = identExisting;
        this.identLicensePlate = identLicensePlate;
    }

    /**
     * A garage vehicle wins; otherwise, with isLicensePlate true, start is called with the event's
     * VIN, and a true return ends here. With isLicensePlate false, short-circuiting skips start
     * entirely. The fallback calls the parent with a null pair.first, so it reads the stored list
     * or looks the VIN up. Example: flag true and start returning false leads to the parent path.
     */
    @Override
    final void onVehicleConnected(Pair<GarageVehicle, VehicleConnectionEvent> pair, final boolean isLicensePlate,
            final String licencePlateNumber) {
        if (pair.first != null) {
            super.identifyFromGarage(pair.first, isLicensePlate);
        } else if (!isLicensePlate || !VehicleDetectionPresenter.lazyGet(identLicensePlate).start(pair.second.getVehicleVin())) {
            // falls back when the license plate identification was not started
            super.onVehicleConnected(pair, isLicensePlate, licencePlateNumber);
        }
    }

}
