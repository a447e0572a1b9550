/*
 * Shows a web page, either the URL passed in the intent or the privacy policy page, in a web view
 * that the base class can save and restore. A full-screen progress dialog covers loading;
 * dismissing it with back finishes the activity. Back first walks the web view's history. The
 * title and the preference key both depend on which URL was loaded.
 */
package de.velleren.connected.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;
import de.velleren.connected.webview.StoredWebViewActivity;

import javax.inject.Inject;

public class DataUsageWebActivity extends StoredWebViewActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {
    @BindView(R.id.dataUsageWebView)
    WebView dataUsageWebView;

    @Inject
    Endpoint mEndpoint;

    private TransparentProgressDialog progressDialog;

    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_usage_web);
        // The intent's URL is loaded when given; otherwise the privacy policy page, which sits under the
        // endpoint base URL, with the platform parameter.
        webUrl = getIntent().getStringExtra("URL_TO_LOAD");
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = mEndpoint.getEmbedBaseUrlToPrivacyPolicy();
        }
        // This constant is a last fallback for when the endpoint gives no privacy URL, so webUrl
        // is never null afterwards.
        if (webUrl == null) {
            webUrl = "https://gateway.example/cdlRest/services/";
        }
        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        // With callbackEnabled set and this activity as the listener, dismissing the dialog with
        // back calls onBackDismissed, which finishes the activity.
        dialog.callbackEnabled = true;
        dialog.dismissListener = this;
        dialog.fullScreen = true;
        progressDialog = dialog;
        progressDialog.show(getSupportFragmentManager(), "dataUsage");
        // The saved web state from the base class is passed in, so a recreated activity can
        // restore the page.
        WebViewUtils.loadPageOrRestore(dataUsageWebView, webUrl, getSavedWebState(), progressDialog);
    }

    @Override
    protected final String getPrefKey() {
        // The key is the class name plus the URL from its last slash onward, e.g.
        // ".../a/terms-app?platform=android" gives
        // "...DataUsageWebActivity/terms-app?platform=android", so each page gets its own key.
        return DataUsageWebActivity.class.getName() + webUrl.substring(webUrl.lastIndexOf("/"));
    }

    @Override
    protected final WebView dismiss() {
        return dataUsageWebView;
    }

    @Override
    protected final int getToolbarTitleRes() {
        int res = R.string.personal_data_activity_header;
        if (getIntent().hasExtra("URL_TO_LOAD")) {
            String url = getIntent().getStringExtra("URL_TO_LOAD");
            if (!TextUtils.isEmpty(url)) {
                // The terms URL is the portal base with "cdl/" removed, then "/terms-app", the
                // delimiter from appendQueryDelimiter and "platform=android"; only a
                // case-insensitive exact match selects the terms title.
                String termsUrl = mEndpoint.getPortalBaseUrl().replace("cdl/", "") + "/terms-app";
                if (url.equalsIgnoreCase(Endpoint.appendQueryDelimiter(termsUrl) + "platform=android")) {
                    res = R.string.terms_of_use;
                }
            }
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity.
        TransparentProgressDialog.dismissSafely(progressDialog);
        super.onDestroy();
    }

    @Override
    public final void onBackDismissed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is one; only when the history is empty
        // does it close the activity.
        if (dataUsageWebView.canGoBack()) {
            dataUsageWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
