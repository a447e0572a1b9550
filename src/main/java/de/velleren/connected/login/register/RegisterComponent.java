/*
 * Exposes a RegisterPresenter, which its module builds from the activity passed in at construction
 * and an injected AccountProvider.
 */
package de.velleren.connected.login.register;

import com.bosch.CDLSDK.api.account.AccountProvider;

public abstract interface RegisterComponent
{
  public abstract RegisterPresenter getPresenter();
  
  public static class PresenterModule
  {
    private final RegisterActivity view;
    
    PresenterModule(RegisterActivity view)
    {
      this.view = view;
    }
    
    RegisterPresenter providePresenter(AccountProvider accountProvider)
    {
      return new RegisterPresenter(this.view, accountProvider);
    }
  }
}
