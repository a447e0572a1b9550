/*
 * Fills the five dependency fields of a ManageConnectionBaseState from Dagger providers after the
 * object has been built. create stores one Provider per field, and injectMembers later calls get()
 * on each one and writes the result straight into the instance's fields, so those fields must be
 * reachable from this package. The static inject methods set a single field the same way, for
 * callers that need one dependency at a time. Providers are only queried when injection runs, not
 * when the injector is created.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dongle.VinReader;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageConnectionBaseState_MembersInjector
        implements MembersInjector<ManageConnectionBaseState> {
    /**
     * Each field holds the Provider rather than its value, so get() runs again on every injection
     * and the provider alone decides whether instances are shared or fresh.
     */
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<VinReader> vinReaderProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;

    public ManageConnectionBaseState_MembersInjector(
            Provider<ManualVinStatusProvider> manualVinStatusProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<VinReader> vinReaderProvider,
            Provider<DrivingProvider> drivingProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider) {
        // These checks only run with assertions enabled; otherwise a null provider is accepted
        // here and fails with a NullPointerException at the first injection.
        assert manualVinStatusProvider != null;
        this.manualVinStatusProvider = manualVinStatusProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert vinReaderProvider != null;
        this.vinReaderProvider = vinReaderProvider;
        assert drivingProvider != null;
        this.drivingProvider = drivingProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor; swapping two providers of
     * different types would not compile.
     */
    public static MembersInjector<ManageConnectionBaseState> create(
            Provider<ManualVinStatusProvider> manualVinStatusProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<VinReader> vinReaderProvider,
            Provider<DrivingProvider> drivingProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider) {
        return new ManageConnectionBaseState_MembersInjector(
                manualVinStatusProvider,
                liveDongleProvider,
                vinReaderProvider,
                drivingProvider,
                diaxSwitcherProvider);
    }

    @Override
    public final void injectMembers(ManageConnectionBaseState instance) {
        // The instance is checked before any field is touched, so a null target fails with a clear
        // message and no provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are queried in this order; if one get() throws, the fields above it are
        // already set and the ones below keep their old values.
        instance.manualVinStatusProvider = manualVinStatusProvider.get();
        instance.liveDongleProvider = liveDongleProvider.get();
        instance.vinReader = vinReaderProvider.get();
        instance.drivingProvider = drivingProvider.get();
        instance.diaxSwitcher = diaxSwitcherProvider.get();
    }

    /**
     * Unlike injectMembers, these helpers do not check the instance, so a null instance throws a
     * plain NullPointerException on the field write.
     */
    public static void injectManualVinStatusProvider(
            ManageConnectionBaseState instance, Provider<ManualVinStatusProvider> manualVinStatusProvider) {
        instance.manualVinStatusProvider = manualVinStatusProvider.get();
    }

    public static void injectLiveDongleProvider(
            ManageConnectionBaseState instance, Provider<LiveDongleProvider> liveDongleProvider) {
        instance.liveDongleProvider = liveDongleProvider.get();
    }

    public static void injectVinReader(
            ManageConnectionBaseState instance, Provider<VinReader> vinReaderProvider) {
        instance.vinReader = vinReaderProvider.get();
    }

    public static void injectDrivingProvider(
            ManageConnectionBaseState instance, Provider<DrivingProvider> drivingProvider) {
        instance.drivingProvider = drivingProvider.get();
    }

    public static void injectDiaxSwitcher(
            ManageConnectionBaseState instance, Provider<DiaxSwitcher> diaxSwitcherProvider) {
        instance.diaxSwitcher = diaxSwitcherProvider.get();
    }
}
