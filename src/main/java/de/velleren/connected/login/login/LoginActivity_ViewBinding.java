/*
 * Connects the login activity to its layout. The constructor looks up each view by id, stores
 * typed references in the activity's fields, and attaches listeners. These forward focus changes
 * to checkEmail and checkPassword, and clicks to logIn, serverSelect and the two screen-opening
 * methods. Each view with a listener is also kept here so that unbind can detach it. unbind can
 * run once: it nulls the activity's fields, removes every listener, then lets the base class clear
 * its own bindings.
 */
package de.velleren.connected.login.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private LoginActivity target;
    private View emailEditTextView;
    private View passwordEditTextView;
    private View signInButtonView;
    private View serverSelectionView;
    private View registerTextView;
    private View forgottenPasswordTextView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);
        View serverView;
        this.target = target;
        // findRequiredView fails when the layout lacks the id, with the quoted text naming what
        // needed the view; castView then checks the view's type.
        View fieldView = Utils.findRequiredView(source, R.id.emailEditText, "field 'emailEditText' and method 'checkEmail'");
        target.emailEditText = Utils.castView(fieldView, R.id.emailEditText, "field 'emailEditText'", EditText.class);
        this.emailEditTextView = fieldView;
        // Both gaining and losing focus are forwarded as they are; checkEmail clears the error on
        // gain and checks the address on loss.
        fieldView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.checkEmail(hasFocus);
            }
        });
        fieldView = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'checkPassword'");
        target.passwordEditText = Utils.castView(fieldView, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
        this.passwordEditTextView = fieldView;
        fieldView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.checkPassword(hasFocus);
            }
        });
        target.errorMailTextView = Utils.findRequiredViewAsType(source, R.id.errorMailTextView, "field 'errorMailTextView'", TextView.class);
        target.errorPasswordTextView = Utils.findRequiredViewAsType(source, R.id.errorPasswordTextView, "field 'errorPasswordTextView'", TextView.class);
        target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
        target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.passwordTextView, "field 'passwordTextView'", TextView.class);
        fieldView = Utils.findRequiredView(source, R.id.signInButton, "field 'signInButton' and method 'logIn'");
        target.signInButton = Utils.castView(fieldView, R.id.signInButton, "field 'signInButton'", Button.class);
        this.signInButtonView = fieldView;
        // The debouncing listener suppresses rapid repeat clicks, on top of logIn's own guard
        // against a second login.
        fieldView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.logIn();
            }
        });
        // The server selection view is required here, so the layout must contain it.
        serverView = Utils.findRequiredView(source, R.id.serverSelection, "field 'serverSelection'");
        target.serverSelection = Utils.castView(serverView, R.id.serverSelection, "field 'serverSelection'", TextView.class);
        this.serverSelectionView = serverView;
        serverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.serverSelect();
            }
        });
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
        // These two views have click handlers but no activity field; only this class keeps them.
        View clickView = Utils.findRequiredView(source, R.id.registerTextView, "method 'startRegisterActivity'");
        this.registerTextView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.startRegisterActivity();
            }
        });
        clickView = Utils.findRequiredView(source, R.id.forgottenPasswordTextView, "method 'startForgottenPasswordActivity'");
        this.forgottenPasswordTextView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p) {
                target.startForgottenPasswordActivity();
            }
        });
    }

    @Override
    public final void unbind() {
        LoginActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated call fails the check above.
        this.target = null;
        activity.emailEditText = null;
        activity.passwordEditText = null;
        activity.errorMailTextView = null;
        activity.errorPasswordTextView = null;
        activity.emailTextView = null;
        activity.passwordTextView = null;
        activity.signInButton = null;
        activity.serverSelection = null;
        activity.versionTextView = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        this.emailEditTextView.setOnFocusChangeListener(null);
        this.emailEditTextView = null;
        this.passwordEditTextView.setOnFocusChangeListener(null);
        this.passwordEditTextView = null;
        this.signInButtonView.setOnClickListener(null);
        this.signInButtonView = null;
        this.serverSelectionView.setOnClickListener(null);
        this.serverSelectionView = null;
        this.registerTextView.setOnClickListener(null);
        this.registerTextView = null;
        this.forgottenPasswordTextView.setOnClickListener(null);
        this.forgottenPasswordTextView = null;
        // The base class clears its own bindings last.
        super.unbind();
    }
}
