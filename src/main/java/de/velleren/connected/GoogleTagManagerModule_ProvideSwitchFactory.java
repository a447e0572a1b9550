/*
 * Dagger factory for the TagTracker. Each get() asks both providers, for the TagManager and the
 * SharedPreferences, and hands the results to the module's createTagTracker. Each call therefore
 * builds a new tracker that reads the stored flag again. Instances are built only through
 * create(), and a null tracker throws a NullPointerException.
 */
package de.velleren.connected;

import android.content.SharedPreferences;

import com.google.android.gms.tagmanager.TagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleTagManagerModule_ProvideSwitchFactory implements Factory<GoogleTagManagerModule.TagTracker> {
  private final GoogleTagManagerModule module;

  private final Provider<TagManager> trackerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private GoogleTagManagerModule_ProvideSwitchFactory(GoogleTagManagerModule module, Provider<TagManager> trackerProvider, Provider<SharedPreferences> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final GoogleTagManagerModule.TagTracker get() {
    // Both providers are asked on every call, so whether trackers share one TagManager depends on
    // how that provider is bound.
    return Preconditions.checkNotNull(module.createTagTracker(trackerProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GoogleTagManagerModule_ProvideSwitchFactory create(GoogleTagManagerModule module, Provider<TagManager> trackerProvider, Provider<SharedPreferences> preferencesProvider) {
    return new GoogleTagManagerModule_ProvideSwitchFactory(module, trackerProvider, preferencesProvider);
  }
}
