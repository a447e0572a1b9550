/*
 * Common contract: each manager exposes its sync work as an Observable of SyncStatus.
 */
package com.bosch.CDLSDK.sync.manager;

import com.bosch.CDLSDK.sync.SyncStatus;

import rx.Observable;

public interface BaseSyncManager {

    Observable<SyncStatus> sync();
}
