package de.velleren.connected.utils.webview;

import android.webkit.WebView;

import de.velleren.connected.utils.dialog.TransparentProgressDialog;

/**
 * Client used by loadPageOrRestore. Unlike the client in setupWebView, it also hands PDF links to
 * an external app.
 */
final class WebViewUtils$1 extends AuthorizedWebViewClient {

    private String lastUrl;
    private TransparentProgressDialog dialog;

    WebViewUtils$1(TransparentProgressDialog dialog) {
        lastUrl = null;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The first match wins, so a tel: URL that contains "googleads" is dialled rather than
        // opened as an ad.
        if (WebViewPhoneDialHandler.isPhoneUrl(url)) {
            WebViewPhoneDialHandler.dialNumber(view.getContext(), view, url);
            return true;
        } else if (WebViewAdsHandler.isAdUrl(url)) {
            WebViewAdsHandler.openAdExternally(view.getContext(), view, url);
            return true;
        } else if (WebViewPdfHandler.isPdfUrl(url)) {
            WebViewPdfHandler.openPdfExternally(view.getContext(), view, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // load errors are ignored
    }

    /**
     * Runs for every finished page, including redirects, so the dialog may be dismissed more than
     * once.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (dialog != null) {
            TransparentProgressDialog.dismissSafely(dialog);
        }
    }
}
