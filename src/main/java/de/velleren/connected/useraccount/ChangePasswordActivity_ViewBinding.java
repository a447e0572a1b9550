/*
 * Binds the activity's views from a root view and connects the save control's click to
 * savePassword. The constructor runs the base binding first, then looks up each view by id and
 * fails if one is missing or of the wrong type. unbind reverses this: it clears the activity's
 * fields, detaches the click listener, then runs the base unbind. A second unbind call throws
 * IllegalStateException.
 */
package de.velleren.connected.useraccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.PasswordStrengthTextView;
import de.velleren.connected.utils.ToolbarExtraView;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePasswordActivity target;
    /**
     * Kept only so unbind can remove the click listener from the save control.
     */
    private View boundView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        super(target, source);
        this.target = target;

        // The description names both the field and the method so the lookup error states what
        // needed this view.
        View view = Utils.findRequiredView(source, R.id.changePasswordOk, "field 'mChangePasswordOk' and method 'savePassword'");
        target.mChangePasswordOk = Utils.castView(view, R.id.changePasswordOk, "field 'mChangePasswordOk'", ToolbarExtraView.class);
        boundView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, before
        // savePassword runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.savePassword();
            }
        });

        // Each required lookup throws if the id is missing from the layout or the view cannot be
        // cast to the given class.
        target.mChangePasswordNew = Utils.findRequiredViewAsType(source, R.id.changePasswordNew, "field 'mChangePasswordNew'", EditText.class);
        target.mChangePasswordRepeat = Utils.findRequiredViewAsType(source, R.id.changePasswordRepeat,
                "field 'mChangePasswordRepeat'", EditText.class);
        target.mErrorChangePasswordRepeat = Utils.findRequiredViewAsType(source, R.id.errorChangePasswordRepeatTextView, "field 'mErrorChangePasswordRepeat'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mPasswordStrengthTextView = Utils.findRequiredViewAsType(source, R.id.passwordStrengthTextView, "field 'mPasswordStrengthTextView'", PasswordStrengthTextView.class);
    }

    @Override
    public final void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first so that a repeated unbind reaches the IllegalStateException
        // check above.
        this.target = null;

        target.mChangePasswordOk = null;
        target.mChangePasswordNew = null;
        target.mChangePasswordRepeat = null;
        target.mErrorChangePasswordRepeat = null;
        target.mProgressBar = null;
        target.mPasswordStrengthTextView = null;

        boundView.setOnClickListener(null);
        boundView = null;

        // The base unbind runs last, after this class's own fields and listener are released.
        super.unbind();
    }
}
