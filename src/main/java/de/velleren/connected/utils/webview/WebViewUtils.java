/*
 * Sets up a WebView and then either restores its saved state or loads a URL. When there is no
 * network and no saved state, it shows a no-internet dialog instead. loadPageOrRestore is the
 * cache-first variant: it turns cookies off and installs ExternalLinksWebViewClient, which sends
 * phone, ad and PDF links out of the view. setupWebView disables caching, accepts cookies, can
 * preset one cookie and grants geolocation only to the page's own origin. Both route HTTP auth
 * challenges through an AuthorizedWebViewClient subclass and dismiss the given progress dialog
 * each time a page finishes.
 */
package de.velleren.connected.utils.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

public final class WebViewUtils {

    /**
     * With a null webView nothing happens. When offline with no saved state, the dialog's OK
     * handler casts the view's context to Activity and finishes it, so the view must live directly
     * in an Activity.
     */
    public static void loadPageOrRestore(final WebView webView, String url, Bundle bundle, final TransparentProgressDialog dialog) {
        if (webView != null) {
            // A non-empty saved state is enough to go on without network, because the page is
            // rebuilt from the bundle. An empty bundle counts as no bundle, so being offline with
            // one shows the dialog.
            if (Utils.isNetworkAvailable(webView.getContext()) || (bundle != null && !bundle.isEmpty())) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);

                webView.getSettings().setSaveFormData(false);
                // setSavePassword is only called below API 18 (JELLY_BEAN_MR2).
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.getSettings().setSavePassword(false);
                }
                CookieManager.getInstance().setAcceptCookie(false);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                    CookieManager.getInstance().flush();
                }

                // The client is installed before restoreState or loadUrl, so the very first
                // navigation already passes through its link routing and auth handling.
                webView.setWebViewClient(new ExternalLinksWebViewClient(url, dialog));
                // Restored state wins over url. The url is still passed to the client, which uses
                // its host to decide which auth challenge to answer.
                if (bundle != null && !bundle.isEmpty()) {
                    webView.restoreState(bundle);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                showNoInternetDialog(webView.getContext(),
                        new CustomDialogFragment.OnClickListener() {
                            @Override
                            public void onClick() {
                                ((Activity) webView.getContext()).finish();
                            }
                        });
            }
        }

    }

    public static boolean isSameOrigin(String origin, String url) {
        if (origin == null || url == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(url);
        return originUri.getScheme() != null && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && originUri.getHost() != null && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && originUri.getPort() == pageUri.getPort();
    }

    /**
     * A null context shows nothing. Otherwise the context must be a FragmentActivity, since the
     * dialog is shown through its support fragment manager under a fixed tag.
     */
    private static void showNoInternetDialog(Context context, CustomDialogFragment.OnClickListener listener) {
        if (context != null) {
            CustomDialogFragment fragment = CustomDialogFragment.createWithStrings(context,
                    context.getString(R.string.no_intenet_available),
                    context.getString(R.string.no_intenet_available),
                    R.string.dialog_ok, listener);
            fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "NoInternetDialogTag");
        }
    }

    /**
     * The caller supplies the no-internet dialog handler here, unlike loadPageOrRestore, which
     * always finishes the Activity. If cookie is non-null, it is read as a name at index 0 and a
     * value at index 1.
     */
    public static void setupWebView(final WebView webView, final String url,
                                    final CustomDialogFragment.OnClickListener onNoInternetDialogClickListener,
                                    final TransparentProgressDialog dialog, Bundle bundle, String[] cookie,
                                    String geolocationDatabasePath) {

        if (webView != null) {
            if (Utils.isNetworkAvailable(webView.getContext()) || (bundle != null && !bundle.isEmpty())) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAppCacheEnabled(false);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setGeolocationEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
                webView.getSettings().setSaveFormData(false);
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.getSettings().setSavePassword(false);
                }
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                // This client handles phone and ad links itself, but unlike
                // ExternalLinksWebViewClient it leaves PDF links to the WebView.
                webView.setWebViewClient(new AuthorizedWebViewClient(url) {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (WebViewPhoneDialHandler.isPhoneUrl(url)) {
                            WebViewPhoneDialHandler.dialNumber(view.getContext(), view, url);
                            return true;
                        } else if (WebViewAdsHandler.isAdUrl(url)) {
                            WebViewAdsHandler.openAdExternally(view.getContext(), view, url);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (dialog != null) {
                            TransparentProgressDialog.dismissSafely(dialog);
                        }
                    }
                });

                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin,
                                                                   GeolocationPermissions.Callback callback) {
                        // Permission is granted only when the requesting origin matches the page
                        // url's scheme, host and port. The last argument, false, means the
                        // decision is not remembered, so each request asks again.
                        callback.invoke(origin, isSameOrigin(origin, url), false);
                    }
                });
                webView.getSettings().setGeolocationDatabasePath(geolocationDatabasePath);

                CookieManager.getInstance().setAcceptCookie(true);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                    CookieManager.getInstance().flush();
                }

                if (cookie != null) {
                    // For {"session", "abc"} this sets "session=abc" for url. The array needs at
                    // least two elements.
                    CookieManager.getInstance().setCookie(url, cookie[0] + "=" + cookie[1]);
                }

                if (bundle != null && !bundle.isEmpty()) {
                    webView.restoreState(bundle);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                showNoInternetDialog(webView.getContext(), onNoInternetDialogClickListener);
            }
        }

    }

    private static final class ExternalLinksWebViewClient extends AuthorizedWebViewClient {

        private String lastUrl;
        private TransparentProgressDialog dialog;

        ExternalLinksWebViewClient(String url, TransparentProgressDialog dialog) {
            super(url);
            lastUrl = null;
            this.dialog = dialog;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The checks run in order: phone, then ad, then PDF. The first match hands the URL off
            // and returns true so the WebView does not load it.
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

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs for every finished page, including intermediate redirects, so the dialog
            // is closed after the first one.
            if (dialog != null) {
                TransparentProgressDialog.dismissSafely(dialog);
            }
        }
    }
}
