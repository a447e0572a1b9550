package de.velleren.connected.login.register;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.SimpleTextWatcher;

/**
 * Retype watcher: editing clears the mismatch error instead of rechecking it.
 */
class RegisterPresenter$2
  extends SimpleTextWatcher
{
  private RegisterPresenter presenter;
  private TextView errorView;
  private EditText passwordRetypeEditText;
  
  RegisterPresenter$2(RegisterPresenter paramRegisterPresenter, TextView paramTextView, EditText paramEditText)
  {
    this.presenter = paramRegisterPresenter;
    this.errorView = paramTextView;
    this.passwordRetypeEditText = paramEditText;
  }
  
  public void afterTextChanged(Editable paramEditable)
  {
    this.errorView.setVisibility(8);
    // Always passes false, so the normal outline is restored on every edit; a mismatch is only
    // shown again by a later check.
    Utils.setEditTextBackground(this.passwordRetypeEditText, false, R.drawable.edit_text_error, R.drawable.edit_text_outline);
  }
}
