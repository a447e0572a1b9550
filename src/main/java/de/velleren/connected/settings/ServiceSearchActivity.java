/*
 * Shows a workshop search page in a WebView with JavaScript and geolocation switched on. onCreate
 * builds the address from the injected endpoint's base URL, a fixed path, a platform parameter and
 * any name=value pairs passed in the intent, then keeps it in a field. The page loads at once when
 * the location permission check returns true. Otherwise, only onRequestPermissionsResult with
 * request code 209 loads it, granted or not. Each load shows a full-screen progress dialog that
 * has this activity as its dismiss listener. The toolbar's navigation button steps back through
 * web history before leaving.
 */
package de.velleren.connected.settings;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.bosch.CDLSDK.tools.PermissionsChecker;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class ServiceSearchActivity extends BaseActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {
    @Inject
    Endpoint endpoint;
    @BindView(R.id.serviceSearchWebView)
    WebView serviceSearchWebView;
    /**
     * Replaced on each loadServiceSearch call and null until the first one; onDestroy hands over
     * whatever it holds at that time.
     */
    private TransparentProgressDialog progressDialog;
    /**
     * Kept so the permission callback can load exactly the address that onCreate built.
     */
    private String serviceSearchUrl;

    // Grants geolocation access to pages served from the web view endpoint without asking the user again
    class GeolocationChromeClient extends WebChromeClient {
        GeolocationChromeClient() {
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allow is true only for an origin matching the endpoint. The final false means the
            // answer is not retained, so every later prompt goes through the same check again.
            callback.invoke(origin, isEndpointOrigin(origin), false);
        }
    }

    private boolean isEndpointOrigin(String origin) {
        if (origin == null || this.endpoint == null || this.endpoint.webViewBaseUrl == null) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri base = Uri.parse(String.valueOf(this.endpoint.webViewBaseUrl));
        return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(base.getScheme())
                && requested.getHost() != null && requested.getHost().equalsIgnoreCase(base.getHost())
                && requested.getPort() == base.getPort();
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.settings_service_search_activity_title;
    }

    @Override
    public final void onBackDismissed() {
        finish();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_search);
        String url = "/webview/workshop/#/workshop/search";
        String query = "platform=android";
        Endpoint endpoint = this.endpoint;
        // Because the fixed path contains '#', everything after it, including platform=android,
        // sits in the URL fragment. Parameters added later through HttpUrl go into the query
        // before the '#'.
        url = new StringBuilder().append(endpoint.webViewBaseUrl).append(url).toString();
        url = new StringBuilder().append(Endpoint.appendQueryDelimiter(url)).append(query).toString();
        this.serviceSearchWebView.getSettings().setJavaScriptEnabled(true);
        this.serviceSearchWebView.getSettings().setGeolocationEnabled(true);
        this.serviceSearchWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Installed before anything is loaded, so the page's first geolocation prompt already goes
        // through the origin check.
        this.serviceSearchWebView.setWebChromeClient(new GeolocationChromeClient());
        // Geolocation permission data is kept under the app's files directory.
        this.serviceSearchWebView.getSettings().setGeolocationDatabasePath(getBaseContext().getFilesDir().getPath());
        if (getIntent().hasExtra("extraQueryBundle")) {
            String[] split;
            String[] queryParameters = getIntent().getStringArrayExtra("extraQueryBundle");
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            // Each entry has the form "name=value"
            for (String queryParameter : queryParameters) {
                split = queryParameter.split("=");
                // The text before the first '=' becomes the name and the next piece the value. For
                // example, zip=10115 adds zip=10115, percent-encoded by HttpUrl, to the query
                // part.
                urlBuilder.addQueryParameter(split[0], split[1]);
            }
            url = urlBuilder.build().toString();
        }
        this.serviceSearchUrl = url;
        // Request code 209 must match the case in onRequestPermissionsResult. When this returns
        // false, that callback is the only place the page gets loaded.
        if (PermissionsChecker.resolveLocationPermissionState(this, 209)) {
            loadServiceSearch(this.serviceSearchUrl);
        }
    }

    /**
     * Shows a new progress dialog and stores it before setupWebView receives it, so the dialog is
     * already on screen when loading starts.
     */
    private void loadServiceSearch(String url) {
        TransparentProgressDialog transparentProgressDialog = TransparentProgressDialog.newInstance();
        transparentProgressDialog.callbackEnabled = true;
        // Registering this activity here ties the dialog to onBackDismissed, which finishes the
        // activity.
        transparentProgressDialog.dismissListener = this;
        transparentProgressDialog.fullScreen = true;
        this.progressDialog = transparentProgressDialog;
        this.progressDialog.show(getSupportFragmentManager(), "serviceSearch");
        WebViewUtils.setupWebView(this.serviceSearchWebView, url, null, this.progressDialog, new Bundle(), null, getFilesDir().getPath());
    }

    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pages visited inside the WebView are walked back first. Only with no web
                    // history left does the button act as a normal back press.
                    if (ServiceSearchActivity.this.serviceSearchWebView.canGoBack()) {
                        ServiceSearchActivity.this.serviceSearchWebView.goBack();
                    } else {
                        ServiceSearchActivity.this.onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // progressDialog is passed as it stands, which is null if no load ever began.
        TransparentProgressDialog.dismissSafely(this.progressDialog);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starting from false means an empty result array, which Android delivers when the request
        // is cancelled, counts as denied.
        boolean isPermissionGranted = false;
        if (grantResults.length > 0) {
            boolean firstResultGranted;
            // Only the first result is used.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                firstResultGranted = true;
            } else {
                firstResultGranted = false;
            }
            isPermissionGranted = false | firstResultGranted;
        }
        Timber.tag("PERMISSIONS").i("Permission granted? %s, requestCode: %s", Boolean.valueOf(isPermissionGranted), Integer.valueOf(requestCode));
        switch (requestCode) {
            case 209:
                // The page loads whether or not access was granted; a denial only adds a long
                // toast.
                loadServiceSearch(this.serviceSearchUrl);
                if (!isPermissionGranted) {
                    Toast.makeText(this, R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
