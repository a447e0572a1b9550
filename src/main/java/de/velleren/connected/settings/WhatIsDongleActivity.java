/*
 * Shows the connector content page in a stored web view screen, under a full-screen progress
 * dialog while it loads. onCreate injects the endpoint, opens the dialog, builds the URL and
 * passes view, URL, saved state and dialog to WebViewUtils. Backing out of the dialog finishes the
 * activity, and onDestroy dismisses the dialog.
 */
package de.velleren.connected.settings;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;
import de.velleren.connected.webview.StoredWebViewActivity;

import javax.inject.Inject;

public final class WhatIsDongleActivity extends StoredWebViewActivity
        implements TransparentProgressDialog.OnDismissAfterBackPressed {

    @Inject
    Endpoint endpoint;

    @BindView(R.id.webView)
    WebView webView;

    private TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede the URL building below, which reads endpoint.webViewBaseUrl.
        setContentView(R.layout.activity_order_dongle);
        ((ConnectedApplication) this.getApplicationContext()).appComponent.inject(this);

        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        dialog.fullScreen = true;
        // Registers this activity as listener, so onBackDismissed runs and finishes the screen.
        dialog.dismissListener = this;
        dialog.callbackEnabled = true;
        progressDialog = dialog;
        progressDialog.show(getSupportFragmentManager(), "imprint");

        String url = endpoint.webViewBaseUrl + "/webview/workshop/#/content/template/connector";
        // platform=android is joined by whatever separator Endpoint.appendQueryDelimiter returns
        // for this URL.
        url = Endpoint.appendQueryDelimiter(url) + "platform=android";
        WebViewUtils.loadPageOrRestore(webView, url, getSavedWebState(), progressDialog);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_what_is_dongle;
    }

    @Override
    protected void onDestroy() {
        TransparentProgressDialog.dismissSafely(progressDialog);
        super.onDestroy();
    }

    @Override
    protected String getPrefKey() {
        return WhatIsDongleActivity.class.getName();
    }

    @Override
    protected WebView dismiss() {
        return webView;
    }

    @Override
    public void onBackDismissed() {
        finish();
    }
}
