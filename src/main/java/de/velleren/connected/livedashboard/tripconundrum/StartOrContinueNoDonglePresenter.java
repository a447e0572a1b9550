/*
 * Presenter for trips without the live dongle that shows a 30-second countdown and continues the
 * previous manual trip when the countdown runs out. The countdown's Subscription is the shared
 * state. The button handlers, navigateToDashboard and close all check or cancel it, so close does
 * not continue the trip again after a handler has already acted. Starting a new trip also stops
 * the timer before it could continue the old trip.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.livedashboard.LivedashboardActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public final class StartOrContinueNoDonglePresenter implements StartOrContinuePresenter {
    final StartOrContinueTripActivity view;
    TripProvider tripProvider;
    GarageProvider garageProvider;
    private Subscription timerSubscription;
    private AccountProvider accountProvider;

    public StartOrContinueNoDonglePresenter(StartOrContinueTripActivity view,
            TripProvider tripProvider,
            GarageProvider garageProvider,
            AccountProvider accountProvider) {
        this.view = view;
        this.tripProvider = tripProvider;
        this.garageProvider = garageProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * Always false, so this presenter never skips the countdown, whatever the argument.
     */
    @Override
    public boolean shouldSkipCountdown(boolean diaxConnected) {
        return false;
    }

    @Override
    public void startCountdown(int counterTime) {
        // scan emits the seed counterTime first and then adds one per tick. With counterTime 0 the
        // values are 0, 1, 2 and so on; with 10 the stream starts at 10 and reaches 30 after 20
        // seconds.
        Observable<Integer> counterObservable =
                Observable.interval(1L, 1L, TimeUnit.SECONDS).scan(counterTime,
                        (timeElapsed, i) -> timeElapsed + 1);

        // Once 30 seconds have elapsed the old trip is continued automatically
        timerSubscription = counterObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.d("interval timer error", timeElapsed -> {
                    // Example: an elapsed value of 25 shows 5 remaining. The first value of 30 or
                    // more continues the old trip and navigates, which also unsubscribes the
                    // timer, so this branch does not run again. A counterTime of 30 or more takes
                    // this branch on the very first value.
                    if (timeElapsed < 30) {
                        view.showCountdown(30 - timeElapsed);
                    } else {
                        tripProvider.continueTrip(TripMode.MANUAL,
                                garageProvider.getGarageVehicleSimple());
                        navigateToDashboard();
                    }
                }));
    }

    @Override
    public void continueTrip() {
        // Guards against a countdown that was never started; unsubscribing here makes close skip
        // its own continueTrip call later.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        tripProvider.continueTrip(TripMode.MANUAL, garageProvider.getGarageVehicleSimple());
    }

    @Override
    public void continueTripAndFinish() {
        tripProvider.continueTrip(TripMode.MANUAL, garageProvider.getGarageVehicleSimple());
        navigateToDashboard();
    }

    void navigateToDashboard() {
        // Stops the timer and drops the reference before navigating. close then finds no active
        // subscription and does not continue the trip a second time. After startTripAndFinish,
        // this also keeps the old trip from being continued on top of the new one.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }

        Class<?> navigationTarget;
        // The lifeview flag on the current user picks the target: allowed goes to the live
        // dashboard, otherwise to the plain dashboard.
        boolean isLifeviewAllowed = accountProvider.getCurrentUserQuick()
                .getLifeviewConfiguration()
                .isAllowed();

        if (isLifeviewAllowed) {
            navigationTarget = LivedashboardActivity.class;
        } else {
            navigationTarget = DashboardActivity.class;
        }
        view.navigateTo(navigationTarget);
    }

    @Override
    public void startTripAndFinish() {
        tripProvider.startTrip(TripMode.MANUAL, garageProvider.getGarageVehicleSimple());
        navigateToDashboard();
    }

    @Override
    public void close() {
        // Only a countdown that is still running when the screen goes away continues the old trip
        // here; each handler above has already cancelled the timer.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            tripProvider.continueTrip(TripMode.MANUAL, garageProvider.getGarageVehicleSimple());
        }
    }
}
