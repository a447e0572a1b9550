/*
 * Dagger module that builds the VehicleHealthStatusFactory from ten injected SDK and app services,
 * so those dependencies are wired in one place rather than by each caller.
 */
package de.velleren.connected.mycar;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import de.velleren.connected.mycar.overview.VehicleHealthStatusFactory;
import de.velleren.connected.reminders.ReminderUpdateMonitor;
import de.velleren.connected.teaser.model.TeaserResolver;

@Module
public final class MyVehicleModule {

    /**
     * The factory constructor takes the error provider before the reminder provider, the reverse
     * of this method's parameter order, so keep both argument lists aligned when either changes.
     * The trip provider arrives as a Lazy and is passed on unresolved, so it is only obtained when
     * the factory first calls get() on it. With no scope annotation here, each call builds a new
     * factory.
     */
    @Provides
    final VehicleHealthStatusFactory provideGarageVehicleProvider(final GarageProvider garageProvider, final ReminderProvider reminderProvider, final ErrorProvider errorProvider,
                                                                  final ReminderUpdateMonitor reminderUpdateMonitor, final AccountProvider accountProvider, final CompatibilityCheckProvider compatibilityCheckProvider,
                                                                  final PairingProvider pairingProvider, final TeaserResolver teaserResolver, final Lazy<TripProvider> tripProviderLazy,
                                                                  final LiveDongleProvider liveDongleProvider) {
        return new VehicleHealthStatusFactory(garageProvider, errorProvider, reminderProvider, reminderUpdateMonitor,
            accountProvider, compatibilityCheckProvider, pairingProvider, teaserResolver, tripProviderLazy, liveDongleProvider);
    }
}
