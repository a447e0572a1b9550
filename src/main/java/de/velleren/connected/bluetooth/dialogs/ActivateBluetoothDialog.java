/*
 * Shows a dialog that lets the user switch Bluetooth on or off and only lets them continue once it
 * is on. Build it with newInstance, because that is where the activity and Bluetooth provider are
 * set. Tapping the Bluetooth area flips the adapter state through the provider and subscribes to
 * its state stream. Each emission updates the status images and the two buttons. The Boolean
 * result is true for Next and false for Cancel, and onDestroy hides the activity's progress and
 * ends the subscription.
 */
package de.velleren.connected.bluetooth.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.utils.dialog.BaseDialog;

import rx.Subscription;

public class ActivateBluetoothDialog extends BaseDialog<Boolean>
{
    @BindView(R.id.imageBluetoothStatus)
    ImageView imageBluetoothStatus;

    @BindView(R.id.imageBluetoothStatusIcon)
    ImageView imageBluetoothStatusIcon;

    private BluetoothActivationActivity activity;

    private Subscription subscription;

    public BluetoothProvider bluetoothProvider;

    /**
     * Both fields must be set before the dialog is shown, since the click and destroy handlers use
     * them without null checks. The message is empty because the body comes from getCustomView.
     */
    public static ActivateBluetoothDialog newInstance(BluetoothActivationActivity activity, BluetoothProvider bluetoothProvider)
    {
        ActivateBluetoothDialog dialog = new ActivateBluetoothDialog();
        dialog.bluetoothProvider = bluetoothProvider;
        dialog.activity = activity;
        dialog.setContent(activity.getBaseActivity().getString(R.string.title_activity_bluetooth_activation), "", activity.getBaseActivity().getString(R.string.dialog_next), activity.getBaseActivity().getString(R.string.dialog_cancel));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        showMessageLayout();
        // Next stays disabled until the state stream reports Bluetooth as enabled.
        buttonPositive.setEnabled(false);

        return v;
    }


    @Override
    public void buttonPositiveClick(View view)
    {
        // The result is set before delegating, so the base handler already sees the final value.
        result = true;
        super.buttonPositiveClick(view);
    }

    @Override
    public void buttonNegativeClick(View view)
    {
        result = false;
        super.buttonNegativeClick(view);
    }

    @Override
    public final View getCustomView()
    {
        // The layout is inflated with no parent; the base dialog decides where it is attached.
        return LayoutInflater.from(getActivity()).inflate(R.layout.dialog_element_bluetooth_activation, null);
    }

    @OnClick
    @Optional
    void enableBluetoothClick()
    {
        // The old subscription is ended before showPairingProgress. Its doOnUnsubscribe calls
        // hideProgress, which would otherwise hide the new progress right after it appears.
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        activity.showPairingProgress();
        // The tap toggles the current state. If the permission check returns false, no switch is
        // requested, but the state subscription below is still made.
        if (bluetoothProvider.isBluetoothEnabled())
        {
            // bluetooth switched to ON - disable bluetooth case
            if (PermissionsChecker.resolveBluetoothPermissionState(getContext(), 242))
            {
                bluetoothProvider.callDisableBluetooth();
            }
        }
        else
        {
            // bluetooth switched to OFF - enable bluetooth case
            if (PermissionsChecker.resolveBluetoothPermissionState(getContext(), 243))
            {
                bluetoothProvider.callEnableBluetooth();
            }
        }

        // Each click drops the previous subscription before assigning a new one, so only the
        // latest remains to be unsubscribed in onDestroy. When enabled, cancel is disabled, so the
        // user must continue rather than back out with Bluetooth on.
        subscription = bluetoothProvider.getBluetoothChangeState().doOnUnsubscribe(activity :: hideProgress)
                .subscribe(SafeObserver.e("activate bluetooth error!", bluetoothEnabled -> {
                    // The selected state switches the images between their on and off drawables.
                    imageBluetoothStatus.setSelected(bluetoothEnabled);
                    imageBluetoothStatusIcon.setSelected(bluetoothEnabled);
                    buttonPositive.setEnabled(bluetoothEnabled);
                    buttonNegative.setEnabled(!bluetoothEnabled);
                }));

    }

    @Override
    public void onDestroy()
    {
        // Progress is hidden even when there is no live subscription, so it never outlives the
        // dialog.
        activity.hideProgress();
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
