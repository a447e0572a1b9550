/*
 * Shows the workshop web page in a WebView with stored state. onCreate and onNewIntent both run
 * initialize, which selects the workshop menu icon, shows a full-screen progress dialog and loads
 * the page once location permission is resolved, or later from onRequestPermissionsResult for
 * request code 209. Back presses reaching the dialog walk WebView history before leaving.
 */
package de.velleren.connected.workshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.tools.PermissionsChecker;

import de.velleren.connected.R;
import de.velleren.connected.toolbar.ToolbarMainMenu;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;
import de.velleren.connected.webview.StoredWebViewActivity;

import javax.inject.Inject;

import timber.log.Timber;

@ToolbarMainMenu
public final class WorkshopActivity extends StoredWebViewActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {
    @Inject
    AccountProvider accountProvider;
    @Inject
    Endpoint mEndpoint;
    @BindView(R.id.menuWorkshopImageView)
    ImageView menuWorkshopImageView;
    @Preferences(Preferences.Type.WEB)
    @Inject
    SharedPreferences sharedPreferences;
    private TransparentProgressDialog progressDialog;
    @BindView(R.id.workshopWebView)
    WebView workshopWebView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_web);
        initialize();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initialize();
    }

    /**
     * Each call shows a new dialog and replaces progressDialog, so loadWebView uses the latest
     * one.
     */
    private void initialize() {
        this.menuWorkshopImageView.setSelected(true);
        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        // Enabling the callback and setting this as listener routes back presses on the dialog to
        // onBackDismissed.
        dialog.callbackEnabled = true;
        dialog.dismissListener = this;
        dialog.fullScreen = true;
        this.progressDialog = dialog;
        this.progressDialog.show(getSupportFragmentManager(), "termsSettings");
        // If this returns false, loading waits for onRequestPermissionsResult with the same code
        // 209.
        if (PermissionsChecker.resolveLocationPermissionState(this, 209)) {
            loadWebView();
        }
    }

    private void loadWebView() {
        // Loads the endpoint's workshop URL with the saved web state and the app files directory
        // path; the lambda lets the setup call finish this activity.
        WebViewUtils.setupWebView(this.workshopWebView, this.mEndpoint.getWorkshopUrl(), () -> finish(), this.progressDialog, getSavedWebState(), new String[]{"vin_num", null}, getFilesDir().getPath());
    }

    @Override
    protected final String getPrefKey() {
        return WorkshopActivity.class.getName();
    }

    @Override
    protected final WebView dismiss() {
        return this.workshopWebView;
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.more_workshops_title;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] grantResults) {
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; an empty array, as after a
        // cancelled request, counts as denied.
        boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == 0;
        Timber.tag("PERMISSIONS").i("Permission granted? %s, requestCode: %s", Boolean.valueOf(isPermissionGranted), Integer.valueOf(requestCode));
        switch (requestCode) {
            case 209:
                // The page loads whether or not the permission was granted; a denial only adds a
                // long toast.
                loadWebView();
                if (!isPermissionGranted) {
                    Toast.makeText(this, R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBackDismissed() {
        // Steps back through WebView history first; only with no history left does the back press
        // leave the activity.
        if (this.workshopWebView.canGoBack()) {
            this.workshopWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onDestroy() {
        TransparentProgressDialog.dismissSafely(this.progressDialog);
        super.onDestroy();
    }
}
