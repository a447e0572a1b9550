/*
 * Connects the activity's fields to views in its layout and wires up the save button: the
 * constructor looks up each required view by id and casts it, and unbind() reverses that. A
 * missing or wrongly typed view makes the lookup fail, naming the field, when the binding is
 * created. The save button gets a debouncing listener that calls saveChangedPassword. unbind
 * clears the listener and may run only once.
 */
package de.velleren.connected.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public class ChangeForgottenPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so that unbind can clear the target's fields; it is null after unbind.
   */
  private ChangeForgottenPasswordActivity target8;

  /**
   * Kept so the click listener can be removed on unbind.
   */
  private View saveButtonView;

  public ChangeForgottenPasswordActivity_ViewBinding(final ChangeForgottenPasswordActivity target,
      View source) {
    // The base bindings are set up first here and released last in unbind.
    super(target, source);

    this.target8 = target;

    View view;
    view = Utils.findRequiredView(source, R.id.save_forgotten_password_button, "field 'saveButton' and method 'saveChangedPassword'");
    target.saveButton = Utils.castView(view, R.id.save_forgotten_password_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Debouncing drops rapid repeat clicks, on top of the progress-dialog check in
    // saveChangedPassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.saveChangedPassword();
      }
    });
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.changePasswordNew_forgotten, "field 'mPasswordEditText'", EditText.class);
    target.mPasswordRetypeEditText = Utils.findRequiredViewAsType(source, R.id.changePasswordRepeat_forgotten, "field 'mPasswordRetypeEditText'", EditText.class);
    target.mPasswordStrengthTextView = Utils.findRequiredViewAsType(source, R.id.passwordStrengthTextView_forgotten, "field 'mPasswordStrengthTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_forgotten, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorPasswordTextView = Utils.findRequiredViewAsType(source, R.id.errorPasswordTextView, "field 'mErrorPasswordTextView'", TextView.class);
    target.mErrorPasswordRetypeTextView = Utils.findRequiredViewAsType(source, R.id.errorPasswordRetypeTextView, "field 'mErrorPasswordRetypeTextView'", TextView.class);
    target.toolBarCheckOk = Utils.findRequiredViewAsType(source, R.id.changePasswordOk, "field 'toolBarCheckOk'", ToolbarExtraView.class);
  }

  @Override
  public final void unbind() {
    ChangeForgottenPasswordActivity target = this.target8;
    // A second unbind throws, because target8 was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target8 = null;

    target.saveButton = null;
    target.mPasswordEditText = null;
    target.mPasswordRetypeEditText = null;
    target.mPasswordStrengthTextView = null;
    target.mProgressBar = null;
    target.mErrorPasswordTextView = null;
    target.mErrorPasswordRetypeTextView = null;
    target.toolBarCheckOk = null;

    // Removing the listener stops a later click from calling into the released activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    super.unbind();
  }
}
