/*
 * Binds the views of the inflated dialog layout to a BaseDialog's fields and routes button clicks
 * to its buttonNegativeClick and buttonPositiveClick. unbind clears those fields and listeners
 * again. A binding instance serves one target and can be unbound once.
 */
package de.velleren.connected.utils.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;
    private View viewButtonNegative;
    private View viewButtonPositive;

    public BaseDialog_ViewBinding(final BaseDialog target, View source) {
        this.target = target;
        // Each findRequired call throws if the id is missing or the view has the wrong type, so
        // the layout must contain every one of these views.
        target.titleDialog = Utils.findRequiredViewAsType(source, R.id.titleDialog, "field 'titleDialog'", TextView.class);
        target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", LinearLayout.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.buttonNegative, "field 'buttonNegative'");
        target.buttonNegative = Utils.castView(view, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
        // The view is kept here so that unbind can remove its listener after the target's fields
        // are cleared.
        this.viewButtonNegative = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
        // click handler twice or emit two results.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonNegativeClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPositive, "field 'buttonPositive'");
        target.buttonPositive = Utils.castView(view, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
        this.viewButtonPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonPositiveClick(v);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseDialog target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleDialog = null;
        target.messageLayout = null;
        target.messageText = null;
        target.buttonNegative = null;
        target.buttonPositive = null;
        target.progress = null;
        // Removing the listeners stops the anonymous listeners from holding the dialog and from
        // calling it after unbind.
        this.viewButtonNegative.setOnClickListener(null);
        this.viewButtonNegative = null;
        this.viewButtonPositive.setOnClickListener(null);
        this.viewButtonPositive = null;
    }
}
