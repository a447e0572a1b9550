/*
 * Shows a spinning progress screen while a vehicle detection presenter runs. The presenter is
 * built anew on each start from the application's Dagger component and detects the vehicle from
 * the launching intent's skip-license-plate flag and plate number. It is closed on stop, and the
 * callback runs detection again with a caller-given skip flag.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;

@IdentLock
public class VehicleDetectionActivity extends BaseActivity implements VehicleDetectionCallback {

    @BindView(R.id.customProgressBar)
    ProgressBar progressBar;
    private VehicleDetectionPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_car_detection);
        // The layout set just above must contain the progress bar that this rotation is started
        // on.
        progressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise));
        VehicleDetectionUtils.showNoResultToast(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears the global flashing flag before detection begins.
        FirmwareUpdateManager.FLASHING_IN_PROGRESS = false;

        // A new component and presenter are made on every start because onStop closes the previous
        // one.
        VehicleDetectionComponent component = ((ConnectedApplication) getApplicationContext()).appComponent
                .component(new VehicleDetectionComponent.PresenterModule(this));
        presenter = component.getPresenter();

        boolean skipLicensePlate = getIntent().getBooleanExtra("SKIP_LICENSE_PLATE", false);
        // Null when the intent has no plate; the skip flag above defaults to false.
        final String licensePlateNumber = getIntent().getStringExtra("KEY_LICENSE_PLATE_NUMBER");
        presenter.detectVehicle(skipLicensePlate, licensePlateNumber);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_car_detection;
    }

    @Override
    protected void onStop() {
        presenter.close();
        super.onStop();
    }

    @Override
    public final void startContinueTripActivity(boolean skipLicensePlate) {
        // The skip flag comes from the caller, but the plate is still read from the intent.
        final String licensePlateNumber = getIntent().getStringExtra("KEY_LICENSE_PLATE_NUMBER");
        presenter.detectVehicle(skipLicensePlate, licensePlateNumber);
    }
}
