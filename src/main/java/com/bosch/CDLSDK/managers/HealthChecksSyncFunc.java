/*
 * Two-way health check sync for the current user: server checks missing locally are inserted, and
 * local checks the server lacks are uploaded. The local list is read first, then cut down by every
 * match against the server array, so what is left is the difference. That difference is thinned to
 * one check per day before upload, and the result is a single HEALTH_CHECK SyncStatus.
 */
package com.bosch.CDLSDK.managers;

import android.text.format.DateUtils;

import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public final class HealthChecksSyncFunc implements Func1<VehicleHealthCheck[], Observable<SyncStatus>> {

    private final ErrorManager manager;

    private HealthChecksSyncFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static HealthChecksSyncFunc create(ErrorManager manager) {
        return new HealthChecksSyncFunc(manager);
    }

    @Override
    public Observable<SyncStatus> call(final VehicleHealthCheck[] healthChecksFromServer) {
        // Loads the stored checks for the user id read from the account in preferences; this list
        // is mutated below, so after the loop it only holds checks the server did not send.
        final List<VehicleHealthCheck> checksFromDb = manager.healthChecksDatabaseService
                .listHealthChecks(AccountBase.retrieve(manager.accountManager.preferences,
                        manager.accountManager.gson).getUserId());
        
        if (healthChecksFromServer != null && healthChecksFromServer.length > 0) {
            //for making diff remove the common elements, so we get what's missing in the server. Otherwise insert to db if missing
            for (VehicleHealthCheck serverCheck : healthChecksFromServer) {
                // Matching depends on VehicleHealthCheck.equals; a matched check is removed so it
                // is not uploaded again.
                if (checksFromDb.contains(serverCheck)) {
                    checksFromDb.remove(serverCheck);
                } else {
                    //if object null continue
                    try {
                        manager.healthChecksDatabaseService.insertHealthCheck(serverCheck);
                    } catch (NullPointerException exception) {
                        Timber.e(exception, "incomplete VehicleHealthCheck object %s", serverCheck);
                    }
                }
            }
        }

        final List<VehicleHealthCheck> preparedToSynchronize = new ArrayList<>();
        //make one health check per day to sync
        for (VehicleHealthCheck checkFromDb : checksFromDb) {
            boolean addMe = true;

            // Integer division gives a whole-day index counted from the epoch in UTC; for example
            // 129,600,000 ms divided by 86,400,000 gives day 1, the same as 90,000,000 ms.
            long localCheckDayTimeMs = checkFromDb.getTimestampMs() / DateUtils.DAY_IN_MILLIS;

            for (VehicleHealthCheck check : preparedToSynchronize) {
                long serverCheckDayTimeMs = check.getTimestampMs() / DateUtils.DAY_IN_MILLIS;
                // Only the first remaining check of each day is kept, in list order; later checks
                // on the same day are never uploaded.
                if (localCheckDayTimeMs == serverCheckDayTimeMs) {
                    addMe = false;
                    break;
                }
            }

            if (addMe) {
                Timber.d("Adding to synchronize: %s", checkFromDb.getCreationTimestamp().getTime());
                preparedToSynchronize.add(checkFromDb);
            }
        }

        //need to sync the entries from the diff to backend...
        return Observable.from(preparedToSynchronize).flatMap(new Func1<VehicleHealthCheck, Observable<VehicleHealthCheck>>() {
            @Override
            public Observable<VehicleHealthCheck> call(VehicleHealthCheck checkFromDb) {

                return manager.vehicleCheckWebService.createHealthCheckEvent(checkFromDb);
            }
        }).takeWhile(new Func1<VehicleHealthCheck, Boolean>() {
            @Override
            public Boolean call(VehicleHealthCheck response) {
                return response != null;
            }
        }).map(new Func1<VehicleHealthCheck, SyncStatus>() {
            @Override
            public SyncStatus call(VehicleHealthCheck vehicleHealthCheck) {
                return new SyncStatus(SyncType.HEALTH_CHECK);
            }
        }).takeLast(1).defaultIfEmpty(new SyncStatus(SyncType.HEALTH_CHECK));

    }
}
