/*
 * Implements BluetoothDongle on the default BluetoothAdapter, captured once in the constructor.
 * State checks scan the adapter's bonded-device set, matching by address or name prefix. Discovery
 * methods only forward to the adapter, and found devices arrive as ACTION_FOUND broadcasts rather
 * than through startDiscovery. Pairing stores the passkey, starts bonding and polls the bonded set
 * every second, with retries and any final failure mapped to false. Unpairing goes through the
 * reflective removeBond helper.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.bosch.CDLSDK.android.mome.PairingCommunicator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.operators.OnSubscribeRedo;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BluetoothDongleImpl implements BluetoothDongle {

    /**
     * Null on a device without Bluetooth; only isBluetoothEnabled checks for that, the other
     * methods call it directly.
     */
    private BluetoothAdapter bluetoothAdapter;

    public BluetoothDongleImpl() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public Boolean isBluetoothEnabled() {
        return (bluetoothAdapter != null) && (bluetoothAdapter.isEnabled());
    }

    @Override
    public void enableBluetooth() {
        bluetoothAdapter.enable();
    }

    @Override
    public void disableBluetooth() {
        bluetoothAdapter.disable();
    }

    /**
     * The returned list is always empty; discovered devices are delivered by the system's
     * ACTION_FOUND broadcasts.
     */
    @Override
    public ArrayList startDiscovery() {
        Timber.tag("Pairing").i("startDiscovery()");

        ArrayList<BluetoothDevice> devices = new ArrayList<>();

        bluetoothAdapter.startDiscovery();

        return devices;
    }

    /**
     * Addresses are compared ignoring case; returns false when nothing is bonded and stops at the
     * first match.
     */
    @Override
    public Boolean isPaired(BluetoothDevice deviceToCheck) {

        boolean paired = false;
        String macToCheckString = deviceToCheck.getAddress();

        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            String dongleMacString = device.getAddress();
            if (dongleMacString.equalsIgnoreCase(macToCheckString)) {
                paired = true;
                break;
            }
        }
        return paired;
    }

    /**
     * Case-sensitive prefix match: "Dongle" matches a bonded "Dongle-12" but not "dongle-12", and
     * bonded devices with no name are skipped.
     */
    @Override
    public Boolean hasBondedDeviceWithName(String bluetoothDeviceName) {
        boolean paired = false;

        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            String deviceName = device.getName();
            if (deviceName != null && deviceName.startsWith(bluetoothDeviceName)) {
                paired = true;
                break;
            }
        }
        return paired;
    }

    @Override
    public Observable<Boolean> pairWithDongle(BluetoothDevice dongle, String dongleKey) {
        // The passkey is stored on the shared PairingCommunicator before bonding is started below.
        PairingCommunicator.getInstance().setDefaultPasskey(dongleKey);

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Starts bonding, then checks the bonded devices every second until the dongle shows up
        Observable<Boolean> observable = Observable.just(Boolean.TRUE)
                .flatMap((ignored) -> {
                    dongle.createBond();

                    // The first poll fires one second after subscription. FALSE results are
                    // dropped by takeFirst, so only a TRUE is emitted, and single checks that
                    // exactly one value arrives. If no TRUE appears within five seconds, the
                    // timeout with a null fallback ends this attempt with a TimeoutException.
                    return Observable.interval(1, TimeUnit.SECONDS)
                            .map((i) -> {
                                Set<BluetoothDevice> devices = adapter.getBondedDevices();
                                for (BluetoothDevice device : devices) {
                                    String macAddress = device.getAddress();
                                    // Exact, case-sensitive address comparison, unlike isPaired.
                                    if (macAddress.equals(dongle.getAddress())) {
                                        Timber.tag("Pairing").i("pairWithDongle - paired successfully");
                                        return Boolean.TRUE;
                                    }
                                }
                                Timber.tag("Pairing").i("pairWithDongle in progress...");
                                return Boolean.FALSE;
                            })
                            .takeFirst((bool) -> bool)
                            .single()
                            .timeout(5, TimeUnit.SECONDS, null, Schedulers.computation());
                });

        // Each error resubscribes the whole chain, up to 5 more times, so createBond is called
        // again each time. Worst case is six attempts of about five seconds each, after which the
        // error becomes a single FALSE. FALSE is therefore the only failure signal subscribers
        // see.
        return OnSubscribeRedo.retry(observable, 5).onErrorReturn(throwable -> Boolean.FALSE);
    }

    /**
     * Returns false if the device is not in the bonded state or not among the adapter's bonded
     * devices; otherwise returns what removeBond reports.
     */
    @Override
    public boolean unpair(BluetoothDevice adapterToUnpair) {
        if (adapterToUnpair.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        Set<BluetoothDevice> boundedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice adapter : boundedDevices) {
            if (adapter.getAddress().equals(adapterToUnpair.getAddress())) {
                return removeBond(adapterToUnpair);
            }
        }
        return false;
    }

    @Override
    public void cancelDiscovery() {
        Timber.tag("Pairing").i("cancelDiscovery()");
        bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public boolean isDiscovering() {
        return bluetoothAdapter.isDiscovering();
    }

    // removeBond is not part of the public BluetoothDevice API, so it is called through reflection
    private static boolean removeBond(BluetoothDevice btDevice) {
        try {
            Class btDeviceInstance = Class.forName(BluetoothDevice.class.getCanonicalName());
            Method removeBondMethod = btDeviceInstance.getMethod("removeBond");
            removeBondMethod.invoke(btDevice);
            // True means only that the reflective call did not throw; the boolean removeBond
            // itself returns is not read.
            return true;
        } catch (Throwable throwable) {
            Timber.e(throwable, "Error unbonding");
        }
        return false;
    }
}
