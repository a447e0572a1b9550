/*
 * Fills the injectable fields of an AppSettingsActivity from fourteen Provider instances. The
 * static create factory hands the providers to the private constructor, which stores them one per
 * field. injectMembers casts the target and rejects null. It then sets the sync manager as a lazy
 * value and passes eleven providers to the static helpers of BaseActivity_MembersInjector for the
 * base-class fields. Last, it pulls three values straight from their providers into the activity's
 * own fields. The account provider feeds both a base-class injection and the activity's
 * mAccountProvider field.
 */
package de.velleren.connected.usersettings;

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

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class AppSettingsActivity_MembersInjector implements MembersInjector {
    /**
     * True when assertions are off for this class, which is the usual case on Android, so the
     * constructor's null checks are skipped and a null provider is stored without complaint.
     */
    private static boolean assertionsDisabled = (!AppSettingsActivity_MembersInjector.class.desiredAssertionStatus());
    private final Provider<AccountProvider> accountProvider;
    private final Provider<BluetoothProvider> bluetoothProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<FirmwareProvider> firmwareProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TripProvider> tripProvider;

    @Override
    public final void injectMembers(Object o) {
        // The cast comes before the null check; casting null succeeds, so a null argument still
        // reaches the NullPointerException below, while an object of another type fails here with
        // ClassCastException.
        AppSettingsActivity instance = (AppSettingsActivity) o;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider, so no SyncManager is requested during injection;
        // the first get() on the field asks the provider, and later calls reuse that same result.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base-class fields are delegated with the Provider itself, not a value, so how and when
        // each one is resolved is up to the base injector.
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
        // These three lines call get() during injection, so the activity keeps the instance
        // current at injection time; calling injectMembers again fetches fresh values.
        instance.bluetoothProvider = (BluetoothProvider) this.bluetoothProvider.get();
        // The same accountProvider was passed to the base injector on the accountProvider line
        // above, so both fields come from one Provider; whether they hold the same object depends
        // on how that Provider is scoped.
        instance.mAccountProvider = (AccountProvider) this.accountProvider.get();
        instance.firmwareProvider = (FirmwareProvider) this.firmwareProvider.get();
    }

    /**
     * The parameter order here and in create differs from the field declaration order, so a caller
     * must match these positions, not the field list.
     */
    private AppSettingsActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, Provider<BluetoothProvider> bluetoothProvider, Provider<FirmwareProvider> firmwareProvider) {
        if (!assertionsDisabled && syncManagerProvider == null) {
            throw new AssertionError();
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!assertionsDisabled && drivingProvider == null) {
            throw new AssertionError();
        }
        this.drivingProvider = drivingProvider;
        if (!assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled && diaxSwitcherProvider == null) {
            throw new AssertionError();
        }
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!assertionsDisabled && tripProvider == null) {
            throw new AssertionError();
        }
        this.tripProvider = tripProvider;
        if (!assertionsDisabled && manualVinStatusProvider == null) {
            throw new AssertionError();
        }
        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!assertionsDisabled && errorProvider == null) {
            throw new AssertionError();
        }
        this.errorProvider = errorProvider;
        if (!assertionsDisabled && mileageProvider == null) {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled && eventBusProvider == null) {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!assertionsDisabled && trackerProvider == null) {
            throw new AssertionError();
        }
        this.trackerProvider = trackerProvider;
        if (!assertionsDisabled && bluetoothProvider == null) {
            throw new AssertionError();
        }
        this.bluetoothProvider = bluetoothProvider;
        if (!assertionsDisabled && firmwareProvider == null) {
            throw new AssertionError();
        }
        this.firmwareProvider = firmwareProvider;
    }

    /**
     * Only public way to build the injector; it forwards every argument unchanged to the private
     * constructor in the same order.
     */
    public static AppSettingsActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<BluetoothProvider> bluetoothProvider, Provider<FirmwareProvider> firmwareProvider) {
        return new AppSettingsActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, bluetoothProvider, firmwareProvider);
    }
}
