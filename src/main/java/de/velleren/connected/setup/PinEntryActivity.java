package de.velleren.connected.setup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;
import android.widget.EditText;

import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;

import javax.inject.Inject;

/**
 * Setup step where the user types the PIN printed on the dongle. The PIN goes on as an extra,
 * together with every extra this screen received, to the Bluetooth step that pairs with it. After
 * a wrong PIN the detection sends the user back here with the dongle's MAC, and the new PIN then
 * goes straight to Bluetooth activation for that dongle.
 */
@HideKeyboardInterface
@IdentLock
public class PinEntryActivity extends BaseActivity {

    /** Extra that carries the typed PIN to the Bluetooth step. */
    public static final String EXTRA_PIN = "PAIRING_PIN";
    /** Extra that carries the MAC of a dongle whose pairing failed with a wrong PIN. */
    public static final String EXTRA_SELECTED_DEVICE_MAC = "SELECTED_DEVICE_MAC";
    /** Extra that tells in which flow the PIN is asked for. */
    public static final String EXTRA_MODE = "PIN_ENTRY_MODE";
    /**
     * Same key as EXTRA_MODE; both names must keep the same value, since either can be used to
     * read or write the mode.
     */
    public static final String modeKey = EXTRA_MODE;
    /** Mode of the add-on shop and upgrade flows (settings, teasers). */
    public static final int MODE_ADD_ON_SHOP = 1;
    /**
     * Holds the same value as MODE_ADD_ON_SHOP (1), so changing the mode constant changes this
     * request code too.
     */
    public static final int requestCode = MODE_ADD_ON_SHOP;

    Button buttonContinue;
    EditText editTextPairingPin;

    @Inject SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_entry);
        // Sets the button once for the text already in the field at creation, so an empty field
        // starts with Continue disabled before any edit.
        editTextTextChanged(editTextPairingPin.getText());
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_pin_entry;
    }

    /** The PIN without the spaces the user may type between its groups. */
    final String getPin() {
        // Only plain spaces are removed: "1234 5678" becomes "12345678", while other whitespace
        // stays in the PIN.
        return editTextPairingPin.getText().toString().replaceAll(" ", "");
    }

    void editTextTextChanged(CharSequence text) {
        // Uses the same space stripping as getPin(), so an input of only spaces keeps Continue
        // disabled and an empty PIN is never sent.
        buttonContinue.setEnabled(text != null && text.toString().replaceAll(" ", "").length() > 0);
    }

    void buttonConnectClick() {
        Intent intent;
        // A MAC from a failed pairing sends the new PIN straight to Bluetooth activation; without
        // it the flow goes on to ConnectToOBD2Activity.
        if (getIntent().hasExtra(EXTRA_SELECTED_DEVICE_MAC)) {
            intent = new Intent(this, BluetoothActivationActivity.class);
        } else {
            intent = new Intent(this, ConnectToOBD2Activity.class);
        }
        // getExtras() is null when this screen got no extras; otherwise the mode and MAC travel on
        // unchanged.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Put after the copied extras, so the typed PIN replaces any EXTRA_PIN that came in with
        // them.
        intent.putExtra(EXTRA_PIN, getPin());
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }
}
