/*
 * Shows the terms of use in a web view under a progress dialog. onCreate builds the page address
 * from the endpoint's base URL plus a platform query parameter, then lets WebViewUtils load it or
 * restore saved web state. Backing out of the dialog finishes the activity, and onDestroy
 * dismisses the dialog before the base teardown.
 */
package de.velleren.connected.settings;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;
import de.velleren.connected.webview.StoredWebViewActivity;

import javax.inject.Inject;

/**
 * TermsSettings, show the terms and condition.
 */
public final class TermsSettingsActivity extends StoredWebViewActivity
        implements
        TransparentProgressDialog.OnDismissAfterBackPressed
{
    @BindView(R.id.webView)
    WebView mWebView;

    @Inject
    Endpoint endpoint;

    private TransparentProgressDialog progressDialog;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_terms);

        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        // Both are set before show, so a back press on the dialog reaches onBackDismissed.
        dialog.callbackEnabled = true;
        dialog.dismissListener = this;
        progressDialog = dialog;
        progressDialog.show(getSupportFragmentManager(), "termsSettings");

        String url = endpoint.webViewBaseUrl + "/webview/workshop/#/content/template/terms-of-use";
        url = Endpoint.appendQueryDelimiter(url) + "platform=android";
        WebViewUtils.loadPageOrRestore(mWebView, url, getSavedWebState(), progressDialog);
    }

    @Override
    protected final String getPrefKey()
    {
        // The class name gives a key unique to this screen.
        return TermsSettingsActivity.class.getName();
    }

    @Override
    protected final WebView dismiss()
    {
        return mWebView;
    }

    @Override
    protected final int getToolbarTitleRes()
    {
        return R.string.title_activity_terms_and_conditions;
    }

    @Override
    protected final void onDestroy()
    {
        TransparentProgressDialog.dismissSafely(progressDialog);
        super.onDestroy();
    }

    @Override
    public final void onBackDismissed()
    {
        finish();
    }
}
