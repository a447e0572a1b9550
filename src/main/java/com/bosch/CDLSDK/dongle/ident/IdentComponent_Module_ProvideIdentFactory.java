/*
 * Dagger factory that builds an Ident by calling IdentComponent.Module.provideIdent with the
 * module plus seven providers. Context, mileage, garage, manual-VIN and Gson providers are
 * resolved on every get() call. The two SharedPreferences providers are instead wrapped in
 * DoubleCheck.lazy, so each is resolved only when the Ident first asks for it and is then reused.
 * Nothing is cached between get() calls, because each call invokes the module method again.
 */
package com.bosch.CDLSDK.dongle.ident;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentComponent_Module_ProvideIdentFactory implements Factory<Ident> {
  /**
   * Module instance whose provideIdent method does the actual construction.
   */
  private final IdentComponent.Module module;
  private final Provider<Context> contextProvider;
  private final Provider<MileageProvider> mileageProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  /**
   * Both preference providers share one type, so only the argument position in the constructor and
   * create decides which one the module receives as the encrypted one.
   */
  private final Provider<SharedPreferences> encryptedPreferencesProvider;

  public IdentComponent_Module_ProvideIdentFactory(IdentComponent.Module module, Provider<Context> contextProvider,
                                                   Provider<MileageProvider> mileageProvider, Provider<GarageProvider> garageProvider,
                                                   Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<Gson> gsonProvider,
                                                   Provider<SharedPreferences> sharedPreferencesProvider,
                                                   Provider<SharedPreferences> encryptedPreferencesProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored without any check.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mileageProvider != null;
    this.mileageProvider = mileageProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert encryptedPreferencesProvider != null;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
  }

  @Override
  public final Ident get() {
    // Preconditions.checkNotNull throws a NullPointerException with the given message if
    // provideIdent returns null. DoubleCheck.lazy makes a fresh Lazy on each call, so the
    // preferences are resolved at most once per built Ident.
    return Preconditions.checkNotNull(this.module.provideIdent(this.contextProvider.get(), this.mileageProvider.get(), this.garageProvider.get(),
                this.manualVinStatusProvider.get(), this.gsonProvider.get(), DoubleCheck.lazy(this.sharedPreferencesProvider),
                DoubleCheck.lazy(this.encryptedPreferencesProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor that returns the factory typed as Factory<Ident>.
   */
  public static Factory<Ident> create(IdentComponent.Module module, Provider<Context> contextProvider,
                                      Provider<MileageProvider> mileageProvider, Provider<GarageProvider> garageProvider,
                                      Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<Gson> gsonProvider,
                                      Provider<SharedPreferences> sharedPreferencesProvider,
                                      Provider<SharedPreferences> encryptedPreferencesProvider) {
    return new IdentComponent_Module_ProvideIdentFactory(module, contextProvider, mileageProvider, garageProvider,
            manualVinStatusProvider, gsonProvider, sharedPreferencesProvider, encryptedPreferencesProvider);
  }
}
