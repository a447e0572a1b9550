/*
 * Supplies the refuel alteration screen with its presenter. PresenterModule keeps the screen and
 * the refueling being edited, and providePresenter combines them with the data providers and a
 * preferences instance into a new RefuelingAlterationPresenter.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.trip.Refueling;

public interface RefuelingAlterationComponent {
  RefuelingAlterationPresenter getPresenter();

  class PresenterModule {
    private final RefuelEditActivity view;

    private final Refueling refueling;

    public PresenterModule(RefuelEditActivity view, Refueling refueling) {
      this.view = view;
      this.refueling = refueling;
    }

    /**
     * Returns a new presenter on each call. view and refueling are the values given to the
     * module's constructor; the providers and preferences come from the caller.
     */
    RefuelingAlterationPresenter providePresenter(RefuelProvider refuelProvider,
        MileageProvider mileageProvider, GarageProvider garageProvider,
        AccountProvider accountProvider, @Preferences SharedPreferences preferences) {
      return new RefuelingAlterationPresenter(view, refueling, refuelProvider, mileageProvider,
          garageProvider, accountProvider, preferences);
    }
  }
}
