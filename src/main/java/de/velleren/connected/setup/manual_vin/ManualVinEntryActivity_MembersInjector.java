/*
 * Fills the injected fields of a ManualVinEntryActivity from thirteen Providers passed in through
 * create. When assertions are enabled, the constructor rejects any null provider. injectMembers
 * then writes the base-class fields through BaseActivity_MembersInjector before setting this
 * class's own three @Inject fields. The LiveDongleProvider and ManualVinStatusProvider providers
 * each feed two fields, one in the base class and one here. The other providers each feed a single
 * field, and the SyncManager is wrapped lazily, not resolved at injection time.
 */
package de.velleren.connected.setup.manual_vin;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ManualVinEntryActivity_MembersInjector implements MembersInjector<ManualVinEntryActivity> {
    /**
     * True when assertions are off for this class, which makes every null check in the constructor
     * pass; with assertions on, a null provider throws AssertionError.
     */
    private static boolean assertionsDisabled = (!ManualVinEntryActivity_MembersInjector.class.desiredAssertionStatus());
    /**
     * Wrapped with DoubleCheck.lazy at injection, so the SyncManager is fetched on first use and
     * the same instance is reused after that.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    /**
     * Serves both the base-class LiveDongleProvider field and mLiveDongleProvider.
     */
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    /**
     * Serves both the base-class field and this class's manualVinStatusProvider.
     */
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;


    @Override
    public void injectMembers(ManualVinEntryActivity instance) {
        // A null instance fails fast with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The lazy wrapper is stored rather than an instance, so nothing is resolved for
        // SyncManager at this point.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The remaining base-class fields are filled through static helpers, each given the
        // provider itself rather than a resolved instance.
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
        // Resolves instances for the three fields declared on ManualVinEntryActivity; two of these
        // providers were also handed to the base helpers above.
        instance.mLiveDongleProvider = (LiveDongleProvider) this.liveDongleProvider.get();
        instance.connectedVehicleProvider = (ConnectedVehicleProvider) this.connectedVehicleProvider.get();
        instance.manualVinStatusProvider = (ManualVinStatusProvider) this.manualVinStatusProvider.get();
    }

    /**
     * Private, so instances come only from create. The nested checks run in parameter order, and
     * with assertions on, the first null provider throws; if all pass, the innermost branch
     * returns normally.
     */
    private ManualVinEntryActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProviderAndMLiveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider) {
        // Example: with assertions on and only trackerProvider null, the first eleven checks pass
        // and the twelfth throws AssertionError.
        if (assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if (assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if (assertionsDisabled || garageProvider != null) {
                    this.garageProvider = garageProvider;
                    if (assertionsDisabled || liveDongleProviderAndMLiveDongleProvider != null) {
                        // The one provider stored here serves both LiveDongleProvider fields
                        // during injection.
                        this.liveDongleProvider = liveDongleProviderAndMLiveDongleProvider;
                        if (assertionsDisabled || accountProvider != null) {
                            this.accountProvider = accountProvider;
                            if (assertionsDisabled || diaxSwitcherProvider != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider;
                                if (assertionsDisabled || tripProvider != null) {
                                    this.tripProvider = tripProvider;
                                    if (assertionsDisabled || manualVinStatusProvider != null) {
                                        this.manualVinStatusProvider = manualVinStatusProvider;
                                        if (assertionsDisabled || errorProvider != null) {
                                            this.errorProvider = errorProvider;
                                            if (assertionsDisabled || mileageProvider != null) {
                                                this.mileageProvider = mileageProvider;
                                                if (assertionsDisabled || eventBusProvider != null) {
                                                    this.eventBusProvider = eventBusProvider;
                                                    if (assertionsDisabled || trackerProvider != null) {
                                                        this.trackerProvider = trackerProvider;
                                                        if (assertionsDisabled || connectedVehicleProvider != null) {
                                                            this.connectedVehicleProvider = connectedVehicleProvider;
                                                            // The only exit without an exception, reached once
                                                            // all thirteen providers are stored.
                                                            return;
                                                        }
                                                        throw new AssertionError();
                                                    }
                                                    throw new AssertionError();
                                                }
                                                throw new AssertionError();
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * Passes its arguments unchanged and in the same order to the private constructor; the twelfth
     * argument is the tag tracker provider.
     */
    public static ManualVinEntryActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> provider, Provider<ConnectedVehicleProvider> connectedVehicleProvider) {
        return new ManualVinEntryActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, provider, connectedVehicleProvider);
    }
}
