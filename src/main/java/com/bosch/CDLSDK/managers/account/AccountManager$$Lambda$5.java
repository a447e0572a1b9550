package com.bosch.CDLSDK.managers.account;

import com.bosch.CDLSDK.model.account.AccountBase;

import rx.functions.Action1;

public final class AccountManager$$Lambda$5 implements Action1 {
    private final AccountManager accountManager;

    private AccountManager$$Lambda$5(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public static AccountManager$$Lambda$5 lambdaFactory$(AccountManager accountManager) {
        return new AccountManager$$Lambda$5(accountManager);
    }

    @Override
    public final void call(Object obj) {
        ((AccountBase) obj).persist(this.accountManager.preferences, this.accountManager.gson);
    }
}
