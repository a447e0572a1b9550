/*
 * Detects ad links by the substring "googleads" and opens them in an external ACTION_VIEW activity
 * before reloading the web view. Null or empty URLs never count as ads.
 */
package de.velleren.connected.utils.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewAdsHandler {

    public static boolean isAdUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.contains("googleads");
        }
        return false;
    }

    public static void openAdExternally(Context context, WebView webView, String url) {
        // Throws ActivityNotFoundException if no installed app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        webView.reload();
    }

}
