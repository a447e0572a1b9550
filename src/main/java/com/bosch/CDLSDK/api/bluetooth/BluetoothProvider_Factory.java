/*
 * Creates BluetoothProvider instances by pulling a BluetoothManager and a LiveDongleProvider from
 * the two factories given to create().
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.managers.BluetoothManager;
import com.bosch.CDLSDK.managers.BluetoothManager_Factory;

import dagger.internal.Factory;

public final class BluetoothProvider_Factory implements Factory<BluetoothProvider> {
  private final BluetoothManager_Factory managerFactory;

  private final Factory<LiveDongleProvider> liveDongleProviderFactory;

  private BluetoothProvider_Factory(BluetoothManager_Factory managerFactory,
      Factory<LiveDongleProvider> liveDongleProviderFactory) {
    assert managerFactory != null;
    this.managerFactory = managerFactory;
    assert liveDongleProviderFactory != null;
    this.liveDongleProviderFactory = liveDongleProviderFactory;
  }

  /**
   * Both factories are queried on every call and a new BluetoothProvider is built each time;
   * DaggerBluetoothComponent wraps this factory in DoubleCheck so clients see a single instance.
   */
  @Override public final BluetoothProvider get() {
    return new BluetoothProvider((BluetoothManager) managerFactory.get(),
        (LiveDongleProvider) liveDongleProviderFactory.get());
  }

  /**
   * Arguments must be non-null; the constructor asserts this only when assertions are enabled.
   */
  public static BluetoothProvider_Factory create(BluetoothManager_Factory managerFactory,
      Factory<LiveDongleProvider> liveDongleProviderFactory) {
    return new BluetoothProvider_Factory(managerFactory, liveDongleProviderFactory);
  }
}
