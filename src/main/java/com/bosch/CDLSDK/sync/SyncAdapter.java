/*
 * Runs the SDK's background sync when the Android sync framework calls onPerformSync. It merges
 * the account, health-check, vehicle, trip, fuel and error streams into one Observable of
 * SyncStatus, subscribes to it on the calling thread, and only logs each status. The providers are
 * taken once, at construction, from the context's ProvidersContainer. The resulting Subscription
 * is kept in a field so that onSyncCanceled can unsubscribe it and stop further delivery.
 */
package com.bosch.CDLSDK.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.sync.manager.AccountSyncManager;
import com.bosch.CDLSDK.sync.manager.FuelSyncManager;
import com.bosch.CDLSDK.sync.manager.TripSyncManager;
import com.bosch.CDLSDK.sync.manager.VehicleSyncManager;
import com.bosch.CDLSDK.tools.ProvidersContainer;
import com.bosch.CDLSDK.tools.ProvidersInjector;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import rx.Observable;
import rx.Subscription;
import rx.internal.operators.OnSubscribeCreate;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private ErrorProvider errorProvider;
    private AccountProvider accountProvider;
    private GarageProvider garageProvider;
    private ConnectedVehicleProvider connectedVehicleProvider;
    private TriplogProvider triplogProvider;
    private RefuelProvider refuelProvider;
    /**
     * Holds the subscription from the latest onPerformSync; it is replaced on each run and is null
     * until the first one.
     */
    private Subscription subscription = null;

    /**
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        initProviders(context);
    }

    /**
     * Set up the sync adapter, optionally allowing parallel syncs
     */
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        initProviders(context);
    }

    /**
     * The context must implement ProvidersInjector, or the cast throws ClassCastException;
     * SyncService passes the application context, so the Application class has to provide it.
     */
    private void initProviders(Context context) {
        ProvidersContainer providers = ((ProvidersInjector) context).getProviders();
        this.accountProvider = providers.getAccountProvider();
        this.garageProvider = providers.getGarageProvider();
        this.connectedVehicleProvider = providers.getConnectedVehicleProvider();
        this.errorProvider = providers.getErrorProvider();
        this.triplogProvider = providers.getTriplogProvider();
        this.refuelProvider = providers.getRefuelProvider();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("Performing sync!");
        // Observable.merge subscribes to all its sources and interleaves their items instead of
        // waiting for one to finish, so the order of the merge calls sets only the subscription
        // order. An error from any source not guarded below ends the whole merged stream.
        Observable<SyncStatus> syncAll = Observable.merge(new AccountSyncManager(accountProvider).sync(), errorProvider.syncHealthChecks()); // first get account information and health checks
        syncAll = Observable.merge(syncAll, new VehicleSyncManager(garageProvider, connectedVehicleProvider).sync()); // then sync vehicles
        // The trip manager gets the USER-type shared preferences file, opened in private mode.
        syncAll =  Observable.merge(syncAll,
                new TripSyncManager(triplogProvider, garageProvider, getContext().getSharedPreferences(Preferences.Type.USER.getType(), Context.MODE_PRIVATE)).sync());
        syncAll = Observable.merge(syncAll, new FuelSyncManager(getContext(),refuelProvider).sync());
        // getAllGarageVehicles is called once while the chain is assembled, not when the error
        // stream is subscribed. A failure of the error sync is logged and replaced by an empty
        // stream so that it does not terminate the other syncs.
        syncAll = Observable.merge(syncAll, errorProvider.syncErrors(garageProvider.getAllGarageVehicles()).doOnError(throwable -> {
            Timber.e(throwable, "Error sync failed!");
        }).onErrorResumeNext(Observable.empty())); // sync errors

        // Schedulers.immediate keeps the work on the thread the framework uses for onPerformSync
        // instead of moving it to another pool.
        subscription = syncAll.subscribeOn(Schedulers.immediate()) // run on the calling thread
                .subscribe(SafeObserver.e("sync", syncStatus -> {
                    if (syncStatus != null) {
                        Timber.d("sync status %s for %s", syncStatus.getSyncType(), syncStatus.getProgress());
                    } else {
                        Timber.d("sync status null");
                    }
                }));
    }

    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
