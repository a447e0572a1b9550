package de.velleren.connected.teaser.model;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;


/**
 * Creates a new TeaserResolver on every get(), which rereads and parses the stored JSON each time.
 */
public final class TeaserResolver_Factory implements Factory<TeaserResolver> {
    private final DaggerAppComponent$13 preferencesProvider;
    private final DaggerAppComponent$32 gsonProvider;

    @Override
    public TeaserResolver get() {
        return new TeaserResolver((SharedPreferences) this.preferencesProvider.get(), (Gson) this.gsonProvider.get());
    }

    /**
     * Assertions only run when enabled, so a null provider is otherwise caught later on the first
     * get().
     */
    private TeaserResolver_Factory(DaggerAppComponent$13 preferencesProvider, DaggerAppComponent$32 gsonProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public static TeaserResolver_Factory create(DaggerAppComponent$13 preferencesProvider, DaggerAppComponent$32 gsonProvider) {
        return new TeaserResolver_Factory(preferencesProvider, gsonProvider);
    }
}
