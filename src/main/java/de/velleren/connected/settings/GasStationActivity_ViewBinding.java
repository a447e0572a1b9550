/*
 * Looks up the gas station WebView in the given view tree and stores it on the activity, then
 * clears that reference and the base bindings on unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class GasStationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GasStationActivity target;

    public GasStationActivity_ViewBinding(GasStationActivity target, View source) {
        super(target, source);
        this.target = target;
        target.gasStationWebView = Utils.findRequiredViewAsType(source, R.id.gasStationWebView, "field 'gasStationWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        GasStationActivity target = this.target;
        // A second unbind throws rather than passing silently, because the first call set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gasStationWebView = null;

        super.unbind();
    }
}
