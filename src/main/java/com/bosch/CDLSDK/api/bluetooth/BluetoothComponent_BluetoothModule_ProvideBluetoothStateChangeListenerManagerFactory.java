/*
 * Adapts BluetoothModule.provideStateChangeListenerManager to Dagger's Factory interface;
 * DaggerBluetoothComponent hands it to BluetoothManager_Factory as one of its six inputs.
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeListenerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory
    implements Factory<BluetoothStateChangeListenerManager> {
  private final BluetoothComponent.BluetoothModule module;

  private BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory(
      BluetoothComponent.BluetoothModule module) {
    // Java assertions are off unless enabled, so a null module normally surfaces only at the first
    // get().
    assert module != null;
    this.module = module;
  }

  /**
   * Each call asks the module afresh, so callers receive separate listener managers; null is
   * rejected with a NullPointerException.
   */
  @Override public final BluetoothStateChangeListenerManager get() {
    return Preconditions.checkNotNull(module.provideStateChangeListenerManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory create(
      BluetoothComponent.BluetoothModule module) {
    return new BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory(
        module);
  }
}
