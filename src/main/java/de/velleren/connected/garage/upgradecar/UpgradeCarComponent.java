/*
 * Builds the upgrade-car presenter for a given activity. UpgradeCarActivity passes itself into a
 * PresenterModule, gets this component from the application component and calls getPresenter.
 * createPresenter receives twelve dependencies from the surrounding graph and adds the stored
 * activity as the presenter's first argument. A new module is created for each activity instance,
 * so each presenter is tied to the activity that asked for it.
 */
package de.velleren.connected.garage.upgradecar;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.favoriteservice.FavoriteServiceManger;

public interface UpgradeCarComponent {

    UpgradeCarPresenter getPresenter();

    class PresenterModule {

        /**
         * Kept only so that createPresenter can hand the activity to the presenter; the module
         * holds a strong reference to it.
         */
        private UpgradeCarActivity activity;

        PresenterModule(UpgradeCarActivity switchCarViewInterface) {
            this.activity = switchCarViewInterface;
        }

        UpgradeCarPresenter createPresenter(GarageProvider garageProvider, ConnectedVehicleProvider switchCarProviderLegacy, PairingProvider pairingProvider,
                                            DiaxSwitcher diaxSwitcher, ManualVinStatusProvider manualVinStatusProvider, @Preferences SharedPreferences sharedPreferences,
                                            AccountProvider accountProvider, CostProvider costProvider, LiveDongleProvider liveDongleProvider, MileageProvider mileageProvider,
                                            DiaxIdentProvider diaxIdentProvider, FavoriteServiceManger favoriteServiceManger) {
            // The constructor takes the activity first and the other twelve in the order of this
            // method's parameters; that order must match the constructor when either side changes.
            return new UpgradeCarPresenter(activity, garageProvider, switchCarProviderLegacy, pairingProvider, diaxSwitcher,
                                           manualVinStatusProvider, sharedPreferences, accountProvider, costProvider, liveDongleProvider, mileageProvider,
                                           diaxIdentProvider, favoriteServiceManger);
        }
    }
}
