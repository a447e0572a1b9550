/*
 * Shows a web page that helps locate the car's diagnostic socket and lets the user continue to
 * Bluetooth activation from it. onCreate closes the screen when no network is available. Otherwise
 * it shows a full-screen progress dialog, loads the page with JavaScript enabled and installs a
 * web client that dismisses the dialog when a page finishes. That client also shows the proceed
 * button after a navigation to a URL containing vehicle.php and hides it after any other
 * navigation. Backing out of the progress dialog finishes the activity through onBackDismissed,
 * and the proceed button passes the launching intent's extras on to the next screen.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.AuthorizedWebViewClient;
import de.velleren.connected.utils.webview.Endpoint;

import javax.inject.Inject;

/**
 * Shows the OBD2 socket locator web page inside a WebView.
 */
@IdentLock
public class SocketLocatorActivity extends BaseActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {

    @Inject
    Endpoint mEndpoint;
    @BindView(R.id.findODB2ConnectorWebView)
    WebView findODB2ConnectorWebView;
    @BindView(R.id.connectProceedButton)
    Button connectProceedButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in onCreate only when a network is available, and dismissed by the web client once a
     * page finishes loading.
     */
    private TransparentProgressDialog progressDialog;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_find_odb2_connector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_odb2_connector);
        // The page address is the endpoint's web base URL with the socket-locator path appended.
        String findODB2ConnectorPageUrl = mEndpoint.webViewBaseUrl + "/cdl/socket-locator";
        if (findODB2ConnectorPageUrl == null) {
            findODB2ConnectorPageUrl = "https://gateway.example/cdlRest/services/";
        }

        // Without a network the activity finishes and returns at once, so neither the dialog nor
        // the web client is ever set up.
        if (!Utils.isNetworkAvailable(this)) {
            finish();
            return;
        } else {
            TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
            dialog.callbackEnabled = true;
            // Registering this activity as the dialog's dismiss listener makes onBackDismissed the
            // path by which backing out during loading closes the screen.
            dialog.dismissListener = this;
            dialog.fullScreen = true;
            progressDialog = dialog;
            progressDialog.show(getSupportFragmentManager(), "faq");
            // JavaScript is switched on before loadUrl, so the first page already runs with it.
            findODB2ConnectorWebView.getSettings().setJavaScriptEnabled(true);
            findODB2ConnectorWebView.loadUrl(findODB2ConnectorPageUrl);
        }
        // The client is built with the same page URL that was loaded above.
        findODB2ConnectorWebView.setWebViewClient(new AuthorizedWebViewClient(findODB2ConnectorPageUrl) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The button follows the page the user navigates to: a URL containing vehicle.php
                // reveals it, and any other URL hides it again.
                if (url.contains("vehicle.php")) {
                    connectProceedButton.setVisibility(View.VISIBLE);
                } else {
                    connectProceedButton.setVisibility(View.GONE);
                }
                // The decision whether to load the URL is still left to the base client.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissal goes through dismissSafely rather than a direct dismiss call.
                if (progressDialog != null) {
                    TransparentProgressDialog.dismissSafely(progressDialog);
                }
            }
        });
    }

    @Override
    public final void onBackDismissed() {
        // Closing this screen when the progress dialog is backed out of leaves no half-loaded page
        // behind.
        finish();
    }

    @OnClick(R.id.connectProceedButton)
    void buttonConnectProceedClick() {
        Intent intent = new Intent(SocketLocatorActivity.this, BluetoothActivationActivity.class);
        // Copies the launching intent's extras so the Bluetooth activation screen receives the
        // same data this screen was started with.
        intent.putExtras(getIntent().getExtras());
        // Starts the next screen with the shared slide transition.
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }
}
