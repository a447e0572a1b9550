/*
 * Fills the injected fields of an EditVehicleActivity from twenty-one Dagger providers. create
 * passes them to the private constructor, which stores each one and checks it for null only when
 * assertions are enabled. injectMembers hands eleven of them to BaseActivity_MembersInjector and
 * wraps the sync manager provider in a lazy holder. It then resolves the rest at once with get()
 * into the activity's own fields. The mileage provider is used twice: once for the base injector
 * and once for mMileageProvider.
 */
package de.velleren.connected.garage;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector interface, so injectMembers receives a plain Object and has
 * to cast it to EditVehicleActivity itself.
 */
public final class EditVehicleActivity_MembersInjector implements MembersInjector {
    /**
     * Java runs with assertions disabled unless they are enabled explicitly, so by default this is
     * true and every null check in the constructor is skipped; a null provider is then stored and
     * only fails later when it is used.
     */
    private static boolean assertionsDisabled = !EditVehicleActivity_MembersInjector.class.desiredAssertionStatus();
    /**
     * One provider per dependency, each assigned once in the constructor and read on every
     * injectMembers call, so a single injector instance can fill many activities.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    /**
     * Held as the concrete factory type rather than a Provider; its get() is still called on every
     * injection, the same as the Provider-typed fields.
     */
    private final GarageModule_ProvideVehicleDetailsParamsFactory parametersLayoutProvider;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider<RefuelProvider> refuelProvider;
    private final Provider<ReminderProvider> reminderProvider;
    private final Provider<FuelProvider> fuelProvider;
    private final Provider<VehicleStatusProvider> vehicleStatusProvider;
    private final Provider<DiaxIdentProvider> diaxIdentProvider;
    private final Provider<SharedPreferences> userPreferencesProvider;

    /**
     * Stores each argument as is; with assertions on, a null argument throws AssertionError when
     * its check is reached, so the fields before it are already assigned but the half-built object
     * is never returned to a caller.
     */
    private EditVehicleActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, GarageModule_ProvideVehicleDetailsParamsFactory parametersLayoutProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<TriplogProvider> triplogProvider, Provider<RefuelProvider> refuelProvider, Provider<ReminderProvider> reminderProvider, Provider<FuelProvider> fuelProvider, Provider<VehicleStatusProvider> vehicleStatusProvider, Provider<DiaxIdentProvider> diaxIdentProvider, Provider<SharedPreferences> userPreferencesProvider) {
        super();
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (syncManagerProvider == null) {
                throw new AssertionError();
            }
        }

        this.syncManagerProvider = syncManagerProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (drivingProvider == null) {
                throw new AssertionError();
            }
        }

        this.drivingProvider = drivingProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (garageProvider == null) {
                throw new AssertionError();
            }
        }

        this.garageProvider = garageProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (liveDongleProvider == null) {
                throw new AssertionError();
            }
        }

        this.liveDongleProvider = liveDongleProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (accountProvider == null) {
                throw new AssertionError();
            }
        }

        this.accountProvider = accountProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (diaxSwitcherProvider == null) {
                throw new AssertionError();
            }
        }

        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (tripProvider == null) {
                throw new AssertionError();
            }
        }

        this.tripProvider = tripProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (manualVinStatusProvider == null) {
                throw new AssertionError();
            }
        }

        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (errorProvider == null) {
                throw new AssertionError();
            }
        }

        this.errorProvider = errorProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (mileageProvider == null) {
                throw new AssertionError();
            }
        }

        this.mileageProvider = mileageProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (eventBusProvider == null) {
                throw new AssertionError();
            }
        }

        this.eventBusProvider = eventBusProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (trackerProvider == null) {
                throw new AssertionError();
            }
        }

        this.trackerProvider = trackerProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (parametersLayoutProvider == null) {
                throw new AssertionError();
            }
        }

        this.parametersLayoutProvider = parametersLayoutProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (connectedVehicleProvider == null) {
                throw new AssertionError();
            }
        }

        this.connectedVehicleProvider = connectedVehicleProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (triplogProvider == null) {
                throw new AssertionError();
            }
        }

        this.triplogProvider = triplogProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (refuelProvider == null) {
                throw new AssertionError();
            }
        }

        this.refuelProvider = refuelProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (reminderProvider == null) {
                throw new AssertionError();
            }
        }

        this.reminderProvider = reminderProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (fuelProvider == null) {
                throw new AssertionError();
            }
        }

        this.fuelProvider = fuelProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (vehicleStatusProvider == null) {
                throw new AssertionError();
            }
        }

        this.vehicleStatusProvider = vehicleStatusProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (diaxIdentProvider == null) {
                throw new AssertionError();
            }
        }

        this.diaxIdentProvider = diaxIdentProvider;
        if (!EditVehicleActivity_MembersInjector.assertionsDisabled) {
            if (userPreferencesProvider == null) {
                throw new AssertionError();
            }
        }

        this.userPreferencesProvider = userPreferencesProvider;
    }

    /**
     * The only way to obtain an instance, since the constructor is private; arguments are passed
     * through by position, so their order here must match the constructor's parameter list
     * exactly.
     */
    public static EditVehicleActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, GarageModule_ProvideVehicleDetailsParamsFactory parametersLayoutProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<TriplogProvider> triplogProvider, Provider<RefuelProvider> refuelProvider, Provider<ReminderProvider> reminderProvider, Provider<FuelProvider> fuelProvider, Provider<VehicleStatusProvider> vehicleStatusProvider, Provider<DiaxIdentProvider> diaxIdentProvider, Provider<SharedPreferences> userPreferencesProvider) {
        return new EditVehicleActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, parametersLayoutProvider, connectedVehicleProvider, triplogProvider, refuelProvider, reminderProvider, fuelProvider, vehicleStatusProvider, diaxIdentProvider, userPreferencesProvider);
    }

    @Override
    public final void injectMembers(Object o) {
        // The cast runs before the null check, so an object of another type fails here with
        // ClassCastException, while null passes the cast and reaches the explicit check below.
        EditVehicleActivity instance = (EditVehicleActivity) o;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // DoubleCheck.lazy does not call the sync manager provider here; the returned Lazy calls
        // it on its first get() and caches that result for later calls on the same holder.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Inherited fields are filled through BaseActivity_MembersInjector before this class's own
        // fields; each call receives the Provider object itself and leaves how it is resolved to
        // that injector.
        BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
        // From here each dependency is resolved at once with get(), so every injection asks each
        // of these providers for a value at this point; if one throws, the fields after it stay
        // unset.
        instance.parametersLayout = this.parametersLayoutProvider.get();
        instance.connectedVehicleProvider = this.connectedVehicleProvider.get();
        instance.triplogProvider = this.triplogProvider.get();
        instance.refuelProvider = this.refuelProvider.get();
        instance.reminderProvider = this.reminderProvider.get();
        // The same mileage provider was already passed to the base injector above; whether both
        // fields end up holding one shared object depends on how that provider is scoped.
        instance.mMileageProvider = this.mileageProvider.get();
        instance.fuelProvider = this.fuelProvider.get();
        instance.vehicleStatusProvider = this.vehicleStatusProvider.get();
        instance.diaxIdentProvider = this.diaxIdentProvider.get();
        // The returned preferences object is assigned without any check, so a null from the
        // provider reaches userPreferences unchanged.
        instance.userPreferences = this.userPreferencesProvider.get();
    }
}
