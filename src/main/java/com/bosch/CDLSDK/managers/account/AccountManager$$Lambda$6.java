package com.bosch.CDLSDK.managers.account;

import com.bosch.CDLSDK.model.account.Token;

import rx.functions.Action0;

public final class AccountManager$$Lambda$6 implements Action0 {
    private final AccountManager accountManager;

    private AccountManager$$Lambda$6(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public static AccountManager$$Lambda$6 lambdaFactory$(AccountManager accountManager) {
        return new AccountManager$$Lambda$6(accountManager);
    }

    @Override
    public final void call() {
        // Removes the stored OAuth token under the key "oauthToken" from the encrypted
        // preferences, not the plain ones.
        Token.clean(this.accountManager.encryptedPreferences, "oauthToken");
    }
}
