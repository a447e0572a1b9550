/*
 * Binds the views of the dialog_base layout to a CustomDialogFragment and wires its two buttons to
 * buttonNegativeClick and buttonPositiveClick. unbind clears those fields and listeners again.
 * Unlike the BaseDialog binding, no progress view is bound and the click methods take no view
 * argument.
 */
package de.velleren.connected.utils.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CustomDialogFragment_ViewBinding implements Unbinder {
    private CustomDialogFragment target;
    private View viewButtonNegative;
    private View viewButtonPositive;

    public CustomDialogFragment_ViewBinding(final CustomDialogFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has the wrong type; the description
        // text names the field and its handler for that error message.
        target.titleDialog = Utils.findRequiredViewAsType(source, R.id.titleDialog, "field 'titleDialog'", TextView.class);
        target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", LinearLayout.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.buttonNegative, "field 'buttonNegative' and method 'buttonNegativeClick'");
        target.buttonNegative = Utils.castView(view, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
        // Kept so that unbind can detach the listener once the target's fields are cleared.
        this.viewButtonNegative = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not run the
        // positive callback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonNegativeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPositive, "field 'buttonPositive' and method 'buttonPositiveClick'");
        target.buttonPositive = Utils.castView(view, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
        this.viewButtonPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.buttonPositiveClick();
            }
        });
    }

    @Override
    public final void unbind() {
        CustomDialogFragment target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleDialog = null;
        target.messageLayout = null;
        target.messageText = null;
        target.buttonNegative = null;
        target.buttonPositive = null;
        // Detaching the listeners drops the anonymous classes' references to the fragment.
        this.viewButtonNegative.setOnClickListener(null);
        this.viewButtonNegative = null;
        this.viewButtonPositive.setOnClickListener(null);
        this.viewButtonPositive = null;
    }
}
