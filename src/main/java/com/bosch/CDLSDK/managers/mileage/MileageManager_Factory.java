/*
 * Creates a MileageManager from a Retrofit factory and a Database factory. Each get() asks both
 * factories again and constructs a new manager, so any caching must come from the caller, such as
 * the SingleCheck wrapper in DaggerMileageManagerComponent.
 */
package com.bosch.CDLSDK.managers.mileage;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class MileageManager_Factory implements Factory<MileageManager> {
  private MileageManager_Factory(
      Factory<Retrofit> retrofitProvider,
      Factory<Database> databaseProvider) {
    // Assertions only run when the JVM enables them; otherwise a null provider fails later, in
    // get().
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MileageManager get() {        
    return new MileageManager(retrofitProvider.get(), databaseProvider.get());
  }

  private final Factory<Retrofit> retrofitProvider;
  private final Factory<Database> databaseProvider;

  public static MileageManager_Factory create(Factory<Retrofit> retrofitProvider, Factory<Database> databaseProvider) {    
    return new MileageManager_Factory(retrofitProvider, databaseProvider);
  }
}
