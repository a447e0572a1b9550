/*
 * Injects six dependencies into a TripRecorderDiax: the mileage manager, the fuel, recorder and
 * error providers, the recorder database and Android SharedPreferences. Each injectMembers call
 * asks every provider for a value and assigns it straight to a field. Whether the recorder shares
 * those instances with other objects therefore depends on how each provider is scoped. Instances
 * are built only through the static create method. The constructor's asserts check for null
 * providers only when assertions are enabled.
 */
package com.bosch.CDLSDK.managers.trip;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.recorder.RecorderDatabase;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TripRecorderDiax_MembersInjector implements MembersInjector<TripRecorderDiax> {
  private final Provider<MileageManager> mileageManagerProvider;
  private final Provider<FuelProvider> fuelProvider;
  private final Provider<RecorderProvider> recorderProvider;
  private final Provider<ErrorProvider> errorProvider;
  private final Provider<RecorderDatabase> dbProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  private TripRecorderDiax_MembersInjector(
      Provider<MileageManager> mileageManagerProvider,
      Provider<FuelProvider> fuelProvider, 
      Provider<RecorderProvider> recorderProvider, 
      Provider<ErrorProvider> errorProvider, 
      Provider<RecorderDatabase> dbProvider, 
      Provider<SharedPreferences> preferencesProvider) {
    assert mileageManagerProvider != null;
    this.mileageManagerProvider = mileageManagerProvider;
    assert fuelProvider != null;
    this.fuelProvider = fuelProvider;
    assert recorderProvider != null;
    this.recorderProvider = recorderProvider;
    assert errorProvider != null;
    this.errorProvider = errorProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(TripRecorderDiax instance) {
    // A null target fails at once with an explicit message rather than with a bare
    // NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order with no lazy wrapping, so each provider is resolved at
    // injection time. If a provider throws, the fields assigned before it stay set.
    instance.mMileageManager = mileageManagerProvider.get();
    instance.mFuelProvider = fuelProvider.get();
    instance.mRecorderProvider = recorderProvider.get();
    instance.mErrorProvider = errorProvider.get();
    instance.db = dbProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static TripRecorderDiax_MembersInjector create(
      Provider<MileageManager> mileageManagerProvider, 
      Provider<FuelProvider> fuelProvider, 
      Provider<RecorderProvider> recorderProvider, 
      Provider<ErrorProvider> errorProvider, 
      Provider<RecorderDatabase> dbProvider, 
      Provider<SharedPreferences> preferencesProvider) {
    return new TripRecorderDiax_MembersInjector(mileageManagerProvider, fuelProvider, recorderProvider, errorProvider, dbProvider, preferencesProvider);
  }
}
