/*
 * Fills the five dependency fields of a DiaxReader from javax.inject Providers, implementing
 * Dagger's MembersInjector for field injection. The create factory stores the providers, and
 * injectMembers later resolves each one with get() and writes the result into the matching field
 * of the given instance. Each call resolves the providers again, so whether fields receive shared
 * or new objects depends on each provider's scoping. The static inject methods set a single field
 * from a caller-supplied provider.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiaxReader_MembersInjector implements MembersInjector<DiaxReader> {
  /**
   * Providers are held unresolved; nothing is obtained from them until an injection method runs.
   */
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;

  private final Provider<MileageManager> mMileageManagerProvider;

  private final Provider<GarageProvider> mGarageProvider;

  private final Provider<VehicleStatusDatabaseService> mVehicleStatusDatabaseServiceProvider;

  private final Provider<LiveDongleProvider> mLiveDongleProvider;

  public DiaxReader_MembersInjector(
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<MileageManager> mMileageManagerProvider,
      Provider<GarageProvider> mGarageProvider,
      Provider<VehicleStatusDatabaseService> mVehicleStatusDatabaseServiceProvider,
      Provider<LiveDongleProvider> mLiveDongleProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with NullPointerException only when injectMembers calls get() on it.
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert mMileageManagerProvider != null;
    this.mMileageManagerProvider = mMileageManagerProvider;
    assert mGarageProvider != null;
    this.mGarageProvider = mGarageProvider;
    assert mVehicleStatusDatabaseServiceProvider != null;
    this.mVehicleStatusDatabaseServiceProvider = mVehicleStatusDatabaseServiceProvider;
    assert mLiveDongleProvider != null;
    this.mLiveDongleProvider = mLiveDongleProvider;
  }

  /**
   * Static factory with the same effect as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<DiaxReader> create(
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<MileageManager> mMileageManagerProvider,
      Provider<GarageProvider> mGarageProvider,
      Provider<VehicleStatusDatabaseService> mVehicleStatusDatabaseServiceProvider,
      Provider<LiveDongleProvider> mLiveDongleProvider) {
    return new DiaxReader_MembersInjector(
        manualVinStatusProvider,
        mMileageManagerProvider,
        mGarageProvider,
        mVehicleStatusDatabaseServiceProvider,
        mLiveDongleProvider);
  }

  @Override
  public final void injectMembers(DiaxReader instance) {
    // Checking first stops any provider's get() from running for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are resolved in this order, so if a get() throws, earlier fields stay assigned and
    // later ones keep their prior values.
    instance.manualVinStatusProvider = manualVinStatusProvider.get();
    instance.mMileageManager = mMileageManagerProvider.get();
    instance.mGarageProvider = mGarageProvider.get();
    instance.mVehicleStatusDatabaseService = mVehicleStatusDatabaseServiceProvider.get();
    instance.mLiveDongleProvider = mLiveDongleProvider.get();
  }

  /**
   * No null check here: with a null instance, get() still runs before the assignment throws
   * NullPointerException.
   */
  public static void injectManualVinStatusProvider(
      DiaxReader instance, Provider<ManualVinStatusProvider> manualVinStatusProvider) {
    instance.manualVinStatusProvider = manualVinStatusProvider.get();
  }

  public static void injectMMileageManager(
      DiaxReader instance, Provider<MileageManager> mMileageManagerProvider) {
    instance.mMileageManager = mMileageManagerProvider.get();
  }

  public static void injectMGarageProvider(
      DiaxReader instance, Provider<GarageProvider> mGarageProvider) {
    instance.mGarageProvider = mGarageProvider.get();
  }

  public static void injectMVehicleStatusDatabaseService(
      DiaxReader instance, Provider<VehicleStatusDatabaseService> mVehicleStatusDatabaseServiceProvider) {
    instance.mVehicleStatusDatabaseService = mVehicleStatusDatabaseServiceProvider.get();
  }

  public static void injectMLiveDongleProvider(
      DiaxReader instance, Provider<LiveDongleProvider> mLiveDongleProvider) {
    instance.mLiveDongleProvider = mLiveDongleProvider.get();
  }
}
