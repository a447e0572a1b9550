/*
 * Supplies the certificate SharedPreferences by passing the current Context and a lazy handle on
 * the KeyGenerator factory to the module's provideCertificatePreferences. The lazy handle defers
 * the whole chain until the preferences code first reads it: KeyGenerator first, then that
 * generator's own lazy Vault. Each get() call makes a new handle, so separate results never share
 * a KeyGenerator through this class.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_ProvideCertPrefsFactory implements Factory {
    /**
     * True when assertions are off. In that case the constructor's null checks are skipped and
     * nulls are stored as given.
     */
    private static boolean assertionsDisabled = !SharedPreferencesModule_ProvideCertPrefsFactory.class.desiredAssertionStatus();
    private final SharedPreferencesModule module;
    private final Factory<Context> contextProvider;
    private final SharedPreferencesModule_KeyGeneratorFactory keyGeneratorProvider;

    @Override
    public final Object get() {
        // A null return from the module becomes a NullPointerException carrying this message.
        return (SharedPreferences) Preconditions.checkNotNull(this.module.provideCertificatePreferences((Context) this.contextProvider.get(), DoubleCheck.lazy(this.keyGeneratorProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter named keyStoreProvider is the KeyGenerator factory and is stored as
     * keyGeneratorProvider. The checks run module, context, key generator, and with assertions on
     * the first null throws AssertionError.
     */
    private SharedPreferencesModule_ProvideCertPrefsFactory(SharedPreferencesModule module, Factory<Context> contextProvider, SharedPreferencesModule_KeyGeneratorFactory keyStoreProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || contextProvider != null) {
                this.contextProvider = contextProvider;
                if (assertionsDisabled || keyStoreProvider != null) {
                    this.keyGeneratorProvider = keyStoreProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static SharedPreferencesModule_ProvideCertPrefsFactory create(SharedPreferencesModule module, Factory<Context> contextProvider, SharedPreferencesModule_KeyGeneratorFactory keyStoreProvider) {
        return new SharedPreferencesModule_ProvideCertPrefsFactory(module, contextProvider, keyStoreProvider);
    }
}
