/*
 * Binds FAQActivity's WebView on top of the base activity's bindings and clears it again on
 * unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class FAQActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FAQActivity activity;

    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        super(target, source);
        activity = target;
        // Throws if the layout has no faqWebView or that view is not a WebView.
        target.faqWebView = Utils.findRequiredViewAsType(source, R.id.faqWebView, "field 'faqWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        final FAQActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // activity is nulled first, so a second unbind call throws.
        activity = null;
        target.faqWebView = null;
        super.unbind();
    }
}
