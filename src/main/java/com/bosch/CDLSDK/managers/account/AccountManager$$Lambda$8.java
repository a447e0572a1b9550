package com.bosch.CDLSDK.managers.account;

import rx.functions.Func1;

final class AccountManager$$Lambda$8 implements Func1 {
    private final AccountManager accountManager;

    private AccountManager$$Lambda$8(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public static AccountManager$$Lambda$8 lambdaFactory$(AccountManager accountManager) {
        return new AccountManager$$Lambda$8(accountManager);
    }

    @Override
    public final Object call(Object obj) {
        // Fetches the account info and persists it through Lambda$2 before passing it on.
        return this.accountManager.accountWebService.getAccountInfo().doOnNext(AccountManager$$Lambda$2.lambdaFactory$(this.accountManager));
    }
}
