/*
 * Assigns SocketLocatorActivity's toolbar, web view and proceed button from the inflated layout to
 * its fields. Proceed-button clicks go through a debounced listener to buttonConnectProceedClick.
 * unbind nulls those fields, detaches the listener and then releases the base bindings, and
 * calling it a second time throws IllegalStateException.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binding that sets views.
 */
public class SocketLocatorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SocketLocatorActivity activity;
    /**
     * Held separately so unbind can detach the click listener after connectProceedButton has
     * already been nulled.
     */
    private View connectProceedView;

    public SocketLocatorActivity_ViewBinding(final SocketLocatorActivity target, View source) {
        super(target, source);
        activity = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.findODB2ConnectorWebView = Utils.findRequiredViewAsType(source, R.id.findODB2ConnectorWebView, "field 'findODB2ConnectorWebView'", WebView.class);
        // One lookup serves both the typed button field and the click listener, and it fails if
        // the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.connectProceedButton, "field 'connectProceedButton' and method 'buttonConnectProceedClick'");
        target.connectProceedButton = Utils.castView(view, R.id.connectProceedButton, "field 'connectProceedButton'", Button.class);
        connectProceedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.buttonConnectProceedClick();
            }
        });
    }

    @Override
    public final void unbind() {
        SocketLocatorActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference first makes any later unbind call hit the IllegalStateException
        // above.
        this.activity = null;

        activity.toolbar = null;
        activity.findODB2ConnectorWebView = null;
        activity.connectProceedButton = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        connectProceedView.setOnClickListener(null);
        connectProceedView = null;

        super.unbind();
    }
}
