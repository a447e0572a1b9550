package de.velleren.connected.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * Tells the user that the paired dongle needs a new firmware before the car can be read; the
 * button starts the download and update.
 */
@IdentLock
public class AutoFirmwareUpdateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_firmware_update);
        // The button is the only way forward from this screen.
        findViewById(R.id.buttonStartFirmwareUpdate).setOnClickListener(view -> startFirmwareDownload());
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_auto_firmware_update;
    }

    final void startFirmwareDownload() {
        ActivityCompat.startActivity(this, new Intent(this, AutoFirmwareDownloadActivity.class), TransitionAnimation.slideOptions(this).toBundle());
        // finish() takes this screen off the back stack, so pressing back on the download screen
        // does not return here.
        finish();
    }
}
