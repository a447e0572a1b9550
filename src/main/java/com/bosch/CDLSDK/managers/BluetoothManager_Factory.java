/*
 * Creates BluetoothManager instances for dependency injection, with each call to get() building a
 * new manager. create() is the public entry point: it hands six dependency sources to the private
 * constructor, which checks and stores them. get() asks each source for a value in turn and casts
 * it to the type that BluetoothManager's constructor expects. The sources are therefore consulted
 * lazily on every get(), not when the factory is built. Three of the sources are typed module
 * factories and the other three are raw Provider instances.
 */
package com.bosch.CDLSDK.managers;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongle;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDonglesInRangeManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeListenerManager;

import dagger.internal.Factory;

/**
 * Because Factory is used raw, get() returns Object and callers must cast the result.
 */
public final class BluetoothManager_Factory implements Factory {
  private final Provider contextProvider;

  private final BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory
          btDeviceProvider;

  private final Provider liveDongleProvider;

  private final Provider sharedPreferencesProvider;

  private final BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory
          changeManagerProvider;

  private final BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory
          inRangeManagerProvider;

  private BluetoothManager_Factory(
          Provider contextProvider,
          BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory btDeviceProvider,
          Provider liveDongleProvider,
          Provider sharedPreferencesProvider,
          BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory
                  changeManagerProvider,
          BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory
                  inRangeManagerProvider) {
    // These null checks only act when assertions are enabled; otherwise a null source is stored
    // without any check.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert btDeviceProvider != null;
    this.btDeviceProvider = btDeviceProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert changeManagerProvider != null;
    this.changeManagerProvider = changeManagerProvider;
    assert inRangeManagerProvider != null;
    this.inRangeManagerProvider = inRangeManagerProvider;
  }

  @Override
  public Object get() {
    // Arguments follow the constructor's parameter order. Because the Providers are raw, a source
    // that returns the wrong type fails with ClassCastException here instead of at compile time.
    return new BluetoothManager(
            (Context) contextProvider.get(),
            (BluetoothDongle) btDeviceProvider.get(),
            (LiveDongleProvider) liveDongleProvider.get(),
            (SharedPreferences) sharedPreferencesProvider.get(),
            (BluetoothStateChangeListenerManager) changeManagerProvider.get(),
            (BluetoothDonglesInRangeManager) inRangeManagerProvider.get());
  }

  /**
   * Parameter order must match the private constructor, which stores each source under the same
   * name.
   */
  public static BluetoothManager_Factory create(
          Provider contextProvider,
          BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory btDeviceProvider,
          Provider liveDongleProvider,
          Provider sharedPreferencesProvider,
          BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory
                  changeManagerProvider,
          BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory
                  inRangeManagerProvider) {
    return new BluetoothManager_Factory(
            contextProvider,
            btDeviceProvider,
            liveDongleProvider,
            sharedPreferencesProvider,
            changeManagerProvider,
            inRangeManagerProvider);
  }
}
