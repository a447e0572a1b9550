/*
 * Dagger factory that produces a PairingCommunicator by calling the module's
 * providePairingCommunicator with values taken from four providers. The constructor only stores
 * the module and providers, and get() resolves every provider each time it runs; because the
 * module method constructs a new communicator on every call, each get() returns a fresh instance,
 * and the single shared instance is kept only by PairingCommunicator.getInstance. create is a
 * static shorthand for the constructor.
 */
package com.bosch.CDLSDK.android.mome;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PairingCommunicator_CommunicatorComponent_Module_CommunicatorFactory implements Factory<PairingCommunicator> {
    /**
     * True when assertions are disabled for this class; in that case the constructor skips its
     * null checks and stores null arguments unchanged.
     */
    private static boolean assertionsDisabled = !PairingCommunicator_CommunicatorComponent_Module_CommunicatorFactory.class.desiredAssertionStatus();
    private final PairingCommunicator.CommunicatorComponent.Module module;
    private final Provider<PairingProvider> pairingProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<SharedPreferences> donglePreferencesProvider;

    public PairingCommunicator_CommunicatorComponent_Module_CommunicatorFactory(PairingCommunicator.CommunicatorComponent.Module module, Provider<PairingProvider> pairingProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences> donglePreferencesProvider) {
        // With assertions enabled, the arguments are checked in parameter order and the first null
        // one raises AssertionError; only when all five are non-null does the constructor reach
        // its return.
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || pairingProvider != null) {
                this.pairingProvider = pairingProvider;
                if (assertionsDisabled || liveDongleProvider != null) {
                    this.liveDongleProvider = liveDongleProvider;
                    if (assertionsDisabled || sharedPreferencesProvider != null) {
                        this.sharedPreferencesProvider = sharedPreferencesProvider;
                        if (assertionsDisabled || donglePreferencesProvider != null) {
                            this.donglePreferencesProvider = donglePreferencesProvider;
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

    @Override
    public final PairingCommunicator get() {
        // Providers are queried in parameter order on each call, and a null result from the module
        // fails here with the given message instead of reaching the caller.
        return Preconditions.checkNotNull(this.module.providePairingCommunicator(this.pairingProvider.get(), this.liveDongleProvider.get(), this.sharedPreferencesProvider.get(), this.donglePreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PairingCommunicator> create(PairingCommunicator.CommunicatorComponent.Module module, Provider<PairingProvider> pairingProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences> donglePreferencesProvider) {
        return new PairingCommunicator_CommunicatorComponent_Module_CommunicatorFactory(module, pairingProvider, liveDongleProvider, sharedPreferencesProvider, donglePreferencesProvider);
    }
}
