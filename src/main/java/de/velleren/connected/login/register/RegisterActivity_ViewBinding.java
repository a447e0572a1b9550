/*
 * Binds the register screen's views into fields of a RegisterActivity, wires their listeners, and
 * undoes all of it in unbind. The constructor looks up each required view by id in the given root,
 * casts it and stores it in the activity. Focus changes on the email field go to checkEmail. Taps
 * on the register button and the login text go to registerClick and startLoginActivity. The three
 * views that carry listeners are also kept here so that unbind can detach them. unbind may run
 * only once, and a second call throws.
 */
package de.velleren.connected.login.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.PasswordStrengthTextView;

public final class RegisterActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  /**
   * Holds the bound activity; null means unbind has already run, which is the condition unbind
   * checks before clearing anything.
   */
  private RegisterActivity activity;
  /**
   * Kept only so unbind can remove the focus listener; the same holds for the two click targets
   * below.
   */
  private View emailView;
  private View loginTextView;
  private View registerButton;
  
  public RegisterActivity_ViewBinding(final RegisterActivity paramRegisterActivity, View paramView)
  {
    // The base binding runs first, so its fields are bound before the register-specific ones.
    super(paramRegisterActivity, paramView);
    this.activity = paramRegisterActivity;
    // The description string names the field and method that need this view, and it is used in the
    // error raised when the id is not in the layout.
    View localView = Utils.findRequiredView(paramView, R.id.emailEditText, "field 'emailEditText' and method 'checkEmail'");
    paramRegisterActivity.emailEditText = ((EditText)Utils.castView(localView, R.id.emailEditText, "field 'emailEditText'", EditText.class));
    this.emailView = localView;
    ((View)localView).setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View paramAnonymousView, boolean paramAnonymousBoolean)
      {
        // Passes the focus flag, so checkEmail runs both when the field gains focus and when it
        // loses focus.
        paramRegisterActivity.checkEmail(paramAnonymousBoolean);
      }
    });
    paramRegisterActivity.errorMailTextView = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.errorMailTextView, "field 'errorMailTextView'", TextView.class));
    paramRegisterActivity.passwordEditText = ((EditText)Utils.findRequiredViewAsType(paramView, R.id.passwordEditText, "field 'passwordEditText'", EditText.class));
    paramRegisterActivity.errorPasswordTextView = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.errorPasswordTextView, "field 'errorPasswordTextView'", TextView.class));
    paramRegisterActivity.passwordRetypeEditText = ((EditText)Utils.findRequiredViewAsType(paramView, R.id.passwordRetypeEditText, "field 'passwordRetypeEditText'", EditText.class));
    paramRegisterActivity.errorPasswordRetypeTextView = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.errorPasswordRetypeTextView, "field 'errorPasswordRetypeTextView'", TextView.class));
    paramRegisterActivity.progressBar = ((ProgressBar)Utils.findRequiredViewAsType(paramView, R.id.progressBar, "field 'progressBar'", ProgressBar.class));
    paramRegisterActivity.passwordStrengthTextView = ((PasswordStrengthTextView)Utils.findRequiredViewAsType(paramView, R.id.passwordStrengthTextView, "field 'passwordStrengthTextView'", PasswordStrengthTextView.class));
    localView = Utils.findRequiredView(paramView, R.id.registerButton, "method 'registerClick'");
    this.registerButton = localView;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // does not fire registerClick twice.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramAnonymousView)
      {
        paramRegisterActivity.registerClick();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.loginTextView, "method 'startLoginActivity'");
    this.loginTextView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramAnonymousView)
      {
        paramRegisterActivity.startLoginActivity();
      }
    });
  }
  
  @Override
  public final void unbind()
  {
    RegisterActivity localRegisterActivity = this.activity;
    // Guards against a second unbind, since the fields below would already be null.
    if (localRegisterActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so any later call fails at the check above.
    this.activity = null;
    localRegisterActivity.emailEditText = null;
    localRegisterActivity.errorMailTextView = null;
    localRegisterActivity.passwordEditText = null;
    localRegisterActivity.errorPasswordTextView = null;
    localRegisterActivity.passwordRetypeEditText = null;
    localRegisterActivity.errorPasswordRetypeTextView = null;
    localRegisterActivity.progressBar = null;
    localRegisterActivity.passwordStrengthTextView = null;
    // Detaching the listeners matters because each anonymous listener captured the activity and
    // would otherwise keep it reachable through the view.
    this.emailView.setOnFocusChangeListener(null);
    this.emailView = null;
    this.registerButton.setOnClickListener(null);
    this.registerButton = null;
    this.loginTextView.setOnClickListener(null);
    this.loginTextView = null;
    // The base fields are released last, after this class's own fields.
    super.unbind();
  }
}
