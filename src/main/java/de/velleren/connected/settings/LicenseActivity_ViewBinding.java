/*
 * Binds LicenseActivity's WebView by id when constructed and releases it, along with the base
 * bindings, on unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class LicenseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LicenseActivity target;

    public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
        super(target, source);
        this.target = target;

        target.helpWebView = Utils.findRequiredViewAsType(source, R.id.helpWebView, "field 'helpWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        LicenseActivity target = this.target;
        // A second unbind throws because the first one set target to null. Own fields are cleared
        // before super.unbind, so the base bindings are torn down last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpWebView = null;

        super.unbind();
    }
}
