/*
 * Started service that listens to the SDK's trip-state stream and, only while the app is in the
 * background, posts a trip notification for a start, a stop or a pending decision. For a pending
 * decision it checks, eight seconds later, whether the last trip can be continued. If it can't, a
 * new trip starts. If it can, a one-second counter continues the trip after 30 seconds in
 * background, or opens StartOrContinueTripActivity once the app is in front. The counter and trip
 * subscriptions are shared fields, ended by unsubscribeInterval and onDestroy.
 */
package de.velleren.connected;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.dongle.ContinueTripResolver;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity;
import de.velleren.connected.utils.TransitionAnimation;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class NotificationService extends Service {

    /**
     * Held weakly so the service does not keep the callbacks alive; once cleared, isInBackground
     * returns false.
     */
    private WeakReference<ConnectedApplication.LifecycleCallbacks> lifecycleCallbacks;

    /**
     * Holds the running second counter; null or unsubscribed means none runs, which the check
     * before starting one relies on.
     */
    Subscription intervalSubscription;
    private Subscription tripStateSubscription;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service runs only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleCallbacks = new WeakReference<>(((ConnectedApplication) getApplication()).lifecycleCallbacks);

        // distinctUntilChanged drops a pair equal to the previous one, so a repeated state does
        // not post again.
        tripStateSubscription = SDK.getComponent(TripComponent.class).provide().getTripStateStream().distinctUntilChanged()
                .subscribe(SafeObserver.d("NotificationService, getTripStateStream error!", pair -> {
                    // In foreground nothing happens, not even the pending-decision check.
                    if (!isInBackground()) {
                        return;
                    }
                    @StringRes int notificationText;
                    switch (pair.first) {
                        case STARTED:
                        case CONTINUED:
                            // A started or continued trip ends any countdown for continuing the
                            // previous one.
                            unsubscribeInterval();
                            notificationText = R.string.notification_trip_started;
                            break;
                        case STOPPED:
                            unsubscribeInterval();
                            notificationText = R.string.notification_trip_stopped;
                            break;
                        case PENDING_DECISION:
                            notificationText = R.string.notification_trip_continue;
                            TripProvider tripProvider = SDK.getComponent(TripComponent.class).provide();
                            // The check's answer is held back eight seconds; an error from it
                            // falls back to starting a new trip.
                            ContinueTripResolver.canContinueLastTrip(SDK.getComponent(TriplogComponent.class).provide(),
                                    pair.second).delay(8000L, TimeUnit.MILLISECONDS).subscribe(
                                    SafeObserver.e("ignored", canContinue -> {
                                        if (canContinue) {
                                            // A second positive answer while a counter runs does
                                            // not start another one.
                                            if (intervalSubscription == null || intervalSubscription.isUnsubscribed()) {
                                                // scan turns ticks into a count: seed 0, then 1
                                                // after the first second, 2 after the second, and so
                                                // on.
                                                intervalSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                                                        .scan(0, (value1, value2) -> value1 + 1)
                                                        // the seed 0 comes during subscribe, before intervalSubscription
                                                        // is set to be stopped: counting starts at the first second
                                                        .skip(1)
                                                        .subscribe(SafeObserver.e(
                                                                "Interval counter error",
                                                                counter -> {
                                                                    // In background the trip is continued automatically after 30 seconds,
                                                                    // in foreground the user is asked instead.
                                                                    if (isInBackground()) {
                                                                        // Example: the value 30 arrives about thirty seconds
                                                                        // after the counter starts; the trip is continued
                                                                        // and the counter stopped, so this fires once.
                                                                        if (counter >= 30) {
                                                                            tripProvider.continueTrip(TripMode.DIAX, pair.second);
                                                                            unsubscribeInterval();
                                                                        }
                                                                    } else {
                                                                        // On the first tick seen in foreground the trip
                                                                        // notification is removed, the counter stopped, and
                                                                        // the elapsed seconds go to the activity under
                                                                        // "counter".
                                                                        NotificationManager notificationManager =
                                                                                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                                                                        notificationManager.cancel(R.string.notification_trip_started);
                                                                        unsubscribeInterval();
                                                                        Timber.tag("AUTO_CONT").i("startContinueTripActivity@NotificationService");
                                                                        // FLAG_ACTIVITY_NEW_TASK is needed because the
                                                                        // activity is started from a service context, not
                                                                        // from an activity.
                                                                        Intent i = new Intent(this, StartOrContinueTripActivity.class)
                                                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                                                .putExtra("show", true)
                                                                                .putExtra("counter", counter);
                                                                        Bundle b = TransitionAnimation.noAnimationOptions(this).toBundle();
                                                                        ActivityCompat.startActivity(this, i, b);
                                                                    }
                                                                }));
                                            }
                                        } else {
                                            // If the last trip can't be continued, a new trip
                                            // starts at once.
                                            tripProvider.startTrip(TripMode.DIAX, pair.second);
                                        }
                                    }, error -> tripProvider.startTrip(TripMode.DIAX, pair.second)));
                            break;
                        default:
                            // Other states stop any counter and post nothing; 0 marks "no text"
                            // for the check below.
                            unsubscribeInterval();
                            notificationText = 0;
                            break;
                    }

                    if (notificationText != 0) {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.drawable.ic_stat_notify_bcs)
                                .setContentTitle(getString(R.string.notification_trip_title))
                                .setContentText(getString(notificationText));
                        // Only the pending-decision notification can be tapped: it opens
                        // DashboardActivity, has its own title and disappears when tapped.
                        if (notificationText == R.string.notification_trip_continue) {
                            Intent i = new Intent(this, DashboardActivity.class);
                            PendingIntent contentIntent =
                                    PendingIntent.getActivity(this, R.string.notification_trip_started, i, PendingIntent.FLAG_UPDATE_CURRENT);
                            builder.setContentIntent(contentIntent)
                                    .setContentTitle(getString(R.string.notification_trip_title_continue))
                                    .setAutoCancel(true);
                        }

                        NotificationManager notificationManager = (NotificationManager)
                                getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                        // Every state uses the same notification id, so a new notification
                        // replaces the last one, and the foreground branch cancels it by that id.
                        notificationManager.notify(R.string.notification_trip_started, builder.build());
                    }
                }));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and subscribes again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends listening to trip states so no notification logic runs after destruction.
        if (tripStateSubscription != null && !tripStateSubscription.isUnsubscribed()) {
            tripStateSubscription.unsubscribe();
            tripStateSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Background means the callbacks are still reachable and no activity is resumed without a
     * pause or started without a stop; e.g. resumed 3 and paused 2 gives false.
     */
    final boolean isInBackground() {
        return lifecycleCallbacks.get() != null
                && !(lifecycleCallbacks.get().resumedCount > lifecycleCallbacks.get().pausedCount)
                && !(lifecycleCallbacks.get().startedCount > lifecycleCallbacks.get().stoppedCount);
    }

    /**
     * Can be called repeatedly; setting the field to null lets a later pending decision start a
     * new counter.
     */
    final void unsubscribeInterval() {
        if (intervalSubscription != null && !intervalSubscription.isUnsubscribed()) {
            intervalSubscription.unsubscribe();
            intervalSubscription = null;
        }
    }
}
