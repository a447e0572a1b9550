package com.bosch.CDLSDK;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;

/**
 * Injects SdkInitializer's fields from six providers that are fixed when the injector is created.
 */
@SuppressWarnings("unchecked")
public final class SdkInitializer_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object sdkInitializer) {
    if (sdkInitializer == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Anything other than an SdkInitializer fails here with a ClassCastException, before any field
    // is written.
    SdkInitializer casted = (SdkInitializer) sdkInitializer;

    casted.donglePreferences = ((SharedPreferences) (donglePreferencesProvider.get()));
    casted.sharedPreferences = ((SharedPreferences) (sharedPreferencesProvider.get()));
    casted.drivingProvider = ((DrivingProvider) (drivingProviderFactory.get()));
    casted.liveDongleProvider = ((LiveDongleProvider) (liveDongleProviderFactory.get()));
    casted.eventBus = ((EventBus) (eventBusProviderFactory.get()));
    casted.diaxSwitcher = ((DiaxSwitcher) (diaxSwitcherProviderFactory.get()));
  }

  private final DaggerSdkInitializer_InitComponent$1 donglePreferencesProvider;
  private final DaggerSdkInitializer_InitComponent$2 sharedPreferencesProvider;
  private final DaggerSdkInitializer_InitComponent$3 drivingProviderFactory;
  private final DaggerSdkInitializer_InitComponent$4 liveDongleProviderFactory;
  private final DaggerSdkInitializer_InitComponent$5 eventBusProviderFactory;
  private final DaggerSdkInitializer_InitComponent$6 diaxSwitcherProviderFactory;

  /**
   * These asserts only run when assertions are enabled with -ea. Otherwise a null provider is
   * stored and only fails on the first injectMembers call.
   */
  private SdkInitializer_MembersInjector(
      DaggerSdkInitializer_InitComponent$1 donglePreferencesProvider,
      DaggerSdkInitializer_InitComponent$2 sharedPreferencesProvider,
      DaggerSdkInitializer_InitComponent$3 drivingProviderFactory,
      DaggerSdkInitializer_InitComponent$4 liveDongleProviderFactory,
      DaggerSdkInitializer_InitComponent$5 eventBusProviderFactory,
      DaggerSdkInitializer_InitComponent$6 diaxSwitcherProviderFactory) {  
    assert donglePreferencesProvider != null;
    this.donglePreferencesProvider = donglePreferencesProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert drivingProviderFactory != null;
    this.drivingProviderFactory = drivingProviderFactory;
    assert liveDongleProviderFactory != null;
    this.liveDongleProviderFactory = liveDongleProviderFactory;
    assert eventBusProviderFactory != null;
    this.eventBusProviderFactory = eventBusProviderFactory;
    assert diaxSwitcherProviderFactory != null;
    this.diaxSwitcherProviderFactory = diaxSwitcherProviderFactory;
  }

  /**
   * This is the only way to construct the injector, because the constructor is private.
   */
  public static SdkInitializer_MembersInjector create(
      DaggerSdkInitializer_InitComponent$1 donglePreferencesProvider,
      DaggerSdkInitializer_InitComponent$2 sharedPreferencesProvider,
      DaggerSdkInitializer_InitComponent$3 drivingProviderFactory,
      DaggerSdkInitializer_InitComponent$4 liveDongleProviderFactory,
      DaggerSdkInitializer_InitComponent$5 eventBusProviderFactory,
      DaggerSdkInitializer_InitComponent$6 diaxSwitcherProviderFactory) {  
    return new SdkInitializer_MembersInjector(donglePreferencesProvider, sharedPreferencesProvider, drivingProviderFactory, liveDongleProviderFactory, eventBusProviderFactory, diaxSwitcherProviderFactory);
  }
}
