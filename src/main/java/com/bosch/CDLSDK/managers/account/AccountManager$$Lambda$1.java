package com.bosch.CDLSDK.managers.account;

import okhttp3.RequestBody;

import rx.functions.Func1;

public final class AccountManager$$Lambda$1 implements Func1 {
    private final AccountManager accountManager;
    private final boolean useToken;

    private AccountManager$$Lambda$1(AccountManager accountManager, boolean useToken) {
        this.accountManager = accountManager;
        this.useToken = useToken;
    }

    public static AccountManager$$Lambda$1 lambdaFactory$(AccountManager accountManager, boolean useToken) {
        return new AccountManager$$Lambda$1(accountManager, useToken);
    }

    @Override
    public final Object call(Object obj) {
        // Logs in with the given body. When useToken is true, the header value is "no"; otherwise
        // it is "Ignore-Token".
        return this.accountManager.oauthWebService.login((RequestBody) obj, this.useToken ? "no" : "Ignore-Token");
    }
}
