/*
 * Holds the register screen's logic for a RegisterActivity. Text watchers track whether the email
 * is valid and reset the password error state as the user types. Rx callback actions handle the
 * result of account creation. AccountCreatedAction and AccountCreateErrorAction forward to
 * onAccountCreated and onAccountCreateError, and both of these hide the progress indicator first.
 * EmailWatcher writes its result into the presenter's shared emailValid flag, and close clears the
 * subscriptions if they were set.
 */
package de.velleren.connected.login.register;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.R;
import de.velleren.connected.login.CheckTerms;
import de.velleren.connected.login.RegisterThanksActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.PasswordStrengthTextView;
import de.velleren.connected.utils.PasswordStrengthUtil;
import de.velleren.connected.utils.PasswordWatcher;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter
  implements Disposable
{
  AccountProvider accountProvider;
  CheckTerms checkTerms;
  /**
   * Starts true, so an untouched field counts as valid; EmailWatcher overwrites it after each
   * edit.
   */
  boolean emailValid = true;
  /**
   * May be null, which is why close checks it before clearing.
   */
  CompositeSubscription subscriptions;
  RegisterActivity view;
  
  RegisterPresenter(RegisterActivity view, AccountProvider accountProvider)
  {
    this.view = view;
    this.accountProvider = accountProvider;
  }
  
  // Registration succeeded: open the thanks screen.
  static void onAccountCreated(RegisterPresenter presenter)
  {
    presenter.view.hideProgress();
    // Starts the thanks screen from the host activity and passes a slide transition built from
    // that same activity as the options bundle.
    ActivityCompat.startActivity(presenter.view.getHostActivity(), new Intent(presenter.view.getHostActivity(), RegisterThanksActivity.class), TransitionAnimation.slideOptions(presenter.view.getHostActivity()).toBundle());
  }
  
  // Registration failed: let the view show the error.
  static void onAccountCreateError(RegisterPresenter presenter, Throwable throwable)
  {
    presenter.view.hideProgress();
    presenter.view.handleError(throwable);
  }
  
  public static void dismissProgress(TransparentProgressDialog dialog)
  {
    TransparentProgressDialog.dismissSafely(dialog);
  }
  
  public void close()
  {
    // Clearing is skipped when no subscriptions were ever assigned.
    if (this.subscriptions != null) {
      this.subscriptions.clear();
    }
  }
  
  /**
   * An inner class rather than a static one, so it reaches the enclosing presenter; its presenter
   * field is just RegisterPresenter.this.
   */
  class EmailWatcher
    extends SimpleTextWatcher
  {
    private RegisterPresenter presenter;
    private EditText emailEditText;
    
    public EmailWatcher(EditText emailEditText)
    {
      this.presenter = RegisterPresenter.this;
      this.emailEditText = emailEditText;
    }
    
    public void afterTextChanged(Editable editable)
    {
      this.presenter.emailValid = this.emailEditText.getText().toString().matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$");
    }
  }

  /**
   * A static class, so it receives the presenter explicitly instead of capturing it.
   */
  static class PasswordStrengthWatcher
    extends PasswordWatcher
  {
    private RegisterPresenter presenter;
    private TextView errorView;
    private EditText passwordEditText;

    PasswordStrengthWatcher(RegisterPresenter presenter, PasswordStrengthTextView strengthTextView, ProgressBar strengthProgressBar, TextView errorView, EditText passwordEditText)
    {
      super(strengthTextView, strengthProgressBar);
      this.presenter = presenter;
      this.errorView = errorView;
      this.passwordEditText = passwordEditText;
    }

    public void afterTextChanged(Editable editable)
    {
      // The superclass updates the strength text and progress bar before this method adjusts the
      // error state.
      super.afterTextChanged(editable);
      // Any earlier error message is hidden as soon as the user edits.
      this.errorView.setVisibility(View.GONE);
      // Picks the error or the outline background depending on whether the strength score is under
      // 40, so a score of 39 counts as weak and 40 does not.
      Utils.setEditTextBackground(this.passwordEditText, PasswordStrengthUtil.calculateStrength(editable.toString()) < 40, R.drawable.edit_text_error, R.drawable.edit_text_outline);
    }
  }

  static class PasswordRetypeWatcher
    extends SimpleTextWatcher
  {
    private RegisterPresenter presenter;
    private TextView errorView;
    private EditText passwordRetypeEditText;

    PasswordRetypeWatcher(RegisterPresenter presenter, TextView errorView, EditText passwordRetypeEditText)
    {
      this.presenter = presenter;
      this.errorView = errorView;
      this.passwordRetypeEditText = passwordRetypeEditText;
    }

    public void afterTextChanged(Editable editable)
    {
      this.errorView.setVisibility(View.GONE);
      // Passes false, the same flag the strength watcher passes for a score of 40 or more, so any
      // edit to the retype field sets that background again.
      Utils.setEditTextBackground(this.passwordRetypeEditText, false, R.drawable.edit_text_error, R.drawable.edit_text_outline);
    }
  }

  static final class AccountCreatedAction
    implements Action1
  {
    private final RegisterPresenter presenter;

    private AccountCreatedAction(RegisterPresenter presenter)
    {
      this.presenter = presenter;
    }

    public static AccountCreatedAction create(RegisterPresenter presenter)
    {
      return new AccountCreatedAction(presenter);
    }

    /**
     * The emitted value is ignored, because only the fact that creation succeeded is needed.
     */
    public final void call(Object value)
    {
      RegisterPresenter.onAccountCreated(this.presenter);
    }
  }

  static final class AccountCreateErrorAction
    implements Action1
  {
    private final RegisterPresenter presenter;

    private AccountCreateErrorAction(RegisterPresenter presenter)
    {
      this.presenter = presenter;
    }

    public static AccountCreateErrorAction create(RegisterPresenter presenter)
    {
      return new AccountCreateErrorAction(presenter);
    }

    public final void call(Object value)
    {
      // The cast relies on this action being used only as the error callback, which receives a
      // Throwable.
      RegisterPresenter.onAccountCreateError(this.presenter, (Throwable)value);
    }
  }
}
