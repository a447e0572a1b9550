/*
 * Decides what happens when a trip is started without a dongle. A trip already in progress is
 * stopped. Otherwise two checks run in order, GPS switched on and then GPS storage allowed by the
 * user, and the first one that fails shows an alert and ends the call. Once both pass, it asks
 * asynchronously whether the last manual trip can be continued. It then either opens
 * StartOrContinueTripActivity or starts a new manual trip. One shared instance holds the providers
 * in public fields, which must be assigned before startTripIfAllowed runs because it dereferences
 * them without checks. The tripInProgress flag is only read here.
 */
package de.velleren.connected.dashboard.nodongle;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dongle.ContinueTripResolver;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.functions.Action1;

import timber.log.Timber;

public final class NoDongleStateMachine {
    private static NoDongleStateMachine instance;
    public AccountProvider accountProvider;
    public GarageProvider garageProvider;
    public volatile boolean tripInProgress;
    public TriplogProvider triplogProvider;
    public TripProvider tripProvider;

    private NoDongleStateMachine() {
    }

    /**
     * Lazily creates the single instance on first call; later calls return the same object, so
     * provider fields set once are seen by every caller.
     */
    public static NoDongleStateMachine getInstance() {
        if (instance == null) {
            instance = new NoDongleStateMachine();
        }
        return instance;
    }

    public final void startTripIfAllowed(final DashboardActivity activity) {
        // The same entry point acts as a toggle: with a trip running it stops that trip, using
        // whatever mode is current rather than assuming MANUAL, and never reaches the checks
        // below.
        if (this.tripInProgress) {
            this.tripProvider.stopTrip(this.tripProvider.getCurrentTripMode());
            return;
        }

        // 1. GPS ENABLED
        if (!((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            BaseDialog baseDialog = AlertDialog.createFromResources(activity, R.string.dashboard_no_dongle_gps_off, R.string.dashboard_no_dongle_gps_error_message);
            baseDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "dialog_fragment");
            // The dialog only informs the user; the method returns right after, so no trip starts
            // whatever the user answers.
            Observable.create(DialogResultOnSubscribe.create(baseDialog)).subscribe(SafeObserver.e("dialog 1"));
            return;
        }

        // 2. GPS STORAGE ALLOWED BY USER
        if (!this.accountProvider.getCurrentUserQuick().isGpsStorageAllowed()) {
            BaseDialog baseDialog = AlertDialog.createFromResources(activity, R.string.dashboard_no_dongle_gps_policy_error, R.string.dashboard_no_dongle_gps_error_message);
            baseDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "dialog_fragment");
            Observable.create(DialogResultOnSubscribe.create(baseDialog)).subscribe(SafeObserver.e("dialog 2"));
            return;
        }

        // CHECK WHETHER THE LAST MANUAL TRIP CAN BE CONTINUED
        Single<Boolean> canContinueManualLastTripSingle = ContinueTripResolver.canContinueManualLastTrip(this.triplogProvider, this.garageProvider.getGarageVehicleSimple());
        Observer<Boolean> observer = SafeObserver.e("DiaxTripStateManager garage vehicle getting failed", new Action1<Boolean>() {
            @Override
            public final void call(Boolean canContinueManualLastTrip) {
                if (canContinueManualLastTrip) {
                    Timber.tag("AUTO_CONT").i("startContinueTripActivity@NoDongleStateMachine");
                    // The extras mark the screen as shown and the trip as not based on a dongle,
                    // and the transition is opened without animation.
                    ActivityCompat.startActivity(activity, new Intent(activity, StartOrContinueTripActivity.class).putExtra("show", true).putExtra("isTripBasedOnDiaxDongle", false), TransitionAnimation.noAnimationOptions((Context) activity).toBundle());
                } else {
                    // Reached when the last manual trip cannot be continued, so a fresh MANUAL
                    // trip is started for the garage vehicle.
                    NoDongleStateMachine.this.tripProvider.startTrip(TripMode.MANUAL, NoDongleStateMachine.this.garageProvider.getGarageVehicleSimple());
                }
            }
        });
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        // The decision arrives later in call, so startTripIfAllowed returns before either branch
        // has run.
        canContinueManualLastTripSingle.subscribe(observer);
    }
}
