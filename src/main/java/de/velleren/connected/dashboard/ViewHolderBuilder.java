/*
 * Holds the garage, triplog, mileage and account providers plus the app preferences for use within
 * this package. DashboardModule.createViewHolderBuilder creates it. It only stores what it is
 * given, with no checks or behaviour.
 */
package de.velleren.connected.dashboard;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;

final class ViewHolderBuilder {
    final GarageProvider garageProvider;
    final TriplogProvider triplogProvider;
    final MileageProvider mileageProvider;
    final AccountProvider accountProvider;
    final SharedPreferences preferences;

    /**
     * Stores each argument as given; nulls are not rejected here.
     */
    ViewHolderBuilder(GarageProvider garageProvider, TriplogProvider triplogProvider, MileageProvider mileageProvider, AccountProvider accountProvider, SharedPreferences preferences) {
        this.garageProvider = garageProvider;
        this.triplogProvider = triplogProvider;
        this.mileageProvider = mileageProvider;
        this.accountProvider = accountProvider;
        this.preferences = preferences;
    }
}
