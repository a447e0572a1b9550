/*
 * Adapts the account fetch to the sync contract: each item from callGetUser becomes a USER status
 * with progress 1, and errors from the fetch pass through unchanged.
 */
package com.bosch.CDLSDK.sync.manager;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import rx.Observable;

public class AccountSyncManager implements BaseSyncManager {

    private final AccountProvider accountProvider;

    public AccountSyncManager(AccountProvider accountProvider){
        this.accountProvider = accountProvider;
    }

    @Override
    public Observable<SyncStatus> sync() {
        return accountProvider.callGetUser().map(account -> new SyncStatus(SyncType.USER,1));
    }
}
