/*
 * Binds the forgotten-password screen's views to fields on the activity and wires its button, then
 * undoes all of it on unbind. The constructor uses required lookups, so a layout missing any of
 * the three ids fails here rather than later. Clicks on the button go through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks, to the activity's sendMailClick. unbind
 * clears the fields and the listener before the base binding clears its own.
 */
package de.velleren.connected.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class ForgottenPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, so it doubles as the "still bound" flag.
     */
    private ForgottenPasswordActivity boundActivity;
    private View buttonView;

    public ForgottenPasswordActivity_ViewBinding(final ForgottenPasswordActivity target, View source) {
        super(target, source);
        this.boundActivity = target;
        target.errorMailView = Utils.findRequiredViewAsType(source, R.id.errorMailTextView, "field 'errorMailView'", TextView.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.forgottenPasswordEditText, "field 'emailEditText'", EditText.class);
        // A single lookup serves both the field and the click handler, so the view is kept in
        // buttonView for unbind to detach the listener.
        View view = Utils.findRequiredView(source, R.id.forgottenPasswordButton, "field 'forgottenPasswordButton' and method 'sendMailClick'");
        target.forgottenPasswordButton = Utils.castView(view, R.id.forgottenPasswordButton, "field 'forgottenPasswordButton'", Button.class);
        this.buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.sendMailClick();
            }
        });
    }

    @Override
    public final void unbind() {
        ForgottenPasswordActivity forgottenPasswordActivity = this.boundActivity;
        // A second unbind finds boundActivity already null and throws.
        if (forgottenPasswordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        forgottenPasswordActivity.errorMailView = null;
        forgottenPasswordActivity.emailEditText = null;
        forgottenPasswordActivity.forgottenPasswordButton = null;
        this.buttonView.setOnClickListener(null);
        this.buttonView = null;
        // The base binding is cleared last, after this class has released everything it set.
        super.unbind();
    }
}
