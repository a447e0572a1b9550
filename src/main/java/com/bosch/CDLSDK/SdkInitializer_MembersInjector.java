/*
 * Fills the six dependency fields of an SdkInitializer from six providers fixed at construction.
 * The static create method builds the injector with the providers. Each injectMembers call then
 * asks every provider for a value once and casts it into the matching field. Whether injected
 * objects are shared between SdkInitializer instances depends only on what each provider returns
 * from get.
 */
package com.bosch.CDLSDK;

import android.content.SharedPreferences;
import javax.inject.Provider;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;

@SuppressWarnings("unchecked")
public final class SdkInitializer_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object sdkInitializer) {
    if (sdkInitializer == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SdkInitializer casted = (SdkInitializer) sdkInitializer;

    // Fields are assigned one at a time in this order. If a provider throws or returns the wrong
    // type, the fields above it are already set and the rest are not.
    casted.donglePreferences = ((SharedPreferences) (donglePreferencesProvider.get()));
    casted.sharedPreferences = ((SharedPreferences) (sharedPreferencesProvider.get()));
    casted.drivingProvider = ((DrivingProvider) (drivingProviderFactory.get()));
    casted.liveDongleProvider = ((LiveDongleProvider) (liveDongleProviderFactory.get()));
    casted.eventBus = ((EventBus) (eventBusProviderFactory.get()));
    casted.diaxSwitcher = ((DiaxSwitcher) (diaxSwitcherProviderFactory.get()));
  }

  private final Provider donglePreferencesProvider;
  private final Provider sharedPreferencesProvider;
  private final Provider drivingProviderFactory;
  private final Provider liveDongleProviderFactory;
  private final Provider eventBusProviderFactory;
  private final Provider diaxSwitcherProviderFactory;

  /**
   * The asserts only run when assertions are enabled. Otherwise a null provider is stored and
   * fails later, with a NullPointerException inside injectMembers.
   */
  private SdkInitializer_MembersInjector(
      Provider donglePreferencesProvider,
      Provider sharedPreferencesProvider,
      Provider drivingProviderFactory,
      Provider liveDongleProviderFactory,
      Provider eventBusProviderFactory,
      Provider diaxSwitcherProviderFactory) {  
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
   * This is the only way to obtain an instance, since the constructor is private.
   */
  public static SdkInitializer_MembersInjector create(
      Provider donglePreferencesProvider,
      Provider sharedPreferencesProvider,
      Provider drivingProviderFactory,
      Provider liveDongleProviderFactory,
      Provider eventBusProviderFactory,
      Provider diaxSwitcherProviderFactory) {  
    return new SdkInitializer_MembersInjector(donglePreferencesProvider, sharedPreferencesProvider, drivingProviderFactory, liveDongleProviderFactory, eventBusProviderFactory, diaxSwitcherProviderFactory);
  }
}
