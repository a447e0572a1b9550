/*
 * Adapts BluetoothModule.provideStateChangeReceiver to Dagger's Factory interface, producing
 * BluetoothStateChangeReceiver instances on request.
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory
    implements Factory<BluetoothStateChangeReceiver> {
  private final BluetoothComponent.BluetoothModule module;

  private BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory(
      BluetoothComponent.BluetoothModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Returns a new receiver per call because the module creates one each time; a null from the
   * module throws NullPointerException with the message below.
   */
  @Override public final BluetoothStateChangeReceiver get() {
    return Preconditions.checkNotNull(module.provideStateChangeReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method is the only way to construct the class, as the constructor is private.
   */
  public static BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory create(
      BluetoothComponent.BluetoothModule module) {
    return new BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory(
        module);
  }
}
