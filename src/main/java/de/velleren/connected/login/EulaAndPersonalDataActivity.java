/*
 * Shows two buttons that open the terms-of-use screen and the data privacy screen. Each click
 * starts the matching activity with the slide transition options. The endpoint and firmware
 * provider fields are filled by injection.
 */
package de.velleren.connected.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.webview.Endpoint;

import javax.inject.Inject;

/** Lists the legal texts of the app: the terms of use and the data privacy statement. */
@IdentLock
public class EulaAndPersonalDataActivity extends BaseActivity {

    @Inject
    Endpoint endpoint;

    @Inject
    FirmwareProvider firmwareProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_and_personal_data);
        // The lambdas capture the target class, so both buttons share the single open helper.
        findViewById(R.id.eulaButton).setOnClickListener(view -> open(EulaWebActivity.class));
        findViewById(R.id.personalDataButton).setOnClickListener(view -> open(DataUsageWebActivity.class));
    }

    @Override
    protected int getToolbarTitleRes() {
        // Resource of the toolbar title, read by BaseActivity.
        return R.string.personal_data_activity_header;
    }

    /**
     * Passes the slide animation as an options bundle, so every screen opened from here enters the
     * same way.
     */
    private void open(Class<?> screen) {
        ActivityCompat.startActivity(this, new Intent(this, screen), TransitionAnimation.slideOptions(this).toBundle());
    }
}
