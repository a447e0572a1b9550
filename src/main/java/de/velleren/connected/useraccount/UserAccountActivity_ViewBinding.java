/*
 * Binds seven views of a UserAccountActivity layout. The constructor looks up each one by id,
 * stores five on activity fields, and gives all seven click listeners that each call one activity
 * method. Every view is also kept here so unbind can detach its listener later. unbind works only
 * once and clears the base bindings last.
 */
package de.velleren.connected.useraccount;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class UserAccountActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  /**
   * Set in the constructor and nulled by unbind; a null value marks bindings that were already
   * cleared.
   */
  private UserAccountActivity target;
  private View userNameChangeView;
  private View emailChangeView;
  private View passwordChangeView;
  private View deleteAccountView;
  private View newsletterView;
  /**
   * The export and logout views have no activity field, so these holders are this class's only
   * reference to them for unbind.
   */
  private View exportPersonalDataView;
  private View logoutView;
  
  public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source)
  {
    super(target, source);
    this.target = target;
    // findRequiredView throws IllegalStateException if the id is missing, and castView throws
    // likewise if the view is not a TextView. Either way, a mismatched layout fails while binding
    // rather than on first click.
    View view = Utils.findRequiredView(source, R.id.userAccountUserNameChange, "field 'userAccountUserNameChange' and method 'userNameChangeClick'");
    target.userAccountUserNameChange = Utils.castView(view, R.id.userAccountUserNameChange, "field 'userAccountUserNameChange'", TextView.class);
    userNameChangeView = view;
    // DebouncingOnClickListener drops any debounced click that arrives before the re-enable posted
    // by the previous one has run on the main thread. A fast double tap therefore calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.userNameChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAccountEmailChange, "field 'userAccountEmailChange' and method 'userEmailChangeClick'");
    target.userAccountEmailChange = Utils.castView(view, R.id.userAccountEmailChange, "field 'userAccountEmailChange'", TextView.class);
    emailChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.userEmailChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAccountPasswordChange, "field 'userAccountPasswordChange' and method 'passwordChangeClick'");
    target.userAccountPasswordChange = Utils.castView(view, R.id.userAccountPasswordChange, "field 'userAccountPasswordChange'", TextView.class);
    passwordChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.passwordChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userDeleteAccount, "field 'userAccountDeleteAccount' and method 'userDeleteAccountClicked'");
    target.userAccountDeleteAccount = Utils.castView(view, R.id.userDeleteAccount, "field 'userAccountDeleteAccount'", TextView.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.userDeleteAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.newsLetterSwitch, "field 'newsLetterButton' and method 'userNewsletterSwichClick'");
    target.newsLetterButton = Utils.castView(view, R.id.newsLetterSwitch, "field 'newsLetterButton'", ImageButton.class);
    newsletterView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.userNewsletterSwichClick();
      }
    });
    // Only a method is bound for this id, so no target field is assigned and unbind has no field
    // to clear for it or for logout below.
    view = Utils.findRequiredView(source, R.id.userExportPersonalData, "method 'userExportPersonalDataClicked'");
    exportPersonalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.userExportPersonalDataClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAccountLogout, "method 'logoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.logoutClick();
      }
    });
  }
  
  @Override
  public final void unbind()
  {
    // Reading and then nulling target first makes a second unbind call throw instead of touching
    // views already released.
    UserAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.userAccountUserNameChange = null;
    target.userAccountEmailChange = null;
    target.userAccountPasswordChange = null;
    target.userAccountDeleteAccount = null;
    target.newsLetterButton = null;
    // The listeners capture the activity through the constructor's final target parameter.
    // Removing them keeps the activity from staying reachable through its views after unbind.
    userNameChangeView.setOnClickListener(null);
    userNameChangeView = null;
    emailChangeView.setOnClickListener(null);
    emailChangeView = null;
    passwordChangeView.setOnClickListener(null);
    passwordChangeView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    newsletterView.setOnClickListener(null);
    newsletterView = null;
    exportPersonalDataView.setOnClickListener(null);
    exportPersonalDataView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    // The base binding is cleared only after this class's own views are released.
    super.unbind();
  }
}
