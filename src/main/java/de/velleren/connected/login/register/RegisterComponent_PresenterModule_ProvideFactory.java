/*
 * Produces a RegisterPresenter on demand by asking the PresenterModule to build one with an
 * AccountProvider taken from the given Provider. Instances come only from create, because the
 * constructor is private. Each get call fetches the provider again and builds a new presenter.
 */
package de.velleren.connected.login.register;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class RegisterComponent_PresenterModule_ProvideFactory
  implements Factory
{
  /**
   * True when assertions are off, and then the null checks in the constructor are skipped
   * entirely.
   */
  private static final boolean assertionsDisabled = !RegisterComponent_PresenterModule_ProvideFactory.class.desiredAssertionStatus();
  private final Provider<AccountProvider> accountProvider;
  private final RegisterComponent.PresenterModule module;
  
  private RegisterComponent_PresenterModule_ProvideFactory(RegisterComponent.PresenterModule paramPresenterModule, Provider<AccountProvider> paramAccountProvider)
  {
    if ((!assertionsDisabled) && (paramPresenterModule == null)) {
      throw new AssertionError();
    }
    this.module = paramPresenterModule;
    if ((!assertionsDisabled) && (paramAccountProvider == null)) {
      throw new AssertionError();
    }
    this.accountProvider = paramAccountProvider;
  }
  
  public static RegisterComponent_PresenterModule_ProvideFactory create(RegisterComponent.PresenterModule paramPresenterModule, Provider<AccountProvider> paramAccountProvider)
  {
    return new RegisterComponent_PresenterModule_ProvideFactory(paramPresenterModule, paramAccountProvider);
  }
  
  @Override
  public final Object get()
  {
    // A null presenter from the module fails here with the given message instead of being handed
    // to the caller.
    return (RegisterPresenter)Preconditions.checkNotNull(this.module.providePresenter((AccountProvider)this.accountProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
