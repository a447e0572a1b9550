package de.velleren.connected.login.register;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.PasswordStrengthTextView;
import de.velleren.connected.utils.PasswordStrengthUtil;
import de.velleren.connected.utils.PasswordWatcher;

/**
 * Password watcher: keeps the strength display updated and marks weak passwords.
 */
class RegisterPresenter$1
  extends PasswordWatcher
{
  private RegisterPresenter presenter;
  private TextView errorView;
  private EditText passwordEditText;
  
  RegisterPresenter$1(RegisterPresenter paramRegisterPresenter, PasswordStrengthTextView paramPasswordStrengthTextView, ProgressBar paramProgressBar, TextView paramTextView, EditText paramEditText)
  {
    super(paramPasswordStrengthTextView, paramProgressBar);
    this.presenter = paramRegisterPresenter;
    this.errorView = paramTextView;
    this.passwordEditText = paramEditText;
  }
  
  public void afterTextChanged(Editable paramEditable)
  {
    // The superclass call comes first so the strength text and bar reflect the new input before
    // the error styling is set.
    super.afterTextChanged(paramEditable);
    // 8 is View.GONE: any earlier error message is hidden as soon as the user edits.
    this.errorView.setVisibility(8);
    // A strength below 40 shows the error background; 40 or more shows the normal outline.
    Utils.setEditTextBackground(this.passwordEditText, PasswordStrengthUtil.calculateStrength(paramEditable.toString()) < 40, R.drawable.edit_text_error, R.drawable.edit_text_outline);
  }
}
