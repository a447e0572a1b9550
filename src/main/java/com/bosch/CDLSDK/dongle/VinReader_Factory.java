/*
 * Dagger Factory that builds a new VinReader from the SDKProperties its provider gives.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VinReader_Factory implements Factory<VinReader> {
  private static boolean assertionsDisabled = !VinReader_Factory.class.desiredAssertionStatus();
  
  private final Provider<SDKProperties> propertiesProvider;
  
  public VinReader_Factory(Provider<SDKProperties> propertiesProvider) {
    if (!assertionsDisabled && propertiesProvider == null) {
      throw new AssertionError();
    }
    this.propertiesProvider = propertiesProvider;
  }
  
  public static Factory<VinReader> create(Provider<SDKProperties> propertiesProvider) {
    return new VinReader_Factory(propertiesProvider);
  }
  
  @Override
  public final VinReader get() {
    // Makes a fresh VinReader on every call, so each one has its own demo VIN cache and reads the
    // OBD2 setting again.
    return new VinReader(this.propertiesProvider.get());
  }
}
