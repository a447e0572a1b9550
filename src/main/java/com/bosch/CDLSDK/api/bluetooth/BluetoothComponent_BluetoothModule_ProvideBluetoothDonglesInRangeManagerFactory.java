/*
 * Adapts BluetoothModule.provideDonglesInRangeManager to Dagger's Factory interface;
 * DaggerBluetoothComponent passes it to BluetoothManager_Factory.
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDonglesInRangeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory
    implements Factory<BluetoothDonglesInRangeManager> {
  /**
   * The module is shared with the component's other factories built from the same builder.
   */
  private final BluetoothComponent.BluetoothModule module;

  private BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory(
      BluetoothComponent.BluetoothModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every get(), yielding a new manager each time; a null result raises
   * NullPointerException instead of being returned.
   */
  @Override public final BluetoothDonglesInRangeManager get() {
    return Preconditions.checkNotNull(module.provideDonglesInRangeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory create(
      BluetoothComponent.BluetoothModule module) {
    return new BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory(
        module);
  }
}
