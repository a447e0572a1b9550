/*
 * Builds the Bluetooth dependency graph: Producer.create pulls the live-dongle and utils
 * components from SDK, fills a DaggerBluetoothComponent.Builder, and constructs the component
 * whose provide() hands out the BluetoothProvider. BluetoothModule supplies the plain
 * dongle-service objects that the component's factories request.
 */
package com.bosch.CDLSDK.api.bluetooth;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongle;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleImpl;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDonglesInRangeManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeListenerManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;

import dagger.internal.Preconditions;

public interface BluetoothComponent extends IComponent {

  /**
   * Returns the client-facing Bluetooth provider; the implementation in DaggerBluetoothComponent
   * returns the same instance on every call.
   */
  BluetoothProvider provide();

  class Producer {
    /**
     * Both dependency components must already be registered with SDK; checkNotNull throws
     * NullPointerException if either lookup returns null.
     */
    public static DaggerBluetoothComponent create() {
      DaggerBluetoothComponent.Builder builder = DaggerBluetoothComponent.builder();
      builder.liveDongleComponent =
          Preconditions.checkNotNull(SDK.getComponent(LiveDongleComponent.class));
      builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
      // A fresh builder has no module, so each call gets its own BluetoothModule.
      if (builder.bluetoothModule == null) {
        builder.bluetoothModule = new BluetoothComponent.BluetoothModule();
      }
      if (builder.utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (builder.liveDongleComponent == null) {
        throw new IllegalStateException(
            LiveDongleComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBluetoothComponent(builder);
    }
  }

  /**
   * Each method builds a new object per call with no caching, so every factory get() yields a
   * distinct instance.
   */
  class BluetoothModule {

    BluetoothDongle provideDongle() {
      return new BluetoothDongleImpl();
    }

    BluetoothDongleInRangeReceiver provideDongleInRangeReceiver() {
      return new BluetoothDongleInRangeReceiver();
    }

    BluetoothStateChangeReceiver provideStateChangeReceiver() {
      return new BluetoothStateChangeReceiver();
    }

    BluetoothStateChangeListenerManager provideStateChangeListenerManager() {
      return new BluetoothStateChangeListenerManager();
    }

    BluetoothDonglesInRangeManager provideDonglesInRangeManager() {
      return new BluetoothDonglesInRangeManager();
    }
  }
}
