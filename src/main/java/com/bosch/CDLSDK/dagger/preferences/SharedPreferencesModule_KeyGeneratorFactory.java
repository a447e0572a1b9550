/*
 * Supplies a KeyGenerator by passing the current Context and a lazy handle on the Vault factory to
 * the module's provideKeyGenerator. The Vault is built only when the KeyGenerator first reads the
 * handle. Each get() call wraps the factory in a new handle, so nothing is cached between calls.
 * The constructor is private, so instances come from create, which keeps the module and both
 * providers.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_KeyGeneratorFactory implements Factory {
    /**
     * True when assertions are off for this class. In that case the constructor skips its null
     * checks and stores whatever it is given.
     */
    private static boolean assertionsDisabled = !SharedPreferencesModule_KeyGeneratorFactory.class.desiredAssertionStatus();
    private final SharedPreferencesModule module;
    private final Factory<Context> contextProvider;
    private final SharedPreferencesModule_VaultFactory vaultProvider;

    @Override
    public final Object get() {
        // If the module returns null, checkNotNull throws NullPointerException with this message
        // instead of passing null on.
        return (KeyGenerator) Preconditions.checkNotNull(this.module.provideKeyGenerator((Context) this.contextProvider.get(), DoubleCheck.lazy(this.vaultProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SharedPreferencesModule_KeyGeneratorFactory(SharedPreferencesModule module, Factory<Context> contextProvider, SharedPreferencesModule_VaultFactory vaultProvider) {
        // The checks run in order: module, then context provider, then vault factory. With
        // assertions on, the first null one throws AssertionError.
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || contextProvider != null) {
                this.contextProvider = contextProvider;
                if (assertionsDisabled || vaultProvider != null) {
                    this.vaultProvider = vaultProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * This is the only way to build the factory from outside. The arguments are checked only as
     * far as the constructor's assertions go.
     */
    public static SharedPreferencesModule_KeyGeneratorFactory create(SharedPreferencesModule module, Factory<Context> contextProvider, SharedPreferencesModule_VaultFactory vaultProvider) {
        return new SharedPreferencesModule_KeyGeneratorFactory(module, contextProvider, vaultProvider);
    }
}
