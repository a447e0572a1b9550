/*
 * Adapts BluetoothModule.provideDongle to Dagger's Factory interface; DaggerBluetoothComponent
 * passes it to BluetoothManager_Factory as the BluetoothDongle source.
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory
    implements Factory<BluetoothDongle> {
  private final BluetoothComponent.BluetoothModule module;

  private BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory(
      BluetoothComponent.BluetoothModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call yields a new BluetoothDongleImpl from the module; a null return is turned into a
   * NullPointerException.
   */
  @Override public final BluetoothDongle get() {
    return Preconditions.checkNotNull(module.provideDongle(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the component's module; the private constructor asserts it is non-null.
   */
  public static BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory create(
      BluetoothComponent.BluetoothModule module) {
    return new BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory(module);
  }
}
