/*
 * Thank-you screen shown after registration. Its single log-in button starts the login screen in a
 * new, cleared task with a slide transition, so this screen and the ones before it are removed
 * from the back stack.
 */
package de.velleren.connected.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.utils.TransitionAnimation;

@IdentLock
public class RegisterThanksActivity extends BaseActivity {
   @Override
   protected final int getToolbarTitleRes() {
      return R.string.register_thanks_title;
   }

   /**
    * Bound by ButterKnife to the log-in button; the view argument is unused.
    */
   @OnClick(R.id.logInButton)
   void buttonClick(View view) {
      Intent intent = new Intent(this, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      Bundle options = TransitionAnimation.slideOptions(this).toBundle();
      ActivityCompat.startActivity(this, intent, options);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Sets only the layout; the button's click binding is what moves the user on.
      this.setContentView(R.layout.activity_register_thanks);
   }
}
