/*
 * Adds navigation to the main menu icons in an activity's toolbar. MainToolbar_ViewBinding calls
 * these click handlers. Each handler opens its target screen only when the host activity is a
 * different class. The screen is brought forward with no transition animation. The host activity
 * is held through a weak reference that every handler reads again when it runs. The trips handler
 * also waits for an asynchronous vehicle lookup before it starts anything.
 */
package de.velleren.connected.toolbar;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import butterknife.OnClick;
import butterknife.Optional;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.settings.SettingsActivity;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.workshop.WorkshopActivity;

import java.lang.ref.WeakReference;

public class MainToolbar {

    /**
     * Held weakly, so the toolbar by itself does not keep the host activity reachable.
     */
    public WeakReference<BaseActivity> activityRef;
    private GarageProvider garageProvider;

    public MainToolbar(final BaseActivity activity, GarageProvider garageVehicleProvider) {
        activityRef = new WeakReference<>(activity);
        this.garageProvider = garageVehicleProvider;
    }

    @OnClick
    @Optional
    void menuDashboardClick() {
        // The check compares exact runtime classes, so tapping the icon of the current screen does
        // nothing. A subclass of the target would not match and would still launch it.
        if (activityRef.get().getClass() != DashboardActivity.class) {
            final Intent intent = new Intent(activityRef.get(), DashboardActivity.class);
            // REORDER_TO_FRONT moves an existing instance of the target in the task to the top
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ActivityCompat.startActivity(activityRef.get(), intent,
                    TransitionAnimation.noAnimationOptions(activityRef.get()).toBundle());
        }
    }

    @OnClick
    @Optional
    void menuMyCarClick() {
        if (activityRef.get().getClass() != VehicleHealthActivity.class) {
            final Intent intent = new Intent(activityRef.get(), VehicleHealthActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ActivityCompat.startActivity(activityRef.get(), intent,
                    TransitionAnimation.noAnimationOptions(activityRef.get()).toBundle());
        }
    }

    @OnClick
    @Optional
    void menuMyTripsClick() {
        if (activityRef.get().getClass() != TriplogOverviewActivity.class) {
            // The activity is started inside the subscriber callback, so nothing opens until the
            // vehicle lookup emits.
            garageProvider.getGarageVehicle().subscribe(SafeObserver.d("error while getting garage vehicle object", (GarageVehicle ggv) -> {
                final Intent intent = new Intent(activityRef.get(), TriplogOverviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // With no vehicle, the trips screen still opens, only without the "key_vehicle_id"
                // extra.
                if (ggv != null) {
                    intent.putExtra("key_vehicle_id", ggv.getVehicleId());
                }
                // activityRef is read at emission time, which can come after the click.
                ActivityCompat.startActivity(activityRef.get(), intent, TransitionAnimation.noAnimationOptions(activityRef.get()).toBundle());
            }));
        }
    }

    @OnClick
    @Optional
    void menuWorkshopClick() {
        if (activityRef.get().getClass() != WorkshopActivity.class) {
            final Intent intent = new Intent(activityRef.get(), WorkshopActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ActivityCompat.startActivity(activityRef.get(), intent,
                    TransitionAnimation.noAnimationOptions(activityRef.get()).toBundle());
        }
    }

    @OnClick
    @Optional
    void menuMoreClick() {
        if (activityRef.get().getClass() != SettingsActivity.class) {
            final Intent intent = new Intent(activityRef.get(), SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ActivityCompat.startActivity(activityRef.get(), intent,
                    TransitionAnimation.noAnimationOptions(activityRef.get()).toBundle());
        }
    }
}
