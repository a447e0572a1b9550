/*
 * Opens a booking page in a WebView behind a progress dialog. Pressing back while the dialog shows
 * finishes the activity through onBackDismissed, and onDestroy dismisses the dialog.
 */
package de.velleren.connected.settings;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;

import javax.inject.Inject;

public final class OrderDongleActivity extends BaseActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {
    @BindView(R.id.webView)
    WebView webView;
    @Inject
    Endpoint endpoint;

    private TransparentProgressDialog progressDialog;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_order_dongle;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_dongle);
        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        // Both fields are set before show, so the dialog already knows whom to notify if it is
        // dismissed with back.
        dialog.callbackEnabled = true;
        dialog.dismissListener = this;
        progressDialog = dialog;
        progressDialog.show(getSupportFragmentManager(), "imprint");
        Endpoint endpoint = this.endpoint;
        // The page path, including its # fragment, is appended to webViewBaseUrl;
        // appendQueryDelimiter then prepares the result for the platform parameter.
        String bookingUrl = endpoint.webViewBaseUrl + "/desktop/booking/#/booking/classic/service/18019";
        String urlWithPlatform = Endpoint.appendQueryDelimiter(bookingUrl) + "platform=android";
        String url = urlWithPlatform == null ? "https://gateway.example/cdlRest/services/" : urlWithPlatform;
        // The dialog shown above is handed to setupWebView along with the final URL and the files
        // directory path.
        WebViewUtils.setupWebView(this.webView, url, null, progressDialog, new Bundle(), null, this.getFilesDir().getPath());
    }

    @Override
    protected final void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog does not outlive the activity's
        // teardown.
        TransparentProgressDialog.dismissSafely(progressDialog);
        super.onDestroy();
    }

    @Override
    public final void onBackDismissed() {
        finish();
    }
}
