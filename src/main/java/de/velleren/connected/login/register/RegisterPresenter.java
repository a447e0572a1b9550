package de.velleren.connected.login.register;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.widget.EditText;

import com.bosch.CDLSDK.api.account.AccountProvider;

import de.velleren.connected.login.CheckTerms;
import de.velleren.connected.login.RegisterThanksActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.subscriptions.CompositeSubscription;

/**
 * Validates the register form fields and reacts to the outcome of registration.
 */
public class RegisterPresenter
  implements Disposable
{
  AccountProvider accountProvider;
  CheckTerms checkTerms;
  /**
   * Starts true so an untouched email field is not reported as invalid.
   */
  boolean emailValid = true;
  CompositeSubscription subscriptions;
  RegisterActivity view;
  
  RegisterPresenter(RegisterActivity paramRegisterActivity, AccountProvider paramAccountProvider)
  {
    this.view = paramRegisterActivity;
    this.accountProvider = paramAccountProvider;
  }
  
  // Registration succeeded: open the thanks screen.
  static void access$600(RegisterPresenter paramRegisterPresenter)
  {
    paramRegisterPresenter.view.hideProgress();
    // The thanks screen opens with the slide transition; the progress indicator is hidden first so
    // it does not stay over the transition.
    ActivityCompat.startActivity(paramRegisterPresenter.view.getActivity2(), new Intent(paramRegisterPresenter.view.getActivity2(), RegisterThanksActivity.class), TransitionAnimation.slideOptions((Context)paramRegisterPresenter.view.getActivity2()).toBundle());
  }
  
  // Registration failed: let the view show the error.
  static void access$700(RegisterPresenter paramRegisterPresenter, Throwable paramThrowable)
  {
    paramRegisterPresenter.view.hideProgress();
    paramRegisterPresenter.view.handleError(paramThrowable);
  }
  
  public static void dismissProgress(TransparentProgressDialog paramTransparentProgressDialog)
  {
    TransparentProgressDialog.dismissSafely(paramTransparentProgressDialog);
  }
  
  /**
   * Safe to call before any subscription exists; only then is subscriptions null.
   */
  public void close()
  {
    if (this.subscriptions != null) {
      this.subscriptions.clear();
    }
  }
  
  class EmailWatcher
    extends SimpleTextWatcher
  {
    private RegisterPresenter presenter;
    private EditText emailEditText;
    
    public EmailWatcher(EditText paramEditText)
    {
      this.presenter = RegisterPresenter.this;
      this.emailEditText = paramEditText;
    }
    
    public void afterTextChanged(Editable paramEditable)
    {
      this.presenter.emailValid = this.emailEditText.getText().toString().matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$");
    }
  }
}
