/*
 * Adapts BluetoothModule.provideDongleInRangeReceiver to Dagger's Factory interface, so the
 * component can request a BluetoothDongleInRangeReceiver on demand.
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory
    implements Factory<BluetoothDongleInRangeReceiver> {
  private final BluetoothComponent.BluetoothModule module;

  private BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory(
      BluetoothComponent.BluetoothModule module) {
    // Only checked when assertions are enabled; create() passes the module through unchanged.
    assert module != null;
    this.module = module;
  }

  /**
   * Delegates to the module each time, so each call returns a new receiver; a null result becomes
   * a NullPointerException with this message.
   */
  @Override public final BluetoothDongleInRangeReceiver get() {
    return Preconditions.checkNotNull(module.provideDongleInRangeReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory create(
      BluetoothComponent.BluetoothModule module) {
    return new BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory(
        module);
  }
}
