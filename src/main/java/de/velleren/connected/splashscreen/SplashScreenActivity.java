package de.velleren.connected.splashscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.tenantselection.TenantSelectionActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import javax.inject.Inject;

import rx.Observable;

/**
 * The launcher. It sends the user where the app's stored state says he belongs: the tenant
 * selection while no tenant was chosen, the dashboard once logged in with a vehicle, the login
 * when an account was used on this device before, else the first-run pages. When the SDK refused
 * to start (rooted device) the app has no graph: the user is told so and the app closes.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Inject AccountProvider accountProvider;
    @Inject TriplogProvider triplogProvider;
    @Inject GarageProvider garageProvider;
    @Inject DiaxSwitcher diaxSwitcher;
    @Inject @Preferences SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectedApplication application = ConnectedApplication.getInstance(this);
        // Without a graph the @Inject fields stay null, so nothing below may run.
        if (application.appComponent == null) {
            AlertDialog dialog = AlertDialog.createForSplashScreen(this, getString(R.string.root_detected_title),
                    getString(R.string.root_detected_message));
            // Not cancelable, so the app closes only through the dialog's result.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "root_detected");
            Observable.<Void>create(DialogResultOnSubscribe.create(dialog))
                    .subscribe(SafeObserver.d("root dialog", ignored -> finish()));
            return;
        }
        application.appComponent.inject(this);
        Intent intent = new Intent(this, nextScreen());
        // Clearing the task removes this screen as well, so back from the next screen leaves the
        // app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.fadeTransitionBundle(this));
        finish();
    }

    /** The screen the stored state leads to. */
    Class<?> nextScreen() {
        // A missing tenant wins over any login state.
        if (accountProvider.retrieveTenantConfiguration() == null) {
            return TenantSelectionActivity.class;
        }
        // A login alone is not enough: without a garage vehicle, the user goes on to the login or
        // the first-run pages.
        if (LoginStatus.isLoggedSuccessfully(sharedPreferences) && garageProvider.getGarageVehicleSimple() != null) {
            return DashboardActivity.class;
        }
        // Without a login the dongle stays off, as on every way to the login.
        diaxSwitcher.turnOff();
        if (accountProvider.getCurrentUserQuick() != null) {
            return LoginActivity.class;
        }
        return FirstRunExperienceActivity.class;
    }
}
