package com.bosch.CDLSDK.managers.account;

import rx.functions.Func1;

public final class AccountManager$$Lambda$4 implements Func1 {
    private final AccountManager accountManager;

    private AccountManager$$Lambda$4(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public static AccountManager$$Lambda$4 lambdaFactory$(AccountManager accountManager) {
        return new AccountManager$$Lambda$4(accountManager);
    }

    @Override
    public final Object call(Object obj) {
        // Ignores its input and fetches the current account info.
        return this.accountManager.accountWebService.getAccountInfo();
    }
}
