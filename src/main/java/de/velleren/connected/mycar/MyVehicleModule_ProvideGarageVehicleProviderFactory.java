/*
 * Supplies VehicleHealthStatusFactory instances by calling
 * MyVehicleModule.provideGarageVehicleProvider with values drawn from ten injected providers.
 * create stores the module and the providers. Each later get() resolves every provider afresh,
 * wraps the trip provider in a Lazy, and rejects a null result. Nothing is cached, so every get()
 * returns whatever the module builds on that call.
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.mycar.overview.VehicleHealthStatusFactory;
import de.velleren.connected.reminders.ReminderUpdateMonitor;
import de.velleren.connected.teaser.model.TeaserResolver;

import javax.inject.Provider;

/**
 * Implements Dagger's raw Factory, so get() is typed as Object and callers cast the result to
 * VehicleHealthStatusFactory.
 */
public final class MyVehicleModule_ProvideGarageVehicleProviderFactory implements Factory {
    /**
     * The module instance whose provides method get() delegates to.
     */
    private final MyVehicleModule module;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<ReminderProvider> reminderProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<ReminderUpdateMonitor> reminderUpdateMonitorProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<CompatibilityCheckProvider> compatProvider;
    private final Provider<PairingProvider> pairingProvider;
    private final Provider<TeaserResolver> teaserResolverProvider;
    /**
     * Held as a plain Provider and turned into a Lazy only inside get().
     */
    private final Provider<TripProvider> tripProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;

    /**
     * The assert checks run only when assertions are enabled; otherwise a null provider is stored
     * and shows up as a NullPointerException when get() calls it.
     */
    private MyVehicleModule_ProvideGarageVehicleProviderFactory(MyVehicleModule module, Provider<GarageProvider> garageProvider, Provider<ReminderProvider> reminderProvider, Provider<ErrorProvider> errorProvider, Provider<ReminderUpdateMonitor> reminderUpdateMonitorProvider, Provider<AccountProvider> accountProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<PairingProvider> pairingProvider, Provider<TeaserResolver> teaserResolverProvider, Provider<TripProvider> tripProvider, Provider<LiveDongleProvider> liveDongleProvider) {
        assert module != null;
        this.module = module;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert reminderProvider != null;
        this.reminderProvider = reminderProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert reminderUpdateMonitorProvider != null;
        this.reminderUpdateMonitorProvider = reminderUpdateMonitorProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert compatProvider != null;
        this.compatProvider = compatProvider;
        assert pairingProvider != null;
        this.pairingProvider = pairingProvider;
        assert teaserResolverProvider != null;
        this.teaserResolverProvider = teaserResolverProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
    }

    /**
     * Arguments follow the module method's parameter order. DoubleCheck.lazy yields a Lazy that
     * resolves the trip provider at most once, on its first get(), and a fresh Lazy is made on
     * each call here. If the module returns null, checkNotNull throws a NullPointerException with
     * the quoted message.
     */
    @Override
    public final Object get() {
        return (VehicleHealthStatusFactory) Preconditions.checkNotNull(this.module.provideGarageVehicleProvider((GarageProvider) this.garageProvider.get(), (ReminderProvider) this.reminderProvider.get(), (ErrorProvider) this.errorProvider.get(), (ReminderUpdateMonitor) this.reminderUpdateMonitorProvider.get(), (AccountProvider) this.accountProvider.get(), (CompatibilityCheckProvider) this.compatProvider.get(), (PairingProvider) this.pairingProvider.get(), (TeaserResolver) this.teaserResolverProvider.get(), DoubleCheck.lazy(this.tripProvider), (LiveDongleProvider) this.liveDongleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point for building this factory, since the constructor is private.
     */
    public static MyVehicleModule_ProvideGarageVehicleProviderFactory create(MyVehicleModule module, Provider<GarageProvider> garageProvider, Provider<ReminderProvider> reminderProvider, Provider<ErrorProvider> errorProvider, Provider<ReminderUpdateMonitor> reminderUpdateMonitorProvider, Provider<AccountProvider> accountProvider, Provider<CompatibilityCheckProvider> compatProvider, Provider<PairingProvider> pairingProvider, Provider<TeaserResolver> teaserResolverProvider, Provider<TripProvider> tripProvider, Provider<LiveDongleProvider> liveDongleProvider) {
        return new MyVehicleModule_ProvideGarageVehicleProviderFactory(module, garageProvider, reminderProvider, errorProvider, reminderUpdateMonitorProvider, accountProvider, compatProvider, pairingProvider, teaserResolverProvider, tripProvider, liveDongleProvider);
    }
}
