/*
 * Connects the view with id webView under the given root to DataPrivacyActivity.mWebView and
 * clears that link on unbind, with the base binding handled first on bind and last on unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class DataPrivacyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DataPrivacyActivity target15;

    public DataPrivacyActivity_ViewBinding(DataPrivacyActivity target, View source) {
        super(target, source);
        target15 = target;
        // Fails with an exception naming field 'mWebView' if R.id.webView is absent or is not a
        // WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        DataPrivacyActivity target = target15;
        // Null after the first unbind, so unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target15 = null;
            target.mWebView = null;
            super.unbind();
        }
    }
}
