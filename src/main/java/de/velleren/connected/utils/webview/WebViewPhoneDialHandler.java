/*
 * Recognises "tel:" links and opens the dialer with the number filled in through ACTION_DIAL,
 * without placing the call, then reloads the web view. Null or empty URLs return false.
 */
package de.velleren.connected.utils.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewPhoneDialHandler {

    public static boolean isPhoneUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith("tel:");
        }
        return false;
    }

    public static void dialNumber(Context context, WebView webView, String url) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        webView.reload();
    }

}
