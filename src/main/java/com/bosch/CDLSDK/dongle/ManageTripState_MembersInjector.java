/*
 * Fills the eight dependency fields of a ManageTripState from javax.inject providers, as a dagger
 * MembersInjector. The constructor (or create) takes one provider per field and keeps them;
 * injectMembers then calls get on every provider and writes each result straight into the
 * instance's fields, which must be reachable from this package. The static inject methods each set
 * a single field from a provider passed in by the caller, without needing an injector object.
 */
package com.bosch.CDLSDK.dongle;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.mileage.MileageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageTripState_MembersInjector implements MembersInjector<ManageTripState> {
  /**
   * True when the JVM runs this class with assertions off; then the constructor's null checks are
   * skipped.
   */
  private static boolean assertionsDisabled = !ManageTripState_MembersInjector.class.desiredAssertionStatus();
  
  private final Provider<AccountProvider> accountProvider;
  
  private final Provider<EventBusWriter> busWriterProvider;
  
  private final Provider<ErrorProvider> errorProvider;
  
  private final Provider<GarageProvider> garageProvider;
  
  private final Provider<LiveDongleProvider> liveDongleProvider;
  
  private final Provider<MileageManager> mileageManagerProvider;
  
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  
  private final Provider<TripProvider> tripProvider;
  
  /**
   * With assertions on, any null provider fails here with AssertionError. With assertions off, a
   * null provider is stored and only fails later, when injectMembers or a caller calls get on it.
   */
  public ManageTripState_MembersInjector(Provider<MileageManager> mileageManagerProvider, Provider<AccountProvider> accountProvider, Provider<ErrorProvider> errorProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<TripProvider> tripProvider, Provider<EventBusWriter> busWriterProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    if (!assertionsDisabled && mileageManagerProvider == null) {
      throw new AssertionError();
    }
    this.mileageManagerProvider = mileageManagerProvider;
    if (!assertionsDisabled && accountProvider == null) {
      throw new AssertionError();
    }
    this.accountProvider = accountProvider;
    if (!assertionsDisabled && errorProvider == null) {
      throw new AssertionError();
    }
    this.errorProvider = errorProvider;
    if (!assertionsDisabled && garageProvider == null) {
      throw new AssertionError();
    }
    this.garageProvider = garageProvider;
    if (!assertionsDisabled && liveDongleProvider == null) {
      throw new AssertionError();
    }
    this.liveDongleProvider = liveDongleProvider;
    if (!assertionsDisabled && tripProvider == null) {
      throw new AssertionError();
    }
    this.tripProvider = tripProvider;
    if (!assertionsDisabled && busWriterProvider == null) {
      throw new AssertionError();
    }
    this.busWriterProvider = busWriterProvider;
    if (!assertionsDisabled && sharedPreferencesProvider == null) {
      throw new AssertionError();
    }
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }
  
  /**
   * Only wraps the constructor, so the same null rules apply to the providers passed in here.
   */
  public static MembersInjector<ManageTripState> create(Provider<MileageManager> mileageManagerProvider, Provider<AccountProvider> accountProvider, Provider<ErrorProvider> errorProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<TripProvider> tripProvider, Provider<EventBusWriter> busWriterProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ManageTripState_MembersInjector(mileageManagerProvider, accountProvider, errorProvider, garageProvider, liveDongleProvider, tripProvider, busWriterProvider, sharedPreferencesProvider);
  }
  
  /**
   * Calls get on every use, so the instance receives whatever the provider returns at that moment,
   * which may or may not be a shared object.
   */
  public static void injectAccountProvider(ManageTripState instance, Provider<AccountProvider> accountProvider) {
    instance.accountProvider = accountProvider.get();
  }
  
  public static void injectBusWriter(ManageTripState instance, Provider<EventBusWriter> busWriterProvider) {
    instance.busWriter = busWriterProvider.get();
  }
  
  public static void injectErrorProvider(ManageTripState instance, Provider<ErrorProvider> errorProvider) {
    instance.errorProvider = errorProvider.get();
  }
  
  public static void injectGarageProvider(ManageTripState instance, Provider<GarageProvider> garageProvider) {
    instance.garageProvider = garageProvider.get();
  }
  
  public static void injectLiveDongleProvider(ManageTripState instance, Provider<LiveDongleProvider> liveDongleProvider) {
    instance.liveDongleProvider = liveDongleProvider.get();
  }
  
  public static void injectMileageManager(ManageTripState instance, Provider<MileageManager> mileageManagerProvider) {
    instance.mileageManager = mileageManagerProvider.get();
  }
  
  public static void injectSharedPreferences(ManageTripState instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
  
  public static void injectTripProvider(ManageTripState instance, Provider<TripProvider> tripProvider) {
    instance.tripProvider = tripProvider.get();
  }
  
  @Override
  public final void injectMembers(ManageTripState instance) {
    // A null instance is rejected with NullPointerException, not ignored, so injection never
    // silently does nothing.
    if (instance != null) {
      // Each field is read from its own provider in a fixed order. The instance is not notified,
      // so it must not use these fields before injection finishes.
      instance.mileageManager = this.mileageManagerProvider.get();
      instance.accountProvider = this.accountProvider.get();
      instance.errorProvider = this.errorProvider.get();
      instance.garageProvider = this.garageProvider.get();
      instance.liveDongleProvider = this.liveDongleProvider.get();
      instance.tripProvider = this.tripProvider.get();
      instance.busWriter = this.busWriterProvider.get();
      instance.sharedPreferences = this.sharedPreferencesProvider.get();
      return;
    } 
    throw new NullPointerException("Cannot inject members into a null reference");
  }
}
