/*
 * Exposes FirmwareSettingsModule's manager method through the Provider interface. Each get()
 * fetches a context, calls the module with it, and rejects a null result. Because the module
 * constructs a new manager per call, each get() yields a separate instance.
 */
package de.velleren.connected.firmwaresettings;

import javax.inject.Provider;

import android.content.Context;

import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory implements Factory<FirmwareUpdateManager> {
  /**
   * When assertions are disabled, the constructor's null checks are skipped.
   */
  private static boolean assertionDisabled = !FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory.class.desiredAssertionStatus();
  
  private final FirmwareSettingsModule module;
  
  private final Provider<Context> contextProvider;
  
  private FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory(FirmwareSettingsModule module, Provider<Context> contextProvider) {
    if (!assertionDisabled && module == null)
      throw new AssertionError(); 
    this.module = module;
    if (!assertionDisabled && contextProvider == null)
      throw new AssertionError(); 
    this.contextProvider = contextProvider;
  }
  
  public static FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory create(FirmwareSettingsModule module, Provider<Context> contextProvider) {
    return new FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory(module, contextProvider);
  }
  
  @Override
  public final FirmwareUpdateManager get() {
    // The context provider is consulted on every call. A null manager is turned into a
    // NullPointerException with this message rather than being passed on.
    return (FirmwareUpdateManager)Preconditions.checkNotNull(this.module.provideFirmwareUpdateManager((Context)this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
