/*
 * Fetches the refueling list, then syncs each entry on its own, emitting one FUEL status with
 * progress 1 for every per-entry result.
 */
package com.bosch.CDLSDK.sync.manager;

import android.content.Context;

import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class FuelSyncManager implements BaseSyncManager {

    private Context context;
    RefuelProvider refuelProvider;

    public FuelSyncManager(Context context, RefuelProvider refuelDataProvider) {
        this.context = context;
        this.refuelProvider = refuelDataProvider;
    }

    @Override
    public Observable<SyncStatus> sync() {

        // Captured once so that every refueling in this run gets the same timestamp.
        final long now = System.currentTimeMillis();
        // An empty list emits no status at all. flatMap runs the per-entry calls without waiting
        // for each other, and any error ends the stream.
        return refuelProvider.syncRefueling().flatMap((List refuelings) -> Observable.from(refuelings).flatMap(refueling -> refuelProvider.syncRefueling((Refueling) refueling, now))).map(status -> {
            Timber.d("sync refuelings from WS status: %s", status);
            return new SyncStatus(SyncType.FUEL, 1);
        });
    }
}
