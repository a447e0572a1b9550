/*
 * Entry screen for deep links. It reads the link's host, picks one of four target screens, passes
 * the whole URI on to it and finishes itself. For example, the host "activate" opens
 * ActivationActivity, and an unknown host opens nothing. It shows no UI of its own beyond the
 * shared layout.
 */
package de.velleren.connected.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.useraccount.UserAccountActivity;
import de.velleren.connected.utils.TransitionAnimation;

import timber.log.Timber;

public class ProtocolSwitchActivity extends BaseActivity {
   @Override
   protected final int getToolbarTitleRes() {
      return R.string.title_activity_car_detection;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_activate);
      Intent intent;
      if (this.getIntent() != null) {
         Uri data = this.getIntent().getData();
         // With no data it returns before finish(), so the activity stays open on the empty
         // layout.
         if (data == null) {
            Timber.e("In protocol switch intent uriData is null! potential security issue");
            return;
         }

         intent = null;
         // The deep link's host selects the screen to open.
         String host = data.getHost();
         Intent target;
         if ("passwordChangeConfirmation".equals(host)) {
            target = new Intent(this, PasswordChangeActivity.class);
         } else if ("passwordResetConfirmation".equals(host)) {
            target = new Intent(this, ChangeForgottenPasswordActivity.class);
         } else if ("activate".equals(host)) {
            target = new Intent(this, ActivationActivity.class);
         } else {
            // Any other host leaves target null, except "confirm", which opens the user account
            // screen with a "confirm" extra.
            target = intent;
            if ("confirm".equals(host)) {
               target = (new Intent(this, UserAccountActivity.class)).putExtra("confirm", "confirm_extra");
            }
         }

         intent = target;
         if (target != null) {
            // The original URI is forwarded so the target can read parts of it, such as the last
            // path segment PasswordChangeActivity sends to the server.
            target.setData(data);
            intent = target;
         }
      } else {
         Timber.e("In protocol switch intent is null, potential security issue!");
         intent = null;
      }

      if (intent != null) {
         // Opens with no animation, so only the target screen's appearance is visible.
         Bundle options = TransitionAnimation.noAnimationOptions(this).toBundle();
         ActivityCompat.startActivity(this, intent, options);
      }

      // Finishes in every case except a null URI.
      this.finish();
   }
}
