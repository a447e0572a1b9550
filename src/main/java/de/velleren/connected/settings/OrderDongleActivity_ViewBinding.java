/*
 * Binds the activity's WebView field from the inflated layout after the base-class binding runs,
 * and clears it on unbind. Butter Knife's required lookup makes construction fail if the layout
 * lacks a WebView with that id. unbind throws if it is called a second time, and it nulls this
 * class's field before the base class releases its own.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class OrderDongleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderDongleActivity target;

    public OrderDongleActivity_ViewBinding(OrderDongleActivity orderDongleActivity, View view) {
        super(orderDongleActivity, view);
        this.target = orderDongleActivity;
        orderDongleActivity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public final void unbind() {
        OrderDongleActivity orderDongleActivity = this.target;
        if (orderDongleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        orderDongleActivity.webView = null;
        super.unbind();
    }
}
