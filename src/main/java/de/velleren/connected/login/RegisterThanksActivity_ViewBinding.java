/*
 * Routes taps on the thanks screen's log-in button to the activity's buttonClick, passing along
 * the tapped view, through a debouncing listener. unbind undoes this wiring and may run only once:
 * it clears this class's state before the base class clears its own.
 */
package de.velleren.connected.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class RegisterThanksActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterThanksActivity target;
    /**
     * Kept so that unbind can detach the click listener from this same view.
     */
    private View logInButtonView;

    public RegisterThanksActivity_ViewBinding(RegisterThanksActivity target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.logInButton, "method 'buttonClick'");
        this.logInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.buttonClick(p);
            }
        });
    }

    @Override
    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.logInButtonView.setOnClickListener(null);
        this.logInButtonView = null;
        super.unbind();
    }
}
