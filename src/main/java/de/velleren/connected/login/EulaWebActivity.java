/*
 * Shows the terms of use in a WebView. onCreate builds the page address from the endpoint's web
 * view base URL, a fixed path and a platform query parameter. It then loads that page, or restores
 * the state saved by StoredWebViewActivity. getPrefKey derives the key for that saved state from
 * the built address, so it needs onCreate to have set webUrl first.
 */
package de.velleren.connected.login;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.R;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;
import de.velleren.connected.webview.StoredWebViewActivity;

import javax.inject.Inject;

/** Shows the terms of use (the end user licence agreement) of the tenant's web content. */
@IdentLock
public class EulaWebActivity extends StoredWebViewActivity {

    /**
     * Bound by ButterKnife from the layout, and used both for loading and by dismiss().
     */
    @BindView(R.id.eulaWebView)
    WebView eulaWebView;

    /**
     * Injected endpoint whose webViewBaseUrl starts every address this screen loads.
     */
    @Inject
    Endpoint mEndpoint;

    /**
     * Set only in onCreate. Until then it is null, and getPrefKey would throw.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_web);
        String url = mEndpoint.webViewBaseUrl + "/webview/workshop/#/content/template/terms-of-use";
        // appendQueryDelimiter supplies the separator before the platform parameter, so the
        // parameter is attached to whatever the built address already contains.
        webUrl = Endpoint.appendQueryDelimiter(url) + "platform=android";
        // A saved web state from getSavedWebState() takes effect instead of a fresh load. The last
        // argument is passed as null.
        WebViewUtils.loadPageOrRestore(eulaWebView, webUrl, getSavedWebState(), null);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.terms_of_use;
    }

    @Override
    protected final String getPrefKey() {
        // The key is the class name plus everything from the last slash of webUrl on, for example
        // the part beginning "/terms-of-use". That ties the stored state to this page.
        return EulaWebActivity.class.getName() + webUrl.substring(webUrl.lastIndexOf("/"));
    }

    @Override
    protected final WebView dismiss() {
        // Returns the screen's WebView to the base class.
        return eulaWebView;
    }
}
