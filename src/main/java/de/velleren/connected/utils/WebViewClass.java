/*
 * Fills the whole screen with a WebView and loads the URL given in the "url" extra; with no extra
 * the view stays blank.
 */
package de.velleren.connected.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the web page of the "url" extra inside the app. */
public class WebViewClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a client, a tapped link would be handed to another app; with one, the page loads
        // in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
