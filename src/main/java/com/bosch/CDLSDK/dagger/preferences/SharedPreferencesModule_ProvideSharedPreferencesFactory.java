/*
 * Supplies the user SharedPreferences by calling the module's provideUserPreferences with the
 * Context from the provider. Each get() asks the module again, so this factory keeps no instance
 * between calls.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory {
    /**
     * True when assertions are off, in which case the null checks in the constructor are skipped.
     */
    private static boolean assertionsDisabled = !SharedPreferencesModule_ProvideSharedPreferencesFactory.class.desiredAssertionStatus();
    private final SharedPreferencesModule module;
    private final Factory<Context> contextProvider;

    @Override
    public final Object get() {
        // A null from the module throws NullPointerException with this message.
        return (SharedPreferences) Preconditions.checkNotNull(this.module.provideUserPreferences((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module, Factory<Context> contextProvider) {
        // With assertions on, a null module or context provider throws AssertionError. The module
        // is checked first.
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

    public static SharedPreferencesModule_ProvideSharedPreferencesFactory create(SharedPreferencesModule module, Factory<Context> contextProvider) {
        return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, contextProvider);
    }
}
