/*
 * Builds the two dashboard helpers, a DashboardItemFactory and a ViewHolderBuilder, from SDK
 * providers and app objects supplied by the caller. The two generated factories in this package
 * each call one of these methods from their get(). Each call returns a new instance. The methods
 * keep no state of their own.
 */
package de.velleren.connected.dashboard;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.Lazy;

import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.teaser.model.TeaserResolver;

public class DashboardModule {
    /**
     * Passes its arguments on, with two changes. The application is reduced to its application
     * context. The TripProvider stays wrapped in a Lazy, so it is not resolved while the factory
     * is built. A new DashboardItemFactory comes back on every call.
     */
    DashboardItemFactory createDashboardItemFactory(AccountProvider accountProvider, TriplogProvider triplogProvider,
                                                    GarageProvider garageProvider, ErrorProvider errorProvider,
                                                    ConnectedApplication app, LiveDongleProvider liveDongleProvider,
                                                    VehicleStatusProvider vehicleStatusProvider, FirmwareProvider firmwareProvider,
                                                    CompatibilityCheckProvider compatibilityCheckProvider, PairingProvider pairingProvider,
                                                    TeaserResolver teaserResolver, EventBus eventBus,
                                                    BluetoothProvider bluetoothProvider, DiaxSwitcher diaxSwitcher, Lazy<TripProvider> tripProvider, LocationApi locationApi) {
        // The constructor takes pairingProvider before compatibilityCheckProvider, the reverse of
        // this method's parameter order. If either signature changes, keep the two lists matched
        // by type.
        return new DashboardItemFactory(accountProvider, triplogProvider,
                garageProvider, errorProvider, app.getApplicationContext(), liveDongleProvider,
                vehicleStatusProvider, firmwareProvider, pairingProvider, compatibilityCheckProvider,
                teaserResolver, eventBus, bluetoothProvider, diaxSwitcher, tripProvider, locationApi);
    }

    ViewHolderBuilder createViewHolderBuilder(GarageProvider garageProvider, TriplogProvider triplogProvider,
                                              MileageProvider mileageProvider, AccountProvider accountProvider,
                                              @Preferences SharedPreferences preferences) {
        return new ViewHolderBuilder(garageProvider, triplogProvider, mileageProvider, accountProvider, preferences);
    }

}
