/*
 * Confirms a password change from a deep link. The link's last path segment is sent to the account
 * provider, and the outcome is shown in a dialog. When that dialog's observable ends, the user is
 * sent to login with the task cleared. A progress dialog is shown while the request runs and is
 * dismissed in both the success and the error branch. The one subscription field holds whichever
 * chain is running and is dropped in onDestroy. Every result dialog is shown under the tag
 * "dialog_fragment", which is how onCreate finds it again after the screen is recreated.
 */
package de.velleren.connected.login;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.ResultResponse;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.SimpleProgressDialog;
import de.velleren.connected.utils.webservice.ErrorHandler;

import java.net.UnknownHostException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class PasswordChangeActivity extends BaseActivity {
   /**
    * Created once per activity instance in the constructor and shown under the tag "progress".
    */
   final SimpleProgressDialog progressDialog;
   @Inject
   AccountProvider mAccountProvider;
   /**
    * Holds either the restored-dialog chain or the request chain; it stays null when the intent
    * has no usable link.
    */
   private Subscription subscription;

   public PasswordChangeActivity() {
      this.progressDialog = new SimpleProgressDialog();
   }

   @Override
   protected final int getToolbarTitleRes() {
      return R.string.title_password_change_link;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_activate);
      // A recreated screen (e.g. turned) has its answer already: the restored answer dialog leads on
      // to login as before, and the link's code, used by now, is not sent again.
      BaseDialog answer = savedInstanceState == null ? null : (BaseDialog) this.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
      if (answer != null) {
         // doAfterTerminate runs once the dialog's observable completes or errors, so navigation
         // waits for the user to close the restored dialog.
         this.subscription = Observable.create(DialogResultOnSubscribe.create(answer)).doAfterTerminate(() -> {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            Bundle options = TransitionAnimation.fadeTransitionBundle(this);
            ActivityCompat.startActivity(this, loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK), options);
         }).subscribe(SafeObserver.e("ignored"));
         return;
      }
      // Shown before the link is checked; only the success and error branches below dismiss it.
      this.progressDialog.show(this.getSupportFragmentManager(), "progress");
      if (this.getIntent() != null && this.getIntent().getData() != null) {
         // For a link whose path ends in /xyz this yields "xyz"; an empty or null segment only
         // gets logged.
         String lastPathSegment = this.getIntent().getData().getLastPathSegment();
         if (lastPathSegment != null && !lastPathSegment.isEmpty()) {
            // The three-function flatMap turns onNext, onError and onCompleted each into an
            // observable, and merges them. Success and failure both become the result of a shown
            // dialog, and plain completion adds nothing.
            this.subscription = this.mAccountProvider.callConfirmChangePassword(lastPathSegment).flatMap((Object result) -> {
               ResultResponse response = (ResultResponse) result;
               SimpleProgressDialog.dismissSafely(this.progressDialog);
               // Serializes the response to JSON; the resulting string is not used.
               GsonBuilder builder = new GsonBuilder();
               // Fields holding null are written too.
               builder.serializeNulls();
               Gson gson = builder.create();
               // A null response is written as JSON null instead of through its class.
               if (response == null) {
                  gson.toJson(JsonNull.INSTANCE);
               } else {
                  gson.toJson(response, response.getClass());
               }
               BaseDialog dialog = AlertDialog.createWithTitle(this.getString(R.string.password_has_been_changed_title), this.getString(R.string.password_has_been_changed_msg), this.getString(R.string.dialog_close));
               dialog.show(this.getSupportFragmentManager(), "dialog_fragment");
               return Observable.create(DialogResultOnSubscribe.create(dialog));
            }, (Object error) -> {
               Throwable e = (Throwable) error;
               SimpleProgressDialog.dismissSafely(this.progressDialog);
               BaseDialog dialog;
               // Errors pick a dialog by type. A missing host gives the no-internet text, an
               // ErrorCode gives a server-mapped message where one exists, and anything else gives
               // the generic activation-failed text.
               if (e instanceof UnknownHostException) {
                  dialog = AlertDialog.createWithTitle(this.getString(R.string.no_intenet_available), this.getString(R.string.activation_dialog_message_error), this.getString(R.string.dialog_close));
               } else if (e instanceof ErrorCode) {
                  int messageId = ErrorHandler.getMessageId((ErrorCode) e);
                  // A positive id is used as a string resource. Zero or less means ErrorHandler
                  // has no message for that code, so the generic server texts are used instead.
                  if (messageId > 0) {
                     dialog = AlertDialog.createWithTitle(this.getString(R.string.password_change_failed), this.getString(messageId), this.getString(R.string.dialog_close));
                  } else {
                     dialog = AlertDialog.createWithTitle(this.getString(R.string.server_not_responding), this.getString(R.string.password_change_failed), this.getString(R.string.dialog_close));
                  }
               } else {
                  dialog = AlertDialog.createWithTitle(this.getString(R.string.server_not_responding), this.getString(R.string.activation_failed), this.getString(R.string.dialog_close));
               }

               // The same tag as the success dialog, so a recreated screen restores either one the
               // same way.
               dialog.show(this.getSupportFragmentManager(), "dialog_fragment");
               return Observable.create(DialogResultOnSubscribe.create(dialog));
            }, () -> Observable.empty()).doAfterTerminate(() -> {
               Intent loginIntent = new Intent(this, LoginActivity.class);
               Bundle options = TransitionAnimation.fadeTransitionBundle(this);
               // NEW_TASK together with CLEAR_TASK makes login the only activity left in a fresh
               // task, and EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
               ActivityCompat.startActivity(this, loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK), options);
            }).subscribe(SafeObserver.e("ignored"));
         } else {
            Timber.e("Last path segment is %s", lastPathSegment);
         }
      }
   }

   @Override
   protected void onDestroy() {
      // Unsubscribing does not fire doAfterTerminate, so a screen destroyed while its dialog is
      // open does not navigate; the recreated screen does so through the restored dialog instead.
      if (this.subscription != null && !this.subscription.isUnsubscribed()) {
         this.subscription.unsubscribe();
      }

      super.onDestroy();
   }
}
