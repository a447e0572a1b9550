/*
 * Keeps the dongle-related collaborators and two PublishSubjects that turn Bluetooth broadcasts
 * into Rx streams. StateReceiver pushes true or false into stateSubject when the adapter is
 * switched on or off, and SearchReceiver pushes each found device into deviceSubject.
 * bluetoothState and devicesInRange expose those subjects read-only. The receiver and subscription
 * fields start as null here and are filled by the code that registers the receivers; unListen
 * unregisters only searchReceiver. A PublishSubject does not replay, so subscribers see only
 * events sent after they subscribe.
 */
package com.bosch.CDLSDK.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongle;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDonglesInRangeManager;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeListenerManager;

import java.lang.reflect.Method;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import timber.log.Timber;

/**
 * Holds the Bluetooth dongle access and the receivers that BluetoothProvider registers: the adapter
 * state receiver feeds the enabled state stream, the search receiver the stream of found devices.
 */
public class BluetoothManager {
    public final Context context;
    public final BluetoothDongle dongle;
    public final LiveDongleProvider liveDongleProvider;
    public final SharedPreferences preferences;
    public final BluetoothStateChangeListenerManager stateChangeListenerManager;
    public final BluetoothDonglesInRangeManager donglesInRangeManager;

    /**
     * Public and null until set by whoever registers the receivers; the manager itself never
     * assigns these fields.
     */
    public BroadcastReceiver stateReceiver;
    public BroadcastReceiver searchReceiver;
    public Subscription stateSubscription;

    /**
     * Package-private so the nested receivers can emit into them.
     */
    final PublishSubject<Boolean> stateSubject = PublishSubject.create();
    final PublishSubject<BluetoothDevice> deviceSubject = PublishSubject.create();

    @Inject
    public BluetoothManager(Context context, BluetoothDongle dongle, LiveDongleProvider liveDongleProvider,
            SharedPreferences preferences, BluetoothStateChangeListenerManager stateChangeListenerManager,
            BluetoothDonglesInRangeManager donglesInRangeManager) {
        this.context = context;
        this.dongle = dongle;
        this.liveDongleProvider = liveDongleProvider;
        this.preferences = preferences;
        this.stateChangeListenerManager = stateChangeListenerManager;
        this.donglesInRangeManager = donglesInRangeManager;
    }

    /**
     * Emits true when the adapter was switched on and false when it was switched off.
     */
    public Observable<Boolean> bluetoothState() {
        // asObservable hides the subject, so callers can subscribe but cannot emit.
        return stateSubject.asObservable();
    }

    /**
     * Emits each device that a running discovery finds.
     */
    public Observable<BluetoothDevice> devicesInRange() {
        return deviceSubject.asObservable();
    }

    /**
     * Releases the search receiver if it is registered.
     */
    public void unListen() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it makes repeated calls harmless, and the field keeps its value.
        if (searchReceiver != null) {
            try {
                context.unregisterReceiver(searchReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered
            }
        }
    }

    /**
     * Removes the bond with the device through the hidden BluetoothDevice.removeBond().
     */
    public static void unpairDevice(BluetoothDevice device) {
        try {
            // getMethod searches the device's runtime class for a public removeBond; a missing
            // method or a failed call is only logged, and the method's return value is ignored.
            Method removeBond = device.getClass().getMethod("removeBond");
            removeBond.invoke(device);
        } catch (Exception e) {
            Timber.e(e, "Unpairing of %s failed", device.getAddress());
        }
    }

    /**
     * Adapter state changes for {@link #bluetoothState()}.
     */
    public static final class StateReceiver extends BroadcastReceiver {
        private final BluetoothManager manager;

        public StateReceiver(BluetoothManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as ERROR. Intermediate states such as turning on or off, and
            // ERROR itself, emit nothing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                manager.stateSubject.onNext(Boolean.TRUE);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                manager.stateSubject.onNext(Boolean.FALSE);
            }
        }
    }

    /**
     * Found devices for {@link #devicesInRange()}.
     */
    public static final class SearchReceiver extends BroadcastReceiver {
        private final BluetoothManager manager;

        public SearchReceiver(BluetoothManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions reaching this receiver, and found intents without a device, are
            // ignored.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    manager.deviceSubject.onNext(device);
                }
            }
        }
    }
}
