/*
 * Screen in the setup flow that sends the user on to one of two next screens. The proceed button
 * opens BluetoothActivationActivity and the find-dongle link opens SocketLocatorActivity, each
 * passing on this screen's intent extras and using a slide transition. In demo mode, onCreate
 * calls the proceed handler right away, so the user moves past this screen without tapping
 * anything.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.utils.TransitionAnimation;

@IdentLock
public class ConnectToOBD2Activity extends BaseActivity {

    @BindView(R.id.connectFindDongle) TextView connectFindDongle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_odb);
        // The layout is set before the check, so the view bindings exist even when demo mode skips
        // straight ahead.
        if (DongleManager.isDemoMode()) {
            proceedButtonClick();
        }
    }

    @Override protected final int getToolbarTitleRes() {
        return R.string.title_activity_connect_to_odb2;
    }

    @OnClick void proceedButtonClick() {
        final Intent intent = new Intent(this, BluetoothActivationActivity.class);
        // Copies every extra this screen was started with, so the next step gets the same setup
        // context; findDongleClick does the same.
        intent.putExtras(getIntent().getExtras());
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick void findDongleClick() {
        final Intent intent = new Intent(this, SocketLocatorActivity.class);
        intent.putExtras(getIntent().getExtras());
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }
}
