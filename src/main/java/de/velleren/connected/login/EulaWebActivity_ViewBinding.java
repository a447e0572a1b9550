/*
 * Binds the eulaWebView field of an EulaWebActivity to the WebView in its layout and releases it
 * on unbind, layered over the bindings made by BaseActivity_ViewBinding.
 */
package de.velleren.connected.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class EulaWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EulaWebActivity target;

    public EulaWebActivity_ViewBinding(EulaWebActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a WebView.
        target.eulaWebView = Utils.findRequiredViewAsType(source, R.id.eulaWebView, "field 'eulaWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        EulaWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind call fail the check above.
        this.target = null;

        target.eulaWebView = null;

        super.unbind();
    }
}
