/*
 * Acts as the view of BluetoothSetupPresenter during Bluetooth setup. onCreate gets the presenter
 * from a component built on the app component with this activity, registers its Bluetooth state
 * and in-range receivers, and shows whether Bluetooth is on. The connect button leads through
 * switching Bluetooth on and choosing a device to pairWithDongle, using the PIN from the intent.
 * The presenter answers through the view methods here: they swap the connect and next buttons, set
 * the messages, or leave for the firmware update or vehicle detection. onDestroy undoes the
 * registrations and subscriptions.
 */
package de.velleren.connected.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.bluetooth.dialogs.ActivateBluetoothDialog;
import de.velleren.connected.bluetooth.dialogs.DeviceToPairSearchDialog;
import de.velleren.connected.setup.AutoFirmwareUpdateActivity;
import de.velleren.connected.setup.PinEntryActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Setup step that gets Bluetooth switched on, lets the user pick the dongle among the devices in
 * range and pairs with it using the PIN typed on the PIN screen. Once the dongle is connected the
 * presenter checks its firmware and goes on with flashing or with vehicle detection.
 */
@IdentLock
public class BluetoothActivationActivity extends BaseActivity implements BluetoothSetupViewInterface {

    Button buttonConnect;
    Button buttonNext;
    ImageView imageBluetoothStatus;
    TextView textBluetoothActivationTitle;
    TextView textBluetoothActivationMessage;

    /**
     * Made in onCreate. The Bluetooth provider and receivers it holds are the ones registered and
     * unregistered here.
     */
    BluetoothSetupPresenter presenter;
    private TransparentProgressDialog progressDialog;
    /**
     * Holds the dialog-result subscriptions; they end in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first, because BaseActivity binds the views there and every line
        // below uses them.
        setContentView(R.layout.activity_bluetooth_activation);
        BluetoothSetupComponent component = ((ConnectedApplication) getApplicationContext()).appComponent
                .component(new BluetoothSetupComponent.PresenterModule(this));
        presenter = component.getPresenter();
        // Paired with the two unregister calls in onDestroy.
        registerStateChangeReceiver(presenter.bluetoothProvider, presenter.bluetoothStateChangeReceiver);
        registerInRangeReceiver(presenter.bluetoothProvider, presenter.bluetoothDongleInRangeReceiver);
        // Next appears only once onConnected reports a connected dongle.
        buttonNext.setVisibility(View.GONE);
        showBluetoothState(presenter.bluetoothProvider.isBluetoothEnabled());
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_bluetooth_activation;
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        // The presenter's own subscriptions end here too, so no answer reaches the view after it
        // is gone.
        presenter.subscriptions.unsubscribe();
        presenter.bluetoothProvider.unregisterBluetoothChange();
        presenter.bluetoothProvider.unregisterBluetoothSearch();
        // Dismisses a pairing progress dialog that is still on screen.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void registerStateChangeReceiver(BluetoothProvider bluetoothProvider, BluetoothStateChangeReceiver stateChangeReceiver) {
        bluetoothProvider.registerBluetoothChange(this, stateChangeReceiver);
    }

    @Override
    public void registerInRangeReceiver(BluetoothProvider bluetoothProvider, BluetoothDongleInRangeReceiver dongleInRangeReceiver) {
        bluetoothProvider.registerBluetoothSearch(this, dongleInRangeReceiver);
    }

    final void showBluetoothState(boolean enabled) {
        imageBluetoothStatus.setSelected(enabled);
        textBluetoothActivationTitle.setText(enabled ? R.string.bluetooth_activation_title_on : R.string.bluetooth_activation_title_off);
        textBluetoothActivationMessage.setText(enabled ? R.string.bluetooth_activation_message_on : R.string.bluetooth_activation_message_off);
    }

    /** The PIN typed on the PIN screen; empty when the user came here without one. */
    final String getPin() {
        String pin = getIntent().getStringExtra(PinEntryActivity.EXTRA_PIN);
        // A missing extra becomes an empty string, so pairWithDongle never gets a null PIN.
        return pin != null ? pin : "";
    }

    /** Bluetooth is switched on first when it is off; then the dongle is chosen and paired. */
    void buttonConnectClick() {
        if (presenter.bluetoothProvider.isBluetoothEnabled()) {
            selectDevice();
            return;
        }
        ActivateBluetoothDialog dialog = ActivateBluetoothDialog.newInstance(this, presenter.bluetoothProvider);
        // The dialog's answer arrives through this subscription. It is added to subscriptions so
        // that onDestroy ends it.
        subscriptions.add(Observable.create((Observable.OnSubscribe<Boolean>) DialogResultOnSubscribe.create(dialog))
                .subscribe(SafeObserver.e("activate bluetooth dialog error", (Boolean activated) -> {
                    // The state display is refreshed whatever the answer. Only an explicit true
                    // goes on to choosing a device; a null or false answer stays on this screen.
                    showBluetoothState(presenter.bluetoothProvider.isBluetoothEnabled());
                    if (Boolean.TRUE.equals(activated)) {
                        selectDevice();
                    }
                })));
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
    }

    /** A dongle whose PIN was wrong is paired again directly; otherwise the user picks it. */
    final void selectDevice() {
        String mac = getIntent().getStringExtra(PinEntryActivity.EXTRA_SELECTED_DEVICE_MAC);
        // A MAC handed over from the PIN screen is used only when it is a valid address, e.g.
        // upper case with colons. Otherwise, or when there is no extra, the search dialog is
        // shown.
        if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            presenter.pairWithDongle(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), getPin());
            return;
        }
        DeviceToPairSearchDialog dialog = DeviceToPairSearchDialog.newInstance(this, presenter.bluetoothProvider);
        subscriptions.add(Observable.create((Observable.OnSubscribe<BluetoothDevice>) DialogResultOnSubscribe.create(dialog))
                .subscribe(SafeObserver.e("select device dialog error", (BluetoothDevice device) -> {
                    // Null means no device was picked, and nothing happens.
                    if (device != null) {
                        presenter.pairWithDongle(device, getPin());
                    }
                })));
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
    }

    /** After the dongle is connected: its firmware decides between flashing and vehicle detection. */
    void buttonNextClick() {
        presenter.checkFirmware();
    }

    @Override
    public void showConnectionState(DongleConnectionState connectionState) {
        // Every failure shows the connect button again for another try and hides next.
        buttonNext.setVisibility(View.GONE);
        buttonConnect.setVisibility(View.VISIBLE);
        textBluetoothActivationTitle.setText(R.string.bluetooth_activation_title_failed);
        int message;
        // Four states have their own message; any other state gets the generic connection error.
        switch (connectionState) {
            case ERROR_WRONG_PIN:
                message = R.string.bluetooth_activation_error_wrong_pin;
                break;
            case ERROR_CAN_BUS:
                message = R.string.bluetooth_activation_error_can_bus;
                break;
            case ERROR_VCI:
                message = R.string.bluetooth_activation_error_vci;
                break;
            case NOT_PAIRED:
                message = R.string.bluetooth_activation_error_not_paired;
                break;
            default:
                message = R.string.bluetooth_activation_error_connection;
                break;
        }
        textBluetoothActivationMessage.setText(message);
    }

    @Override
    public void showErrorMessage(String error) {
        buttonNext.setVisibility(View.GONE);
        buttonConnect.setVisibility(View.VISIBLE);
        textBluetoothActivationTitle.setText(R.string.bluetooth_activation_title_failed);
        // The error text is filled into the dongle-blocked message.
        textBluetoothActivationMessage.setText(getString(R.string.bluetooth_activation_error_dongle_blocked, error));
    }

    final void showError(Throwable throwable) {
        // Unlike the two failure methods above, this leaves the buttons as they are.
        textBluetoothActivationTitle.setText(R.string.bluetooth_activation_title_failed);
        textBluetoothActivationMessage.setText(R.string.bluetooth_activation_error_connection);
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public void startCarDetection() {
        // This screen finishes, so back from vehicle detection does not return to it.
        ActivityCompat.startActivity(this, new Intent(this, VehicleDetectionActivity.class), TransitionAnimation.slideOptions(this).toBundle());
        finish();
    }

    @Override
    public void onConnected() {
        textBluetoothActivationTitle.setText(R.string.bluetooth_activation_title_connected);
        textBluetoothActivationMessage.setText(R.string.bluetooth_activation_message_connected);
        buttonConnect.setVisibility(View.GONE);
        buttonNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPairingProgress() {
        // Repeated calls while the dialog is up show it only once.
        if (progressDialog == null) {
            progressDialog = TransparentProgressDialog.newInstance();
            progressDialog.show(getSupportFragmentManager(), "progress_dialog");
        }
    }

    @Override
    public void showFlashingProgress() {
        // This screen finishes, so back from the firmware update does not return to it.
        ActivityCompat.startActivity(this, new Intent(this, AutoFirmwareUpdateActivity.class), TransitionAnimation.slideOptions(this).toBundle());
        finish();
    }

    @Override
    public void hideProgress() {
        TransparentProgressDialog.dismissSafely(progressDialog);
        // Cleared so the next showPairingProgress makes a new dialog; dismissSafely may be passed
        // null here.
        progressDialog = null;
    }
}
