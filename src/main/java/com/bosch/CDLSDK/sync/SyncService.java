/*
 * Hosts the sync adapter for the Android sync framework. onCreate builds one SyncAdapter and one
 * SyncReceiver, kept in static fields so every service instance shares them, and registers the
 * receiver. onBind hands the adapter's binder to the framework, and onDestroy unregisters the
 * receiver.
 */
package com.bosch.CDLSDK.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {

    private static final Object     lock        = new Object();
    private static       SyncAdapter syncAdapter = null;
    private static SyncReceiver syncReceiver = null;

    /**
     * Lets other code reach the same receiver, creating it if the service has not started yet.
     */
    public static SyncReceiver getSyncReceiver() {
        if (SyncService.syncReceiver == null) {
            SyncService.syncReceiver = new SyncReceiver();
        }
        return SyncService.syncReceiver;
    }

    @Override
    public void onCreate() {

        if (syncReceiver == null) {
            syncReceiver = new SyncReceiver();
        }
        Log.d("SyncService", "onCreate");
        synchronized (lock) {
            // The lock ensures that only one adapter is built even if onCreate runs more than
            // once.
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
        syncReceiver.registerReceiver(getApplicationContext());
    }

    @Override
    public void onDestroy(){
        Log.d("SyncService","destroy service!");
        syncReceiver.unregisterReceiver(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("SyncService", "onBind");
        return syncAdapter.getSyncAdapterBinder();
    }

}
