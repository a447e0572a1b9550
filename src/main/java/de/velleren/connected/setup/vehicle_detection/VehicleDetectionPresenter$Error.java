/*
 * Watches the live dongle connection state from construction and turns any state other than
 * CONNECTED or DISCONNECTED into a user-facing dialog. handleConnectionError picks the title and
 * message strings for each error state, and decides whether the pairing certificate is deleted.
 * showErrorDialog stops DiaX and clears the stored dongle MAC before showing anything. With a MAC
 * it shows a non-cancelable BooleanDialog whose confirmation opens PinEntryActivity; with a null
 * MAC it shows an AlertDialog whose result finishes the host activity. The fields subscriptions,
 * subscription and dialog are shared state, and close tears all of them down.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.R;
import de.velleren.connected.setup.PinEntryActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.BooleanDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

class VehicleDetectionPresenter$Error implements Disposable {
   final VehicleDetectionCallback callback;
   /**
    * Holds the current BooleanDialog so a later error can dismiss it before a new one replaces it,
    * and so close can dismiss it.
    */
   BooleanDialog dialog;
   private final Lazy<PairingProvider> pairingProvider;
   private final LiveDongleProvider liveDongleProvider;
   private final DongleManager dongleManager;
   /**
    * Contains only the connection-state subscription made in the constructor.
    */
   private final CompositeSubscription subscriptions;
   /**
    * Single slot for the pending dialog-result subscription; each new dialog unsubscribes the
    * previous one before reusing it.
    */
   private Subscription subscription;

   VehicleDetectionPresenter$Error(VehicleDetectionCallback callback, LiveDongleProvider liveDongleProvider, Lazy<PairingProvider> pairingProvider, DongleManager dongleManager) {
      this.callback = callback;
      this.liveDongleProvider = liveDongleProvider;
      this.pairingProvider = pairingProvider;
      // Read once here; the handler keeps this value even after showErrorDialog clears the
      // manager's MAC with setDongleMAC(null).
      String dongleMac = dongleManager.getDongleMAC();
      this.subscriptions = new CompositeSubscription(new Subscription[]{liveDongleProvider.getConnectionState().filter(ConnectionErrorFilter.getInstance()).subscribe(SafeObserver.e("Dongle connection problem", ConnectionErrorHandler.create(this, dongleMac)))});
      this.dongleManager = dongleManager;
   }

   /**
    * Example: ERROR_WRONG_PIN returns true and passes the filter, while CONNECTED and DISCONNECTED
    * return false and are dropped.
    */
   static Boolean isConnectionError(DongleConnectionState state) {
      return state != DongleConnectionState.CONNECTED && state != DongleConnectionState.DISCONNECTED;
   }

   /**
    * The last argument to showErrorDialog says whether the pairing certificate is deleted.
    * ERROR_DONGLE_MAC keeps the certificate, while the PIN, certificate and key errors delete it.
    * ERROR only logs, and states with no case reach default; neither shows a dialog.
    */
   static void handleConnectionError(VehicleDetectionPresenter$Error error, String dongleMac, DongleConnectionState state) {
      switch(state) {
      case ERROR_WRONG_PIN:
         error.showErrorDialog(R.string.wrong_pin_dialog_title, R.string.wrong_pin_dialog_message, dongleMac, true);
         break;
      case ERROR_DONGLE_CERTIFICATE:
         error.showErrorDialog(R.string.wrong_dongle_certificate_dialog_title, R.string.wrong_dongle_certificate_dialog_message, dongleMac, true);
         break;
      case ERROR_DONGLE_MAC:
         error.showErrorDialog(R.string.wrong_dongle_mac_dialog_title, R.string.wrong_dongle_mac_dialog_message, dongleMac, false);
         break;
      case ERROR_GET_KEYS:
         error.showErrorDialog(R.string.dongle_auth_skipped_dialog_title, R.string.dongle_auth_skipped_dialog_message, dongleMac, true);
         break;
      case ERROR:
         Timber.e("ERROR missing impl", new Object[0]);
         break;
      case ERROR_CAN_BUS:
         // A null MAC sends this case down the alert-dialog path, whose close finishes the host
         // activity.
         error.showErrorDialog(R.string.dongle_can_error_dialog_title, R.string.dongle_can_error_dialog_message, null, false);
         break;
      case ERROR_VCI:
         Timber.w("VCIException", new Object[0]);
         // A null MAC selects the alert-dialog path here as well, even though the same texts as
         // ERROR_DONGLE_MAC are used.
         error.showErrorDialog(R.string.wrong_dongle_mac_dialog_title, R.string.wrong_dongle_mac_dialog_message, null, true);
         break;
      default:
         Object[] args = new Object[]{state.toString()};
      }
   }

   /**
    * dongleMac chooses the path: non-null gives the PIN dialog that can reopen PIN entry, and null
    * gives the alert that finishes the activity.
    */
   final void showErrorDialog(int titleId, int messageId, String dongleMac, boolean deleteCertificate) {
      if(deleteCertificate) {
         this.pairingProvider.get().deletePairingCertificate(dongleMac);
      }

      // These two steps run for every error before either dialog path.
      this.dongleManager.stopDiaX();
      this.dongleManager.setDongleMAC(null);
      if(dongleMac == null) {
         this.showAlertDialog(titleId, messageId);
      } else {
         // Only one BooleanDialog is kept visible; the field is overwritten further down.
         if(this.dialog != null) {
            this.dialog.dismiss();
         }

         // Drops the old dialog's result subscription so its answer can no longer launch PIN
         // entry.
         if(this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
         }

         // Title and message are resolved from the host resources; the button label is fixed as
         // "OK".
         this.dialog = BooleanDialog.createWithTexts(this.callback.getHostResources().getString(titleId), this.callback.getHostResources().getString(messageId), "OK", null);
         // Non-cancelable, so the dialog can only be closed through its button, which produces the
         // result the chain below waits for.
         this.dialog.setCancelable(false);
         this.dialog.show(this.callback.getSupportFragmentManager(), "dialog_fragment");
         // A dialog error is replaced by false, the dialog is dismissed, and then the PIN
         // result callback runs on the main thread.
         this.subscription = Observable.create(DialogResultOnSubscribe.create(this.dialog)).onErrorResumeNext(FalseResultFallback.getInstance()).doOnNext(DialogDismisser.create(this)).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("wrongPinDialog error", PinDialogResultAction.create(this, dongleMac)));
      }
   }

   /**
    * A single-item stream, so the fallback emits one false and then completes.
    */
   static Observable<Boolean> falseResult() {
      return Observable.just(Boolean.FALSE);
   }

   /**
    * Only reached from the result chain, which is built after dialog is assigned, so dialog is set
    * here.
    */
   static void dismissDialog(VehicleDetectionPresenter$Error error) {
      error.dialog.dismiss();
   }

   /**
    * Only true starts PinEntryActivity; false, including the fallback after a dialog error, does
    * nothing more after the dismissal.
    */
   static void onPinDialogResult(VehicleDetectionPresenter$Error error, String dongleMac, Boolean confirmed) {
      if(confirmed) {
         // start in a new task, clearing the existing one
         ActivityCompat.startActivity(error.callback.getHostActivity(), (new Intent(error.callback.getHostActivity(), PinEntryActivity.class)).putExtra("SELECTED_DEVICE_MAC", dongleMac).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), TransitionAnimation.noAnimationOptions(error.callback.getHostActivity()).toBundle());
      }

   }

   /**
    * The alert dialog is local and is not stored in the dialog field.
    */
   final void showAlertDialog(int titleId, int messageId) {
      BaseDialog alertDialog = AlertDialog.createWithTitle(this.callback.getHostResources().getString(titleId), this.callback.getHostResources().getString(messageId), this.callback.getHostResources().getString(R.string.dialog_close));
      // Replaces any pending result subscription so only this dialog's result is acted on.
      if(this.subscription != null && !this.subscription.isUnsubscribed()) {
         this.subscription.unsubscribe();
         this.subscription = null;
      }

      alertDialog.show(this.callback.getSupportFragmentManager(), "dialog_fragment");
      Observable observable = Observable.create(DialogResultOnSubscribe.create(alertDialog));
      // Any emitted result finishes the host activity; subscribeOn makes the dialog result
      // subscription happen on the main thread.
      this.subscription = observable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(SafeObserver.e("Dialog error", ActivityFinisher.create(this)));
   }

   /**
    * Requires the host returned by the callback to be an Activity, or the cast fails.
    */
   static void finishActivity(VehicleDetectionPresenter$Error error) {
      ((Activity)error.callback.getHostActivity()).finish();
   }

   /**
    * The connection watch is stopped first so no new error dialog can open during teardown. Then
    * the pending result is dropped and the dialog dismissed; the guards skip parts already
    * unsubscribed.
    */
   @Override
   public void close() {
      if(!this.subscriptions.isUnsubscribed()) {
         this.subscriptions.unsubscribe();
      }

      if(this.subscription != null && !this.subscription.isUnsubscribed()) {
         this.subscription.unsubscribe();
         this.subscription = null;
      }

      if(this.dialog != null) {
         this.dialog.dismiss();
      }

   }

   /**
    * Stateless raw Func1 used by the connection-state filter, so one shared instance is reused.
    */
   private static final class ConnectionErrorFilter implements Func1 {
      private static final ConnectionErrorFilter instance = new ConnectionErrorFilter();

      private ConnectionErrorFilter() {
      }

      public static ConnectionErrorFilter getInstance() {
         return instance;
      }

      @Override
      public final Object call(Object state) {
         return VehicleDetectionPresenter$Error.isConnectionError((DongleConnectionState)state);
      }
   }

   /**
    * Binds the presenter and the MAC captured in the constructor to each error state the filter
    * lets through.
    */
   private static final class ConnectionErrorHandler implements Action1 {
      private final VehicleDetectionPresenter$Error error;
      private final String dongleMac;

      private ConnectionErrorHandler(VehicleDetectionPresenter$Error error, String dongleMac) {
         this.error = error;
         this.dongleMac = dongleMac;
      }

      public static ConnectionErrorHandler create(VehicleDetectionPresenter$Error error, String dongleMac) {
         return new ConnectionErrorHandler(error, dongleMac);
      }

      @Override
      public final void call(Object state) {
         VehicleDetectionPresenter$Error.handleConnectionError(this.error, this.dongleMac, (DongleConnectionState)state);
      }
   }

   /**
    * Ignores the throwable and yields the single false value, so a failing dialog result reads as
    * "not confirmed".
    */
   private static final class FalseResultFallback implements Func1 {
      private static final FalseResultFallback instance = new FalseResultFallback();

      private FalseResultFallback() {
      }

      public static FalseResultFallback getInstance() {
         return instance;
      }

      @Override
      public final Object call(Object throwable) {
         return VehicleDetectionPresenter$Error.falseResult();
      }
   }

   /**
    * Runs in doOnNext before observeOn, so the dismissal happens on the emitting thread before the
    * switch to the main thread.
    */
   private static final class DialogDismisser implements Action1 {
      private final VehicleDetectionPresenter$Error error;

      private DialogDismisser(VehicleDetectionPresenter$Error error) {
         this.error = error;
      }

      public static DialogDismisser create(VehicleDetectionPresenter$Error error) {
         return new DialogDismisser(error);
      }

      @Override
      public final void call(Object result) {
         VehicleDetectionPresenter$Error.dismissDialog(this.error);
      }
   }

   /**
    * Carries the MAC captured in the constructor into the PIN-entry launch.
    */
   private static final class PinDialogResultAction implements Action1 {
      private final VehicleDetectionPresenter$Error error;
      private final String dongleMac;

      private PinDialogResultAction(VehicleDetectionPresenter$Error error, String dongleMac) {
         this.error = error;
         this.dongleMac = dongleMac;
      }

      public static PinDialogResultAction create(VehicleDetectionPresenter$Error error, String dongleMac) {
         return new PinDialogResultAction(error, dongleMac);
      }

      @Override
      public final void call(Object confirmed) {
         VehicleDetectionPresenter$Error.onPinDialogResult(this.error, this.dongleMac, (Boolean)confirmed);
      }
   }

   /**
    * Reacts to any alert-dialog result, whatever its value, by finishing the host activity.
    */
   private static final class ActivityFinisher implements Action1 {
      private final VehicleDetectionPresenter$Error error;

      private ActivityFinisher(VehicleDetectionPresenter$Error error) {
         this.error = error;
      }

      public static ActivityFinisher create(VehicleDetectionPresenter$Error error) {
         return new ActivityFinisher(error);
      }

      @Override
      public final void call(Object result) {
         VehicleDetectionPresenter$Error.finishActivity(this.error);
      }
   }
}
