package com.bosch.CDLSDK.managers.account;

import com.bosch.CDLSDK.model.account.AccountBase;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class AccountManager$$Lambda$3 implements Func1 {
    private final AccountManager accountManager;
    private final AccountBase accountBase;

    private AccountManager$$Lambda$3(AccountManager accountManager, AccountBase accountBase) {
        this.accountManager = accountManager;
        this.accountBase = accountBase;
    }

    public static AccountManager$$Lambda$3 lambdaFactory$(AccountManager accountManager, AccountBase accountBase) {
        return new AccountManager$$Lambda$3(accountManager, accountBase);
    }

    @Override
    public final Object call(Object obj) {
        // Updates the account after a 300 ms delay on the computation scheduler, then chains into
        // Lambda$7, which performs another delayed update.
        return this.accountManager.accountWebService.updateAccount(this.accountBase.getAccountId(), this.accountBase).delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation()).onErrorResumeNext(AccountManager$$Lambda$7.lambdaFactory$(this.accountManager, this.accountBase));
    }
}
