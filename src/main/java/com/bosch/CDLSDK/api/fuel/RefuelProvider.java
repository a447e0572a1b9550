package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.managers.RefuelManager;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class RefuelProvider {

    @Inject
    RefuelManager refuelManager;

    /**
     * Field injection happens here, so refuelManager is null until the component's inject call
     * returns; nothing may use it before this line.
     */
    RefuelProvider(RefuelComponent refuelComponent) {
        refuelComponent.inject(this);
    }

    /**
     * Returns all known refuelings.
     *
     * @return List of all known refuelings.
     */
    public List<Refueling> getRefuelings() {
        // Reads the DAO directly with no Observable, so the query runs on the caller's thread.
        return refuelManager.databaseService.getAllRefuelings();
    }

    /**
     * Returns the refueling tiles of the given vehicle ID.
     *
     * @param vehicleId Vehicle ID to retrieve the data
     * @return Observable for the corresponding List of TriplogTiles
     */
    public Observable<List<TriplogTile>> getRefuelings(String vehicleId) {
        // The load is deferred until subscription, so the vehicle ID is captured now but the DAO
        // is queried only when someone subscribes.
        return Observable.create(RefuelManager.RefuelTilesOnSubscribe.create(refuelManager, vehicleId));
    }

    /**
     * Saves a refueling.
     *
     * @param refueling The refueling you want to save
     * @return Observable of the saved refueling
     */
    public Observable<Refueling> saveRefueling(Refueling refueling) {
        return Observable.fromCallable(RefuelManager.RefuelingSaver.create(refuelManager, refueling));
    }

    /**
     * Deletes a refueling
     *
     * @param refueling The refueling you want to delete
     */
    public void deleteRefueling(Refueling refueling) {
        // A refueling with a server event id is only flagged as deleted, so the deletion can be synchronized
        if (refueling.getEventId() != null) {
            // The record stays in the table flagged as deleted so a later syncRefueling(refueling,
            // time) can send the deletion upstream.
            refueling.setDeleted(true);
            // The modified timestamp is refreshed so the flag counts as a newer local change than
            // the server's copy.
            refueling.setTimestampModified(Timestamp.now());
            refuelManager.databaseService.updateRefueling(refueling);
            return;
        }
        // Without an event ID the server never saw this refueling, so the row can be removed
        // outright.
        refuelManager.databaseService.deleteRefueling(refueling);
    }

    /**
     * Deletes all existing refuelings with the given vehicle ID (VID)
     *
     * @param vehicleId The VID of all Refuelings you want to delete
     */
    public Observable<Integer> deleteAllRefuelingsByVid(String vehicleId) {
        return refuelManager.databaseService.deleteAllByVehicleId(vehicleId);
    }

    /**
     * Synchronizes a refueling with the server
     *
     * @param refueling   The refueling to synchronize
     * @param newSyncTime The new synchronization timestamp
     */
    public Observable<Boolean> syncRefueling(Refueling refueling, long newSyncTime) {
        RefuelManager manager = refuelManager;
        Observable observable;
        // The deleted branch runs first because it dereferences getEventId() without a null check;
        // a record flagged deleted is expected to carry a server event ID, as deleteRefueling
        // ensures.
        if (refueling.isDeleted()) {
            Observable remoteRefueling = manager.webService.getRefueling(refueling.getEventId().toString())
                    .map(RefuelManager.DeletedRefuelingToMap.create(manager));
            Gson gson = manager.gson;
            // Round-tripping through Gson turns the entity into a generic map so it can be merged
            // key by key with the server's map.
            LinkedTreeMap localRefueling = gson.fromJson(gson.toJson(refueling), LinkedTreeMap.class);
            // The remote map and the local map are combined with MERGE_MAPS; the remote fetch must
            // emit before the merge produces a value.
            observable = remoteRefueling.zipWith(Observable.just(localRefueling), Utils.MERGE_MAPS)
                    .flatMap(RefuelManager.RemoteRefuelingDeleter.create(manager, refueling));
        } else if (refueling.getEventId() != null && refueling.getEventId() > 0L) {
            // Already known to the server: the server's version is merged with the local one
            Observable remoteRefueling = manager.webService.getRefueling(refueling.getEventId().toString())
                    .map(RefuelManager.RefuelingToMap.create(manager));
            Gson gson = manager.gson;
            LinkedTreeMap localRefueling = gson.fromJson(gson.toJson(refueling), LinkedTreeMap.class);
            observable = remoteRefueling.zipWith(Observable.just(localRefueling), Utils.MERGE_MAPS)
                    .map(RefuelManager.MapToRefueling.create(manager))
                    .flatMap(RefuelManager.RemoteRefuelingUpdater.create(manager));
        } else {
            // An event ID that is null, zero or negative means the server has no copy yet, so the
            // refueling is posted as new.
            observable = manager.webService.postRefueling(refueling);
        }
        // Every branch ends by applying the new sync time, so the timestamp is only stored after
        // the remote step emits.
        return observable.map(RefuelManager.SyncTimeWriter.create(manager, newSyncTime));
    }

    /**
     * Synchronizes the refueling information with the remote server.
     *
     * @return Observable for a list of refuelings
     */
    public Observable<List<Refueling>> syncRefueling() {
        RefuelManager manager = refuelManager;
        AccountManager accountManager = manager.accountManager;
        // Requires a stored account; the user ID scopes the remote fetch.
        Observable remoteRefuelings = manager.webService.getRefuelings(
                AccountBase.retrieve(accountManager.preferences, accountManager.gson).getUserId());
        Observable localRefuelings = Observable.defer(RefuelManager.LocalRefuelingsFactory.create(manager));
        // The local refuelings are keyed into a map so the combining step can match each server
        // record to its local counterpart.
        return remoteRefuelings.zipWith(localRefuelings.toMap(RefuelManager.UuidSelector.getInstance()),
                RefuelManager.RemoteRefuelingsMerger.create(manager));
    }

    /**
     * Update the synchronization timestamp of a refueling object
     *
     * @param refueling The refueling as object you want to update
     * @param syncTime  The new synchronization timestamp
     */
    public long updateTimestampSyncForRefueling(Refueling refueling, long syncTime) {
        // Keyed by event ID, so a refueling never synced to the server has no row to match here.
        return refuelManager.databaseService.updateTimestampSync(refueling.getEventId(), syncTime);
    }

}
