/*
 * Fills the three @Inject fields of TriplogProvider for Dagger. create stores one provider per
 * field, and injectMembers calls get on each provider and assigns the result to the matching field
 * of the given instance.
 */
package com.bosch.CDLSDK.api.triplog;

import com.bosch.CDLSDK.managers.TriplogManager_Factory;
import javax.inject.Provider;
import com.google.gson.Gson;
import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class TriplogProvider_MembersInjector
    implements MembersInjector<TriplogProvider> {
  private final TriplogManager_Factory triplogManagerProvider;
  /**
   * Raw Provider types, so injectMembers casts their results; a provider that supplies another
   * type fails there with ClassCastException.
   */
  private final Provider gsonProvider;
  private final Provider sharedPreferencesProvider;
  
  private TriplogProvider_MembersInjector(TriplogManager_Factory triplogManagerProvider, Provider gsonProvider, Provider sharedPreferencesProvider) {  
    // These null checks run only when assertions are enabled for this class; otherwise a null
    // provider is stored and fails later in injectMembers.
    if (!assertionsDisabled && triplogManagerProvider == null) {
      throw new AssertionError();
    }
    this.triplogManagerProvider = triplogManagerProvider;
    if (!assertionsDisabled && gsonProvider == null) {
      throw new AssertionError();
    }
    this.gsonProvider = gsonProvider;
    if (!assertionsDisabled && sharedPreferencesProvider == null) {
      throw new AssertionError();
    }
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(TriplogProvider instance) {  
    // Unlike the constructor checks, this check does not depend on the assertion setting.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.triplogManager = triplogManagerProvider.get();
    instance.gson = (Gson) gsonProvider.get();
    instance.sharedPreferences = (SharedPreferences) sharedPreferencesProvider.get();
  }

  public static TriplogProvider_MembersInjector create(TriplogManager_Factory triplogManagerProvider, Provider gsonProvider, Provider sharedPreferencesProvider) {  
      return new TriplogProvider_MembersInjector(triplogManagerProvider, gsonProvider, sharedPreferencesProvider);
  }
  
  static {
    // Computed once at class load; the later declaration has no initializer, so it does not
    // overwrite this value.
    assertionsDisabled = !TriplogProvider_MembersInjector.class.desiredAssertionStatus();
  }
  
  private static boolean assertionsDisabled;
}
