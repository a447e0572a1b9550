/*
 * Binds the activity's WebView field from the inflated layout once the base-class binding is done,
 * and clears it on unbind. The required lookup makes construction fail if no WebView with that id
 * is in the layout. A second unbind throws, and the subclass field is nulled before the base class
 * releases its own bindings.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class ServiceSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ServiceSearchActivity target;

    public ServiceSearchActivity_ViewBinding(ServiceSearchActivity serviceSearchActivity, View view) {
        super(serviceSearchActivity, view);
        this.target = serviceSearchActivity;
        serviceSearchActivity.serviceSearchWebView = Utils.findRequiredViewAsType(view, R.id.serviceSearchWebView, "field 'serviceSearchWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        ServiceSearchActivity serviceSearchActivity = this.target;
        if (serviceSearchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        serviceSearchActivity.serviceSearchWebView = null;
        super.unbind();
    }
}
