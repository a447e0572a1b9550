/*
 * Connects the e-mail field and the error label to the given screen and sends OK taps to
 * changeEmailClick; unbind undoes this once.
 */
package de.velleren.connected.useraccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the e-mail field, the error label and the OK button click for ChangeEmailActivity on top
 * of the base bindings.
 */
public class ChangeEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ChangeEmailActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View changeEmailOkView;

  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mChangeEmail = Utils.findRequiredViewAsType(source, R.id.changeEmail, "field 'mChangeEmail'", EditText.class);
    target.changeEmailError = Utils.findRequiredViewAsType(source, R.id.changeEmailError, "field 'changeEmailError'", TextView.class);
    // Looked up without a type, since only its click is used and no field holds it.
    view = Utils.findRequiredView(source, R.id.changeEmailOk, "method 'changeEmailClick'");
    changeEmailOkView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate e-mail
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeEmailClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeEmail = null;
    target.changeEmailError = null;

    changeEmailOkView.setOnClickListener(null);
    changeEmailOkView = null;

    // The base bindings are released last.
    super.unbind();
  }
}
