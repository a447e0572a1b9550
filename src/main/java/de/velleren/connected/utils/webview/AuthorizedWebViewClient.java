package de.velleren.connected.utils.webview;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthorizedWebViewClient extends WebViewClient {

    /**
     * Set once the first challenge has been answered, so each client instance supplies the fixed
     * credentials at most once.
     */
    private boolean authSent = false;

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Only the first challenge is answered with the fixed credentials; later ones get the default handling.
        if (!authSent) {
            handler.proceed("HTTP_AUTH_USER_PLACEHOLDER", "HTTP_AUTH_PASSWORD_PLACEHOLDER");
            authSent = true;
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
