/*
 * Shows the privacy policy page in a web view, taking its address from the injected Endpoint.
 * onCreate shows a progress dialog wired back to this activity. It then passes the web view, the
 * address, the saved web state and the dialog to WebViewUtils.loadPageOrRestore.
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

public class DataPrivacyActivity extends StoredWebViewActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {


    private String url;
    private TransparentProgressDialog progressDialog;

    @Inject
    Endpoint endpoint;

    @BindView(R.id.webView)
    WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_privacy);

        this.url = endpoint.getEmbedBaseUrlToPrivacyPolicy();
        // When the endpoint gives no privacy-policy address, a fixed default base address is used
        // instead.
        if (this.url == null) {
            this.url = "https://gateway.example/cdlRest/services/";
        }

        TransparentProgressDialog dialog = TransparentProgressDialog.newInstance();
        // Sets this activity as the dialog's dismiss listener with its callback enabled;
        // onBackDismissed below then finishes the activity.
        dialog.callbackEnabled = true;
        dialog.dismissListener = this;
        this.progressDialog = dialog;
        // The dialog is shown under the tag "dataUsage" before the page load starts, with the same
        // dialog handed to the loader.
        this.progressDialog.show(getSupportFragmentManager(), "dataUsage");

        WebViewUtils.loadPageOrRestore(mWebView, url, getSavedWebState(), progressDialog);
    }

    @Override
    protected final String getPrefKey() {
        // Class name as key, distinct from AboutUsActivity's.
        return DataPrivacyActivity.class.getName();
    }

    @Override
    protected final WebView dismiss() {
        return mWebView;
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.register_term_part4;
    }

    @Override
    public final void onBackDismissed() {
        finish();
    }
}
