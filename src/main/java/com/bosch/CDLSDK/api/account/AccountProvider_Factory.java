/*
 * Dagger factory that builds an AccountProvider by asking the wrapped AccountManager factory for a
 * manager on each get(), so every call yields a new provider; instances come only from create().
 */
package com.bosch.CDLSDK.api.account;

import com.bosch.CDLSDK.managers.account.AccountManager;

import dagger.internal.Factory;

public final class AccountProvider_Factory implements Factory<AccountProvider> {
  private final Factory<AccountManager> accountManagerProvider;

  private AccountProvider_Factory(Factory<AccountManager> accountManagerProvider) {
    // Checked only when assertions are enabled.
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AccountProvider get() {
    return new AccountProvider(accountManagerProvider.get());
  }

  public static AccountProvider_Factory create(Factory<AccountManager> accountManagerProvider) {
    return new AccountProvider_Factory(accountManagerProvider);
  }
}
