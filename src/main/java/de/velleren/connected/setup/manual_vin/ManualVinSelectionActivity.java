/*
 * Picks the vehicle to use for manual VIN setup when the activity starts, then finishes once that
 * choice is made. onCreate looks up a garage vehicle for each persisted VIN on the io scheduler
 * and pairs that list with the currently selected garage vehicle. On the main thread it keeps the
 * selection if its VIN is in the list, and otherwise takes the first listed vehicle. With no
 * vehicle, or while DongleUsageActivity.addingDongle is set, it forwards to
 * ManualVinEntryActivity; otherwise it configures the manual VIN and may go on to
 * VehicleDetectionActivity. The add-car button opens manual entry directly.
 */
package de.velleren.connected.setup.manual_vin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.TripLock;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@IdentLock
@TripLock
@ToolbarNoBackButton
@HideKeyboardInterface
public class ManualVinSelectionActivity extends BaseActivity {
    @Inject
    ManualVinStatusProvider manualVinProvider;
    @Inject
    GarageProvider garageProvider;
    @Inject
    LiveDongleProvider liveDongleProvider;
    @Inject
    DrivingProvider drivingProvider;

    /**
     * Bound by the generated ViewBinding, which also routes clicks on this view to addCarClick.
     */
    @BindView(R.id.garageAddCar)
    ImageView addCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_vin_selection);
        // Null VINs and VINs with no garage vehicle are dropped before collect, so the list holds
        // only vehicles that resolved. collect emits that single list once the source completes,
        // and zipWith pairs it with the first value emitted by getGarageVehicle.
        Observable.from(manualVinStatusProvider.getPersistedVins())
                .filter(vin -> vin != null)
                .flatMap(garageProvider::getGarageVehicleByVin).filter(garageVehicle -> garageVehicle != null).collect(() -> new ArrayList(), (vehicleList, vehicle) -> {
            vehicleList.add(vehicle);
        })
                .zipWith(garageProvider.getGarageVehicle(), (vehicleList, vehicle) -> {
                    return new Pair<>(vehicleList, vehicle);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("garage", garageVehicles -> {
                    final List<GarageVehicle> vehicles = garageVehicles.first;
                    GarageVehicle selectedGarageVehicle = garageVehicles.second;
                    boolean vinFound = false;
                    // A null selection leaves vinFound false and goes straight to the fallback.
                    // Matching uses VIN string equality, and a listed vehicle with a null VIN
                    // never matches.
                    if (selectedGarageVehicle != null) {
                        for (GarageVehicle vehicle : vehicles) {
                            if (vehicle.getVin() != null && vehicle.getVin().equals(selectedGarageVehicle.getVin())) {
                                vinFound = true;
                                break;
                            }
                        }
                    }
                    // fall back to the first persisted vehicle when the current one is not among them
                    if (!vinFound) {
                        // Example: listed vehicles with VINs A and B and a selection with VIN C
                        // give A. An empty list gives null, which leads to manual entry below.
                        selectedGarageVehicle = vehicles.size() > 0 ? vehicles.get(0) : null;
                    }
                    final String licensePlateNumber = getIntent().getStringExtra("KEY_LICENSE_PLATE_NUMBER");
                    final boolean skipLicensePlateNumber = getIntent().getBooleanExtra("SKIP_LICENSE_PLATE", false);
                    // The addingDongle flag forces manual entry even when a usable vehicle exists;
                    // the license plate extras are passed on unchanged.
                    if (selectedGarageVehicle == null || DongleUsageActivity.addingDongle) {
                        ActivityCompat.startActivity(this, new Intent(this, ManualVinEntryActivity.class).putExtra("KEY_LICENSE_PLATE_NUMBER", licensePlateNumber).putExtra("SKIP_LICENSE_PLATE", skipLicensePlateNumber), TransitionAnimation.slideOptions(this).toBundle());
                    } else {
                        // The same VIN goes, in this order, to the VIN status provider, to the
                        // live connection setup (first argument false) and to the dongle manager's
                        // reload.
                        manualVinProvider.setupManualVin(selectedGarageVehicle.getVin());
                        liveDongleProvider.setupVehicleConnection(false, selectedGarageVehicle.getVin());
                        DongleManager.getInstance().reloadDiaxWithManualVin(selectedGarageVehicle.getVin());

                        final Vehicle existingVehicle = getIntent().getParcelableExtra("existing_license_plate_vehicle");
                        // The flow continues to vehicle detection only when the ident extra is
                        // true, in a new task that clears the current one. Without that extra the
                        // activity just finishes with the VIN configured.
                        if (getIntent().getBooleanExtra("ident", false)) {
                            ActivityCompat.startActivity(this, new Intent(this, VehicleDetectionActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .putExtra("existing_license_plate_vehicle", existingVehicle)
                                    .putExtra("KEY_LICENSE_PLATE_NUMBER", licensePlateNumber)
                                    .putExtra("SKIP_LICENSE_PLATE", skipLicensePlateNumber), TransitionAnimation.slideOptions(this).toBundle());
                        }
                    }
                    // Every branch of the decision reaches this call, so the screen does not stay
                    // on the back stack once a choice is made.
                    finish();
                }));
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_manual_vin_selection;
    }

    @OnClick(R.id.garageAddCar)
    void addCarClick(View view) {
        final ActivityOptionsCompat options = TransitionAnimation.slideOptions(this);
        final Intent intent = new Intent(this, ManualVinEntryActivity.class);
        // Only the skip flag is forwarded here. Unlike the forward in onCreate, the license plate
        // number extra is not passed.
        intent.putExtra("SKIP_LICENSE_PLATE", getIntent().getBooleanExtra("SKIP_LICENSE_PLATE", false));
        ActivityCompat.startActivity(this, intent, options.toBundle());
        // Finishing means back navigation from ManualVinEntryActivity does not return to this
        // screen.
        finish();
    }
}
