/*
 * Supplies the mileageManager field of a TripRecorderManual from a MileageManager provider.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.managers.mileage.MileageManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TripRecorderManual_MembersInjector implements MembersInjector<TripRecorderManual> {
  private final Provider<MileageManager> mileageManagerProvider;

  private TripRecorderManual_MembersInjector(Provider<MileageManager> mileageManagerProvider) {  
    assert mileageManagerProvider != null;
    this.mileageManagerProvider = mileageManagerProvider;
  }

  public static TripRecorderManual_MembersInjector create(Provider<MileageManager> mileageManagerProvider) {  
      return new TripRecorderManual_MembersInjector(mileageManagerProvider);
  }

  @Override
  public final void injectMembers(TripRecorderManual instance) {  
    // A null target fails at once with an exception instead of being silently skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called anew for each injection, and whatever the provider returns is assigned.
    instance.mileageManager = mileageManagerProvider.get();
  }
}
