/*
 * Prepares a newly stored vehicle. It loads the vehicle named by the intent's id extra from the
 * garage and sets up its diagnostic databases off the main thread, reporting progress in a single
 * message line. The continue button stays disabled until that setup completes or fails; it then
 * opens the dashboard in a fresh task. The setup subscription lives in a CompositeSubscription
 * that onDestroy drops.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.utils.TransitionAnimation;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shown after a vehicle with a VIN new to the garage was stored ("key_vehicle_id",
 * "key_vehicle_vin"): the diagnostic content for the vehicle is set up, then the user goes on to
 * the dashboard.
 */
@IdentLock
public class NewVinVehicleActivity extends BaseActivity {

    @Inject DiaxIdentProvider diaxIdentProvider;

    TextView textNewVinVehicleMessage;
    Button buttonContinue;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vin_vehicle);
        textNewVinVehicleMessage = (TextView) findViewById(R.id.textNewVinVehicleMessage);
        buttonContinue = (Button) findViewById(R.id.buttonContinue);
        buttonContinue.setOnClickListener(view -> continueToDashboard());
        // Disabled until the setup chain below terminates, whether it completes or errors.
        buttonContinue.setEnabled(false);
        String vin = getIntent().getStringExtra("key_vehicle_vin");
        // A missing VIN extra is shown as an empty string; passing null as the format argument
        // would print the word null.
        textNewVinVehicleMessage.setText(getString(R.string.new_vin_vehicle_preparing, vin != null ? vin : ""));
        // take(1) keeps only the first garage emission so the chain can complete and the
        // completion callback can enable the button. Work runs on the io scheduler, and callbacks
        // are observed on the main thread because they change views.
        subscriptions.add(garageProvider.getGarageVehicle(getIntent().getStringExtra("key_vehicle_id"))
                .take(1)
                .flatMap(diaxIdentProvider::setupDiaxDatabasesConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("new vin vehicle content setup error",
                        files -> textNewVinVehicleMessage.setText(R.string.new_vin_vehicle_ready),
                        () -> buttonContinue.setEnabled(true),
                        throwable -> {
                            // A failed setup shows its own message and still enables the button,
                            // so the user can move on to the dashboard.
                            textNewVinVehicleMessage.setText(R.string.new_vin_vehicle_content_failed);
                            buttonContinue.setEnabled(true);
                        })));
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_new_vin_vehicle;
    }

    final void continueToDashboard() {
        // NEW_TASK combined with CLEAR_TASK empties the existing task, so Back from the dashboard
        // does not return to this screen or the setup steps before it.
        Intent intent = new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending setup so its callbacks never touch the views of a destroyed
        // activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
