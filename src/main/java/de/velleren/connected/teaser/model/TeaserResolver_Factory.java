/*
 * Dagger factory that builds a new TeaserResolver on every get(), pulling the preferences and Gson
 * from the providers given to create().
 */
package de.velleren.connected.teaser.model;

import javax.inject.Provider;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;


public final class TeaserResolver_Factory implements Factory<TeaserResolver> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Gson> gsonProvider;

    @Override
    public TeaserResolver get() {
        return new TeaserResolver((SharedPreferences) this.preferencesProvider.get(), (Gson) this.gsonProvider.get());
    }

    private TeaserResolver_Factory(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider fails
        // later, inside get().
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public static TeaserResolver_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        return new TeaserResolver_Factory(preferencesProvider, gsonProvider);
    }
}
