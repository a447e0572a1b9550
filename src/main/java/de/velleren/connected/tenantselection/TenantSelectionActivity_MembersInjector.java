/*
 * Dagger member injector for the tenant selection screen. It fills the activity's lazy SyncManager
 * and passes each other provider to BaseActivity's static injection helpers. The presenter is not
 * set here; the activity fetches it from the component in onCreate. Instances come only from
 * create(), with the providers in the order the constructor declares them.
 */
package de.velleren.connected.tenantselection;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class TenantSelectionActivity_MembersInjector implements MembersInjector<TenantSelectionActivity> {
    /**
     * One provider per dependency the base activity needs; each is handed to BaseActivity's
     * injector at injection time.
     */
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<SyncManager> syncManagerProvider;

    @Override
    public void injectMembers(TenantSelectionActivity instance) {
        if (instance != null) {
            // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get() and
            // returns the cached value after that, so SyncManager is built only when first used.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The remaining dependencies belong to BaseActivity, so their assignment goes through
            // its generated injector instead of being written here.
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
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    /**
     * The parameter order must match create(). The null checks run only with assertions enabled;
     * otherwise a null provider surfaces later, when it is used.
     */
    private TenantSelectionActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert drivingProvider != null;
        this.drivingProvider = drivingProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert manualVinStatusProvider != null;
        this.manualVinStatusProvider = manualVinStatusProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static entry point used by the component; it adds nothing beyond calling the private
     * constructor.
     */
    public static TenantSelectionActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new TenantSelectionActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
