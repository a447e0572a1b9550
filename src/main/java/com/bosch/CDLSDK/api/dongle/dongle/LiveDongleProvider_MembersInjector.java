/*
 * Fills the injected fields of a LiveDongleProvider from six providers, through Dagger's
 * MembersInjector interface. The create factory stores the providers; injectMembers then resolves
 * five of them into their dependencies and hands the Ident provider over as is, so
 * LiveDongleProvider's constructor must call it before any field is used.
 */
package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.dongle.ident.Ident;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveDongleProvider_MembersInjector implements MembersInjector<LiveDongleProvider> {
    private final Provider<GarageProvider> garageProviderProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<Ident> identProvider;
    private final Provider<RecorderProvider> recorderProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;

    /**
     * These null checks run only when Java assertions are enabled; otherwise a null provider is
     * stored and fails later, at injection time.
     */
    private LiveDongleProvider_MembersInjector(Provider<GarageProvider> garageProviderProvider, Provider<MileageProvider> mileageProvider, Provider<Ident> identProvider, Provider<RecorderProvider> recorderProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<DiaxSwitcher> diaxSwitcherProvider) {
        assert garageProviderProvider != null;
        this.garageProviderProvider = garageProviderProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert identProvider != null;
        this.identProvider = identProvider;
        assert recorderProvider != null;
        this.recorderProvider = recorderProvider;
        assert manualVinStatusProvider != null;
        this.manualVinStatusProvider = manualVinStatusProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
    }

    /**
     * Each call resolves the five other providers again, so injecting a second instance may give
     * it different objects, depending on how those bindings are scoped.
     */
    public void injectMembers(LiveDongleProvider instance) {
        if(instance != null) {
            instance.garageProvider = (GarageProvider)this.garageProviderProvider.get();
            instance.mileageProvider = (MileageProvider)this.mileageProvider.get();
            // The provider itself is stored rather than one Ident, so runIdent and
            // runIdentNoDongle call get() on every ident run instead of sharing a single resolved
            // Ident.
            instance.identProvider = this.identProvider;
            instance.recorderProvider = (RecorderProvider)this.recorderProvider.get();
            instance.manualVinStatusProvider = (ManualVinStatusProvider)this.manualVinStatusProvider.get();
            instance.diaxSwitcher = (DiaxSwitcher)this.diaxSwitcherProvider.get();
        } else {
            // A null target fails immediately with a message, instead of failing on the first
            // field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }

    /**
     * The providers are not resolved here, only stored; resolution waits for injectMembers.
     */
    public static LiveDongleProvider_MembersInjector create(Provider<GarageProvider> garageProviderProvider, Provider<MileageProvider> mileageProvider, Provider<Ident> identProvider, Provider<RecorderProvider> recorderProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<DiaxSwitcher> diaxSwitcherProvider) {
        return new LiveDongleProvider_MembersInjector(garageProviderProvider, mileageProvider, identProvider, recorderProvider, manualVinStatusProvider, diaxSwitcherProvider);
    }
}
