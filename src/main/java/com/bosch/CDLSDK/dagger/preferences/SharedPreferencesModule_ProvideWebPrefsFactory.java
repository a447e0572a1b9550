/*
 * Supplies the web SharedPreferences by calling the module's provideWebPreferences with the
 * Context from the provider. Every get() goes back to the module, so this class holds no result.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_ProvideWebPrefsFactory implements Factory {
    /**
     * True when assertions are off, in which case the null checks below are skipped.
     */
    private static boolean assertionsDisabled = !SharedPreferencesModule_ProvideWebPrefsFactory.class.desiredAssertionStatus();
    private final SharedPreferencesModule module;
    private final Factory<Context> contextProvider;

    @Override
    public final Object get() {
        // A null from the module is turned into NullPointerException with this message.
        return (SharedPreferences) Preconditions.checkNotNull(this.module.provideWebPreferences((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SharedPreferencesModule_ProvideWebPrefsFactory(SharedPreferencesModule module, Factory<Context> contextProvider) {
        // With assertions on, a null module and then a null context provider each throw
        // AssertionError.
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

    public static SharedPreferencesModule_ProvideWebPrefsFactory create(SharedPreferencesModule module, Factory<Context> contextProvider) {
        return new SharedPreferencesModule_ProvideWebPrefsFactory(module, contextProvider);
    }
}
