package com.bosch.CDLSDK.managers.account;

import com.bosch.CDLSDK.model.account.AccountBase;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class AccountManager$$Lambda$7 implements Func1 {
    private final AccountManager accountManager;
    private final AccountBase accountBase;

    private AccountManager$$Lambda$7(AccountManager accountManager, AccountBase accountBase) {
        this.accountManager = accountManager;
        this.accountBase = accountBase;
    }

    public static AccountManager$$Lambda$7 lambdaFactory$(AccountManager accountManager, AccountBase accountBase) {
        return new AccountManager$$Lambda$7(accountManager, accountBase);
    }

    @Override
    public final Object call(Object obj) {
        // Performs a second delayed update of the same account, then fetches the account info
        // through Lambda$8.
        return this.accountManager.accountWebService.updateAccount(this.accountBase.getAccountId(), this.accountBase).delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation()).onErrorResumeNext(AccountManager$$Lambda$8.lambdaFactory$(this.accountManager));
    }
}
