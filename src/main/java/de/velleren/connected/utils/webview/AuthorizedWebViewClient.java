package de.velleren.connected.utils.webview;

import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthorizedWebViewClient extends WebViewClient {

    private boolean authSent = false;
    private final String ownHost;

    /** @param pageUrl the page the web view is opened with; only its host gets the fixed credentials. */
    public AuthorizedWebViewClient(String pageUrl) {
        ownHost = pageUrl != null ? Uri.parse(pageUrl).getHost() : null;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Only the first challenge of the own host is answered with the fixed credentials; later ones and
        // those of other hosts get the default handling.
        if (!authSent && ownHost != null && ownHost.equalsIgnoreCase(host)) {
            handler.proceed("HTTP_AUTH_USER_PLACEHOLDER", "HTTP_AUTH_PASSWORD_PLACEHOLDER");
            authSent = true;
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
