/*
 * Binds the about-us web view from the given root view into the activity and clears it on unbind,
 * chaining to the base activity binding both times.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivity target14;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        super(target, source);
        target14 = target;
        // Throws if the view with this id is missing or is not a WebView; the quoted field name
        // appears in that error.
        target.aboutUsWebView = Utils.findRequiredViewAsType(source, R.id.aboutUsWebView, "field 'aboutUsWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        AboutUsActivity target = target14;
        // target14 is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target14 = null;
            target.aboutUsWebView = null;
            super.unbind();
        }
    }
}
