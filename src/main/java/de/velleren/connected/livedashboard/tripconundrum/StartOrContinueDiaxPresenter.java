/*
 * Runs the screen that asks whether to continue a trip. A one-second countdown counts up from a
 * start value and, on reaching 30, continues the trip and moves to the next screen unless the user
 * acts first. While it counts, the engine turning off or the vehicle disconnecting cancels the
 * countdown, stops the trip and dismisses the view. Each continue path turns the dongle's
 * connection state into a garage vehicle, checks that vehicle for current errors, and passes the
 * vehicle plus an errors flag to an action on the main thread; the flag decides between the health
 * check and the live dashboard. Subscriptions are kept in fields so that stopTimer and close can
 * cancel them.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import android.util.Pair;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dongle.EngineManager;
import com.bosch.CDLSDK.dongle.EngineState;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.livedashboard.LiveHealthCheckActivity;
import de.velleren.connected.livedashboard.LivedashboardActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class StartOrContinueDiaxPresenter implements StartOrContinuePresenter {
   StartOrContinueTripActivity view;
   LiveDongleProvider liveDongleProvider;
   ErrorProvider errorProvider;
   private AccountProvider accountProvider;
   TripProvider tripProvider;
   /**
    * Set by startCountdown and reset to null by stopTimer, so close can tell whether the countdown
    * is still live.
    */
   Subscription countdownSubscription;
   private Subscription elapsedTimeSubscription;
   private Subscription engineStateSubscription;
   /**
    * Holds the latest continue or start request.
    */
   private Subscription continueTripSubscription;
   private Subscription vehicleConnectionSubscription;

   public StartOrContinueDiaxPresenter(StartOrContinueTripActivity viewContract, LiveDongleProvider liveDongleProvider, ErrorProvider errorProvider, AccountProvider accountProvider, TripProvider tripProvider) {
      this.view = viewContract;
      this.liveDongleProvider = liveDongleProvider;
      this.errorProvider = errorProvider;
      this.accountProvider = accountProvider;
      this.tripProvider = tripProvider;
   }

   @Override
   public final boolean shouldSkipCountdown(boolean isEngineOn) {
      if(!isEngineOn) {
         this.view.openHealthCheck();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void startCountdown(int countdown) {
      Timber.tag("AUTO_CONT").i("Starting countdown, initialValue: %d", new Object[]{Integer.valueOf(countdown)});
      // The accumulator is seeded with countdown and ignores the tick index, adding one per
      // second; for countdown 25 the values are 25, 26, 27 and so on, so the view shows 5, 4, 3
      // until 30 is reached.
      Observable startOrContinueObservable = Observable.interval(1L, 1L, TimeUnit.SECONDS).scan(Integer.valueOf(countdown), (seconds, item) -> {
         return ((Integer)seconds).intValue() + 1;
      });
      // Ticks are produced on the computation scheduler but handled on the main thread, because
      // the handler updates the view.
      this.countdownSubscription = startOrContinueObservable.subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.d("interval timer error", (seconds) -> {
         // At 30 or above the trip is continued. A further tick starts no new attempt while one
         // is still running.
         if(((Integer)seconds).intValue() < 30) {
            this.view.showCountdown(30 - ((Integer)seconds).intValue());
         } else if(this.continueTripSubscription == null || this.continueTripSubscription.isUnsubscribed()) {
            // Countdown elapsed: continue the trip automatically
            this.subscribeToContinueTrip((garageVehicle) -> {
               this.tripProvider.continueTrip(this.tripProvider.getCurrentTripMode(), (GarageVehicle)garageVehicle.first);
               this.openNextScreen(((Boolean)garageVehicle.second).booleanValue());
            });

         }
      }));
      // Elapsed-time tracking runs alongside the countdown and is stopped by stopTimer or close.
      this.elapsedTimeSubscription = this.tripProvider.startTrackingElapsedTimeDuringCountdown();
      // An engine-off event cancels a countdown that is still running and stops the trip; the view
      // is dismissed even if the countdown had already ended.
      this.engineStateSubscription = EngineManager.getInstance().getCachedEngineState().observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("engine state error", (data) -> {
         EngineState engineState = (EngineState)data;
         if(!engineState.isEngineOn()) {
            if(this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
               this.countdownSubscription.unsubscribe();
               this.tripProvider.stopTrip(this.tripProvider.getCurrentTripMode());
            }

            this.view.dismiss();
         }

      }));
      // Applies the same cancellation as the engine-off handler, triggered when the vehicle
      // reports that it is not connected.
      this.vehicleConnectionSubscription = this.liveDongleProvider.checkVehicleConnectionStatus().subscribe(SafeObserver.e("timer live dongle provider", (vehicle) -> {
         VehicleConnectionEvent event = (VehicleConnectionEvent)vehicle;
         if(!event.isConnected()) {
            if(this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
               this.countdownSubscription.unsubscribe();
               this.tripProvider.stopTrip(this.tripProvider.getCurrentTripMode());
            }

            this.view.dismiss();
         }

      }));
   }

   @Override
   public final void continueTrip() {
      // Stops the countdown before continuing but opens no next screen, unlike
      // continueTripAndFinish.
      this.subscribeToContinueTrip((garageVehicle) -> {
         this.stopTimer();
         this.tripProvider.continueTrip(this.tripProvider.getCurrentTripMode(), (GarageVehicle)garageVehicle.first);
      });
   }

   @Override
   public final void continueTripAndFinish() {
      // No explicit stopTimer here, because openNextScreen stops the timer itself.
      this.subscribeToContinueTrip((garageVehicle) -> {
         this.tripProvider.continueTrip(this.tripProvider.getCurrentTripMode(), (GarageVehicle)garageVehicle.first);
         this.openNextScreen(((Boolean)garageVehicle.second).booleanValue());
      });
   }

   @Override
   public final void startTripAndFinish() {
      // Uses only the first connection state; single fails if the stream completes without
      // emitting one.
      Observable continueTripObservable = this.liveDongleProvider.getConnectionState().take(1).single().flatMap((connectionState) -> {
         return this.liveDongleProvider.getGarageVehicle((DongleConnectionState)connectionState);
         });

      this.continueTripSubscription = continueTripObservable.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
              .subscribe(SafeObserver.e("sendUserResponseToContinueTrip error", (beginTripData) -> {
                      this.tripProvider.startTrip(this.tripProvider.getCurrentTripMode(), (GarageVehicle)beginTripData);
                      // A new trip always requests the health check, which openNextScreen honours
                      // only when live view is allowed.
                      this.openNextScreen(true);
                      }));
   }

   private void subscribeToContinueTrip(Action1<Pair<GarageVehicle, Boolean>> action) {
      // Chains connection state to garage vehicle to a pair of that vehicle and whether it has at
      // least one current error; a null or empty error list gives false, and take(1) means the
      // action runs at most once per call.
      Observable observers = this.liveDongleProvider.getConnectionState()
              .flatMap((vin) -> this.liveDongleProvider.getGarageVehicle((DongleConnectionState)vin))
              .flatMap((vehicle) -> {
         return this.errorProvider.getErrorsActualForVehicle((GarageVehicle)vehicle).map((errors) -> {
            return new Pair(vehicle, Boolean.valueOf(errors != null && ((List)errors).size() > 0));
         });
      }).doOnError((throwable) -> {
         Timber.e((Throwable)throwable, "Boom, query for errors failed!", new Object[0]);
      }).onErrorResumeNext(this.liveDongleProvider.getConnectionState().flatMap((vin) -> {
         return this.liveDongleProvider.getGarageVehicle((DongleConnectionState)vin);
      }).map((vehicle) -> {
         return new Pair(vehicle, Boolean.valueOf(false));
      })).take(1);
      // Unsubscribes any earlier continue-trip subscription before replacing its reference.
      if(this.continueTripSubscription != null) {
         this.continueTripSubscription.unsubscribe();
      }
      this.continueTripSubscription = observers.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.d("continue trip", action));
   }

   private void openNextScreen(boolean shouldRunHealthCheck) {
      this.stopTimer();
      Timber.tag("AUTO_CONT").i("Starting countdown, shouldRunHealthCheck: %s", new Object[]{Boolean.valueOf(shouldRunHealthCheck)});
      // When live view is not allowed the plain dashboard opens regardless of errors; otherwise
      // errors lead to the health check and no errors lead to the live dashboard.
      Class targetActivity = this.accountProvider.getCurrentUserQuick().getLifeviewConfiguration().isAllowed()?(shouldRunHealthCheck?LiveHealthCheckActivity.class:LivedashboardActivity.class):DashboardActivity.class;
      this.view.navigateTo(targetActivity);
   }

   private void stopTimer() {
      Timber.tag("AUTO_CONT").i("Shutting down timer", new Object[0]);
      if(this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
         this.countdownSubscription.unsubscribe();
         // Nulling the field lets close skip the automatic continue once the countdown has been
         // stopped here.
         this.countdownSubscription = null;
      }

      if(this.elapsedTimeSubscription != null) {
         this.elapsedTimeSubscription.unsubscribe();
      }

   }

   @Override
   public void close() {
      // Removes the listeners first, so later engine or connection events can no longer dismiss
      // the view or stop the trip.
      if(this.engineStateSubscription != null) {
         this.engineStateSubscription.unsubscribe();
      }

      if(this.elapsedTimeSubscription != null) {
         this.elapsedTimeSubscription.unsubscribe();
      }

      if(this.continueTripSubscription != null && !this.continueTripSubscription.isUnsubscribed()) {
         this.continueTripSubscription.unsubscribe();
      }

      if(this.vehicleConnectionSubscription != null && !this.vehicleConnectionSubscription.isUnsubscribed()) {
         this.vehicleConnectionSubscription.unsubscribe();
      }

      // Closing while the countdown still runs is treated as continuing: the timer is stopped and
      // the trip is continued without navigating, through a new subscription made after the
      // earlier continue request was cancelled above.
      if(this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
         this.stopTimer();
         this.subscribeToContinueTrip((vehicle) -> {
            this.tripProvider.continueTrip(this.tripProvider.getCurrentTripMode(), (GarageVehicle)vehicle.first);
         });
      }

   }
}
