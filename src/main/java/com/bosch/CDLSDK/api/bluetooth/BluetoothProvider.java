package com.bosch.CDLSDK.api.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.managers.BluetoothManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDonglesInRangeManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeListenerManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;
import com.bosch.CDLSDK.model.prefs.StringPreference;

import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

/** Access point to client to interact with local Bluetooth extensions */
public class BluetoothProvider {

  private final BluetoothManager manager;
  private final LiveDongleProvider liveDongleProvider;

  @Inject BluetoothProvider(final BluetoothManager manager, LiveDongleProvider liveDongleProvider) {
    this.manager = manager;
    this.liveDongleProvider = liveDongleProvider;
  }

  /** @return true if Bluetooth is enabled, otherwise false */
  public boolean isBluetoothEnabled() {
    return manager.dongle.isBluetoothEnabled();
  }

  /** Try to enable bluetooth if it has been disabled */
  public void callEnableBluetooth() {
    manager.dongle.enableBluetooth();
  }

  /** Try to disable bluetooth if it has been enabled */
  public void callDisableBluetooth() {
    manager.dongle.disableBluetooth();
  }

  /** Start to receive STATE_CHANGED events for Bluetooth hardware status */
  public void callRegisterBluetoothChangeState() {
    // Each call replaces the stored receiver, so calling this twice leaves the first one
    // registered and out of reach for unregistering.
    manager.stateReceiver = new BluetoothManager.StateReceiver(manager);
    IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    manager.context.registerReceiver(manager.stateReceiver, filter);
  }

  /** Returns an Observable of the Bluetooth enabled state */
  public Observable<Boolean> getBluetoothState() {
    return manager.bluetoothState();
  }

  /** Stop to receive STATE_CHANGED events for Bluetooth hardware status */
  public void callUnregisterBluetoothChangeState() {
    try {
      // The subscription is dropped before the receiver, so nothing is delivered during teardown.
      if (manager.stateSubscription != null && !manager.stateSubscription.isUnsubscribed()) {
        manager.stateSubscription.unsubscribe();
      }
      if (manager.stateReceiver != null) {
        // The field is not cleared afterwards; a second call throws IllegalArgumentException,
        // which the catch swallows.
        manager.context.unregisterReceiver(manager.stateReceiver);
      }
    } catch (IllegalArgumentException e) {
      // receiver was not registered
    }
  }

  /** Start to receive FOUND/DISCOVERY_FINISHED/DISCOVERY_STARTED events searched Bluetooth devices */
  public void callRegisterSearchReceiver() {
    // Any earlier search registration is released first, so repeated calls do not stack receivers.
    manager.unListen();
    // The receiver is created once and reused on later registrations.
    if (manager.searchReceiver == null) {
      manager.searchReceiver = new BluetoothManager.SearchReceiver(manager);
    }
    IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
    filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
    filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
    manager.context.registerReceiver(manager.searchReceiver, filter);
  }

  /** Returns an Observable of the Bluetooth devices found in range */
  public Observable<BluetoothDevice> getDevicesInRange() {
    return manager.devicesInRange();
  }

  /** Stop to receive FOUND/DISCOVERY_FINISHED/DISCOVERY_STARTED events searched Bluetooth devices */
  public void callUnregisterSearchReceiver() {
    manager.unListen();
  }

  /** @return true if device is paired, otherwise false */
  public boolean isDevicePaired(final BluetoothDevice device) {
    return manager.dongle.isPaired(device);
  }

  /** @return true, if device with specified name is paired, otherwise false */
  public boolean isDevicePairedWithDongleName(final String name) {
    return manager.dongle.hasBondedDeviceWithName(name);
  }

  /** Stores the pairing pin without spaces and pairs with the given device */
  public Observable<Boolean> callPairWithDongle(BluetoothDevice device, String pinCode) {
    // Only plain spaces are removed; "12 34" becomes "1234", while tabs and other whitespace stay
    // in.
    pinCode = pinCode.replaceAll(" ", "");
    // The live dongle is marked disconnected before pairing starts.
    liveDongleProvider.setConnectionState(DongleConnectionState.DISCONNECTED);
    // The cleaned pin is stored under "pairingKey" even when the pairing attempt later fails.
    new StringPreference(manager.preferences, "pairingKey").set(pinCode);
    return manager.dongle.pairWithDongle(device, pinCode);
  }

  /** Unpairs the given device */
  public void callUnpairWithDongle(BluetoothDevice device) {
    manager.dongle.unpair(device);
  }

  /** Start to receive STATE_CHANGED events with Bluetooth adapter state changes */
  public void registerBluetoothChange(Context ctx, BluetoothStateChangeReceiver btBroadcast) {
    BluetoothStateChangeListenerManager listenerManager = manager.stateChangeListenerManager;
    // The context is stored so unregisterBluetoothChange can unregister from that same context.
    listenerManager.context = ctx;
    listenerManager.receiver = btBroadcast;
    IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    ctx.registerReceiver(listenerManager.receiver, filter);
    // builds a one-element argument array that is never used
    (new Object[1])[0] = listenerManager.receiver;
  }

  /** Stop to receive STATE_CHANGED events with Bluetooth adapter state changes */
  public void unregisterBluetoothChange() {
    BluetoothStateChangeListenerManager listenerManager = manager.stateChangeListenerManager;
    (new Object[1])[0] = listenerManager.receiver;
    // Skipped when nothing is registered, so calling it without registering first is a no-op.
    if (listenerManager.context != null && listenerManager.receiver != null) {
      listenerManager.context.unregisterReceiver(listenerManager.receiver);
    }
    if (listenerManager.receiver != null) {
      BluetoothStateChangeReceiver receiver = listenerManager.receiver;
      receiver.listener = null;
      // -1 means no state was recorded; otherwise the last state is pushed once with no listener.
      if (receiver.lastState != -1) {
        BluetoothStateChangeReceiver.dispatchState(null, receiver.lastState);
      }
      // Clearing the receiver makes getBluetoothChangeState throw until the caller registers
      // again.
      listenerManager.receiver = null;
    }
  }

  /** Get Observable when user disables/enables Bluetooth */
  public Observable<Boolean> getBluetoothChangeState() {
    BluetoothStateChangeListenerManager listenerManager = manager.stateChangeListenerManager;
    // Callers must call registerBluetoothChange before subscribing.
    if (listenerManager.receiver == null) {
      throw new IllegalStateException(
          "BluetoothStateChangeReceiver not registered! Please register first!");
    }
    return Observable.create(BluetoothStateChangeListenerManager.BluetoothStateOnSubscribe.create(listenerManager));
  }

  /** Unpair dongles whose name contains MomeDongle */
  public void unPairDongleWithName() {
    // getDefaultAdapter returns null on devices without Bluetooth, so this call would then throw.
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
    for (BluetoothDevice device : pairedDevices) {
      // getName() can return null for bonded devices; those are skipped.
      if (device.getName() != null && device.getName().contains("MomeDongle")) {
        BluetoothManager.unpairDevice(device);
      }
    }
  }

  /**
   * Start to receive FOUND/DISCOVERY_FINISHED/DISCOVERY_STARTED events for nearby Bluetooth devices
   */
  public void registerBluetoothSearch(Context ctx,
      BluetoothDongleInRangeReceiver btDongleInRangeReceiver) {
    BluetoothDonglesInRangeManager rangeManager = manager.donglesInRangeManager;
    rangeManager.context = ctx;
    rangeManager.receiver = btDongleInRangeReceiver;
    IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
    filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
    filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
    ctx.registerReceiver(rangeManager.receiver, filter);
    // builds a one-element argument array that is never used
    (new Object[1])[0] = btDongleInRangeReceiver;
  }

  /** Stop to receive FOUND/DISCOVERY_FINISHED/DISCOVERY_STARTED events for nearby Bluetooth devices */
  public void unregisterBluetoothSearch() {
    BluetoothDonglesInRangeManager rangeManager = manager.donglesInRangeManager;
    (new Object[1])[0] = rangeManager.receiver;
    // Unlike unregisterBluetoothChange, this is guarded, so calling it without registering first
    // does not throw.
    if (rangeManager.context != null) {
      rangeManager.context.unregisterReceiver(rangeManager.receiver);
    }
    if (rangeManager.receiver != null) {
      rangeManager.receiver.dongleDetectedListener = null;
      rangeManager.receiver = null;
    }
    if (rangeManager.context != null) {
      rangeManager.context = null;
    }
  }

  /** Register to Observable when a dongle is within range */
  public Observable<BluetoothDevice> getDeviceInRange() {
    BluetoothDonglesInRangeManager rangeManager = manager.donglesInRangeManager;
    // Callers must call registerBluetoothSearch before subscribing.
    if (rangeManager.receiver == null) {
      throw new IllegalStateException(
          "BluetoothDongleInRangeReceiver not registered! Please register first!");
    }
    return Observable.create(BluetoothDonglesInRangeManager.DonglesInRangeOnSubscribe.create(rangeManager));
  }

  /** Starts searching for devices in range */
  public void startSearchingDevicesInRange() {
    manager.dongle.startDiscovery();
  }

  /** Stops searching for devices in range */
  public void stopSearchingDevicesInRange() {
    manager.dongle.cancelDiscovery();
  }
}
