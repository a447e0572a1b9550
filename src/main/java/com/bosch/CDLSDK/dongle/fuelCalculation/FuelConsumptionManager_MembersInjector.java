/*
 * Sets the two injected fields of FuelConsumptionManager from the providers it was created with.
 * injectMembers sets both fields at once; each static helper sets one field the same way. The
 * FuelProvider is wrapped to be fetched lazily and only once, while SharedPreferences is fetched
 * at injection time.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.fuel.FuelProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FuelConsumptionManager_MembersInjector
    implements MembersInjector<FuelConsumptionManager> {
  private static boolean assertionsDisabled = !FuelConsumptionManager_MembersInjector.class.desiredAssertionStatus();

  private final Provider<FuelProvider> fuelProviderProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FuelConsumptionManager_MembersInjector(
      Provider<FuelProvider> mFuelProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    assert mFuelProvider != null;
    this.fuelProviderProvider = mFuelProvider;
    assert mSharedPreferencesProvider != null;
    this.sharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<FuelConsumptionManager> create(
      Provider<FuelProvider> mFuelProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new FuelConsumptionManager_MembersInjector(mFuelProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FuelConsumptionManager instance) {
    // Null is rejected before any field is touched, so a failed call leaves no field half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider on the first get() and returns that same instance
    // afterwards, so FuelComponent.provide() runs at most once per injection.
    instance.mFuelProvider = DoubleCheck.lazy(fuelProviderProvider);
    // Fetched at injection time, so a null from userPrefs() fails here, inside inject().
    instance.mSharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * This sets the field with the same lazy wrapping as injectMembers, but does no null check on
   * instance.
   */
  public static void injectMFuelProvider(
      FuelConsumptionManager instance, Provider<FuelProvider> mFuelProvider) {
    instance.mFuelProvider = DoubleCheck.lazy(mFuelProvider);
  }

  public static void injectMSharedPreferences(
      FuelConsumptionManager instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
