/*
 * Shows the FAQ as a web page in a JavaScript-enabled WebView, with a full-screen progress dialog
 * shown over it. onCreate builds and shows the dialog, then passes the WebView, the URL from
 * getUrl, the saved web state and the dialog to WebViewUtils.loadPageOrRestore. The base
 * StoredWebViewActivity gets the preference key, toolbar title and WebView from the overridden
 * getters.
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

public class FAQActivity extends StoredWebViewActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {

    @BindView(R.id.faqWebView) WebView faqWebView;
    @Inject Endpoint                   endpoint;
    private           TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);
        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        // With this activity as the listener, a back-press dismissal of the dialog calls
        // onBackDismissed, which closes the screen.
        dialog.callbackEnabled = true;
        dialog.dismissListener = this;
        dialog.fullScreen = true;
        progressDialog = dialog;
        progressDialog.show(getSupportFragmentManager(), "faq");

        faqWebView.getSettings().setJavaScriptEnabled(true);
        WebViewUtils.loadPageOrRestore(faqWebView, getUrl(), getSavedWebState(), progressDialog);
    }

    @Override
    protected final String getPrefKey() {
        return FAQActivity.class.getName();
    }

    @Override
    protected final WebView dismiss() {
        return faqWebView;
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.more_faq_title;
    }

    @Override
    protected void onDestroy() {
        TransparentProgressDialog.dismissSafely(progressDialog);
        super.onDestroy();
    }

    @Override
    public final void onBackDismissed() {
        finish();
    }

    private String getUrl() {
        // Joins the injected base URL and the FAQ route. appendQueryDelimiter prepares it for a
        // query string, so platform=android is appended directly after it.
        String url = endpoint.webViewBaseUrl + "/webview/workshop/#/content/template/faq";
        url = Endpoint.appendQueryDelimiter(url);
        url = url + "platform=android";
        if (url == null) {
            url = "https://gateway.backend.example/cdlRest/services/";
        }
        return url;
    }
}
