/*
 * Detects PDF links by a case-sensitive ".pdf" ending and opens them externally through
 * ACTION_VIEW, then reloads the web view. So ".PDF" and URLs with a query after ".pdf" do not
 * match.
 */
package de.velleren.connected.utils.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewPdfHandler {

    public static boolean isPdfUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.endsWith(".pdf");
        }
        return false;
    }

    public static void openPdfExternally(Context context, WebView webView, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        webView.reload();
    }

}
