/*
 * Searches for nearby Bluetooth devices and lists each address once, so the user can pick the
 * device to pair. The result is the tapped device, and Next is enabled only while a device is
 * selected. Building the view starts the scan and subscribes to devices in range. Dismissing stops
 * the scan and ends that subscription, and unsubscribing also hides the progress indicator.
 */
package de.velleren.connected.bluetooth.dialogs;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.utils.dialog.BaseDialog;

import java.util.ArrayList;

import rx.Subscription;

import timber.log.Timber;

public class DeviceToPairSearchDialog extends BaseDialog<BluetoothDevice> {

    BluetoothDeviceDialogAdapter adapter = null;

    ArrayList<BluetoothDevice> devices = null;

    private Subscription subscription;

    public BluetoothProvider bluetoothProvider = null;

    public static DeviceToPairSearchDialog newInstance(BluetoothActivationActivity activity, BluetoothProvider bluetoothProvider) {
        DeviceToPairSearchDialog dialog = new DeviceToPairSearchDialog();
        // The message is null because the body is the ListView from getCustomView.
        dialog.setContent(activity.getString(R.string.select_bluetooth_device), null, activity.getString(R.string.dialog_next), activity.getString(R.string.dialog_cancel));
        dialog.bluetoothProvider = bluetoothProvider;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The result is null on first creation, so Next starts disabled.
        buttonPositive.setEnabled(getResult() != null);

        // A fresh list is made for each view creation. The adapter later shares this same
        // instance, so adds show up after a refresh.
        devices = new ArrayList<>();

        showProgress();

        bluetoothProvider.startSearchingDevicesInRange();

        subscription = bluetoothProvider.getDeviceInRange().doOnUnsubscribe(this :: hideProgress).
                subscribe(SafeObserver.e("find device onError", dev -> {
                    BluetoothDevice device = (BluetoothDevice) dev;
                    Timber.tag("Pairing").i("find device %s", device == null ? "null" : device.getName());
                    // A null emission is treated as a cue to restart the scan rather than as a
                    // device.
                    if (device == null) {
                        Timber.tag("Pairing").i("restart searching");
                        bluetoothProvider.stopSearchingDevicesInRange();
                        bluetoothProvider.startSearchingDevicesInRange();
                        return;
                    }
                    boolean exists = false;
                    // This is a linear duplicate check by address. A second sighting of AA:BB:…
                    // sets exists and is dropped, while a device with a new address is appended.
                    for (BluetoothDevice d : devices)
                        if (d.getAddress().equals(device.getAddress())) {
                            exists = true;
                            break;
                        }

                    if (!exists) {
                        devices.add(device);

                        // The cast expects the first child of messageLayout to be the ListView
                        // built in getCustomView.
                        ListView lv = (ListView) messageLayout.getChildAt(0);
                        // The adapter is created lazily on the first new device and given the
                        // shared list, not a copy.
                        if (adapter == null) {
                            adapter = new BluetoothDeviceDialogAdapter(getActivity());
                            adapter.devices = devices;
                            lv.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        // A tap stores the device as the result and enables Next.
                        adapter.selectedDeviceListener = selected -> {
                            result = selected;
                            buttonPositive.setEnabled(getResult() != null);
                        };
                    }
                }));
        return v;
    }

    @Override
    public void buttonNegativeClick(View view) {
        // Cancel clears any selected device so the caller gets null.
        result = null;
        super.buttonNegativeClick(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The scan is stopped before unsubscribing, and it is stopped even if the subscription has
        // already ended.
        bluetoothProvider.stopSearchingDevicesInRange();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDismiss(dialog);
    }

    @Override
    public final View getCustomView() {
        // The list wraps its content height and has no dividers between rows.
        ListView lv = new ListView(getActivity());
        lv.setDividerHeight(0);
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return lv;
    }
}
