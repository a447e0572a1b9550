/*
 * Bridges broadcast intents to an RxJava stream: once registered for ACTION, it pushes each
 * received intent's SyncStatus extra to the subscriber captured by connectedSubscriber. Only one
 * subscriber is held at a time, and nothing is forwarded until something subscribes.
 */
package com.bosch.CDLSDK.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class SyncReceiver extends BroadcastReceiver {

    public final static String ACTION = "de.velleren.connected.sync.receiver";
    Subscriber subscriber = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SyncReceiver", "onReceive");
        // The SYNC_TYPE extra is only logged. The forwarded value is the parcelable stored under
        // SyncStatus's class name, which is null when the intent lacks it.
        SyncType syncType = (SyncType) intent.getSerializableExtra("SYNC_TYPE");
        Log.i("SyncReceiver", "syncType: " + syncType);
        if(subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onNext(intent.getParcelableExtra(SyncStatus.class.getName()));
        }
    }

    public void registerReceiver(Context context){
        Log.i("SyncReceiver", "register receiver");
        // From Tiramisu on, RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, new IntentFilter(ACTION));
        }
    }

    public void unregisterReceiver(Context context){
        try {
            Log.w("SyncReceiver", "unregister receiver");
            context.unregisterReceiver(this);
        } catch(IllegalArgumentException e) {
            Timber.e(e, "unregisterReceiver");
            Log.e("SyncReceiver", "receiver is not registered!");
        }
    }

    /**
     * Unsubscribes the previous subscriber first. The returned Observable never completes by
     * itself and replaces the stored subscriber on each subscription.
     */
    public Observable<SyncStatus> connectedSubscriber() {
        if(subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }

        return Observable.create(Subscriber -> {
            subscriber = Subscriber;
        });
    }
}
