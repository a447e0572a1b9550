/*
 * Builds a Vault through the module's provideVault with the current Context. The KeyGenerator
 * factory wraps this factory in a lazy handle, so this get() runs only when a KeyGenerator first
 * needs its Vault.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_VaultFactory implements Factory {
    /**
     * True when assertions are off, so the constructor stores nulls without checking.
     */
    private static boolean assertionsDisabled = !SharedPreferencesModule_VaultFactory.class.desiredAssertionStatus();
    private final SharedPreferencesModule module;
    private final Factory<Context> contextProvider;

    @Override
    public final Object get() {
        // A null Vault from the module throws NullPointerException with this message.
        return (Vault) Preconditions.checkNotNull(this.module.provideVault((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SharedPreferencesModule_VaultFactory(SharedPreferencesModule module, Factory<Context> contextProvider) {
        // With assertions on, a null module throws AssertionError before the context provider is
        // checked.
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || contextProvider != null) {
                this.contextProvider = contextProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static SharedPreferencesModule_VaultFactory create(SharedPreferencesModule module, Factory<Context> contextProvider) {
        return new SharedPreferencesModule_VaultFactory(module, contextProvider);
    }
}
