/*
 * Runs the main dashboard screen. It binds a list of dashboard items, a pull-to-sync control and a
 * start-trip button, and drives them from reactive streams of injected providers. initDashboard
 * runs on creation and on every new intent. It rebuilds its one-shot subscriptions, may reset the
 * dongle connection, and sends a vehicle without a dongle and without mileage to a mileage setup
 * screen. onStart to onStop watches the switch state, onResume to onPause listens to commands,
 * sync progress and the garage vehicle, and the permission callback routes request codes to item
 * updates or a trip start.
 */
package de.velleren.connected.dashboard;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dongle.EngineManager;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.nodongle.NoDongleStateMachine;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.MileageSupportActivity;
import de.velleren.connected.toolbar.ToolbarMainMenu;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.webservice.NetworkAvailabilityPrecondition;
import de.velleren.connected.utils.webservice.NoTripRunningPrecondition;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

@ToolbarMainMenu
@HideKeyboardInterface
public final class DashboardActivity extends BaseActivity {

    @Inject
    ViewHolderBuilder viewHolderBuilder;

    @Inject
    SyncManager syncManager;

    @Inject
    DashboardItemFactory elementsProvider;

    @Inject
    BluetoothProvider bluetoothProvider;

    @Inject
    GarageProvider garageProvider;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mileageTextView)
    public TextView mileageTextView;

    @BindView(R.id.mileageLayout)
    public FrameLayout mileageLayout;

    @BindView(R.id.menuDashboardImageView)
    ImageView menuDashboardImageView;

    @BindView(R.id.pullToSync)
    SwipeRefreshLayout pullToSync;

    @BindView(R.id.startTripButton)
    ImageView startTripButton;

    @BindView(R.id.rootDashboard)
    ViewGroup rootDashboard;

    /**
     * Created once on the first initDashboard and reused when a new intent arrives; closed in
     * onDestroy.
     */
    private DashboardAdapter adapter;

    /**
     * Holds the streams started by initDashboard. It is replaced on each call after the old one is
     * unsubscribed, so a new intent does not leave the earlier checks running; it is disposed in
     * onDestroy.
     */
    private CompositeSubscription subscriptions;

    /**
     * Lives from onStart to onStop.
     */
    private Subscription diaxStateSubscription;

    /**
     * Exists only while the activity is resumed: created in onResume, unsubscribed and nulled in
     * onPause.
     */
    private CompositeSubscription resumeSubscriptions;

    /**
     * Replaced on every updateStartTripButton call and unsubscribed in onStop.
     */
    private Subscription tripStateSubscription;
    /**
     * Set to true at the end of initDashboard so the onResume right after creation or a new intent
     * does not reload the items that initDashboard just prepared; onResume clears it again.
     */
    private boolean skipResumeRefresh = false;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Called after setContentView because initDashboard works on the bound views.
        initDashboard();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initDashboard();
    }

    private void initDashboard() {
        DongleUsageActivity.addingDongle = false;

        // Turning off motion event splitting keeps touches from being split across children, so
        // separate fingers cannot press two dashboard items at once.
        rootDashboard.setMotionEventSplittingEnabled(false);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();

        // Defaults to false when the intent carries no such extra.
        boolean forceForAddingVehicle = getIntent().getBooleanExtra("FORCE_IDENT_FOR_DONGLE_CAR", false);
        boolean isVehicleUpgrading = UpgradeVehicleProcessState.getInstance().isUpgrading();

        if (forceForAddingVehicle || isVehicleUpgrading) {
            // Both process flags are cleared at once, before the asynchronous reset chain below
            // runs; they are cleared again at the end of initDashboard.
            UpgradeVehicleProcessState.getInstance().stopUpgrade();
            UpgradeVehicleProcessState.getInstance().stopUserForcedAddingVehicle();
            // Reset the dongle connection and force the engine stop state when no trip is running
            subscriptions.add(
                    garageProvider.getGarageVehicle()
                            .flatMap(garageVehicle -> {
                                // Without a dongle, the switch is turned off and the chain
                                // completes with no items.
                                if (!HasDongle.check(garageVehicle)) {
                                    diaxSwitcher.turnOff();
                                    return Observable.empty();
                                } else {
                                    // The first switch state is delayed six seconds on the
                                    // computation scheduler, and take(1).single() keeps just that
                                    // emission; single() errors if the stream completes empty, and
                                    // errors end at the SafeObserver.
                                    return diaxSwitcher.getStateStatus()
                                            .doOnNext(integer -> { })
                                            .observeOn(Schedulers.newThread())
                                            .delay(6, TimeUnit.SECONDS, Schedulers.computation())
                                            .take(1)
                                            .single()
                                            .flatMap(diaxSwithEvent -> {
                                                // The vehicle connection is checked only when the
                                                // delayed switch state reports on, and again only
                                                // its first event is used.
                                                if (diaxSwithEvent.isOn()) {
                                                    return liveDongleProvider.checkVehicleConnectionStatus()
                                                            .take(1)
                                                            .single()
                                                            .doOnNext(vehicleConnectionEvent -> { })
                                                            .flatMap(vehicleConnectionEvent -> {
                                                                // A null or disconnected event ends the chain
                                                                // without touching the engine state.
                                                                if (vehicleConnectionEvent != null && vehicleConnectionEvent.isConnected()) {
                                                                    return tripProvider.getTripStateStream()
                                                                            .take(1)
                                                                            .single()
                                                                            .doOnNext(tripStateDurationPair -> {
                                                                                // Only a STOPPED first trip state forces the engine
                                                                                // manager into engine stop; STARTED or CONTINUED
                                                                                // leave it unchanged.
                                                                                if (tripStateDurationPair.first == TripState.STOPPED) {
                                                                                    EngineManager.getInstance().forceToEngineStop();
                                                                                }
                                                                            });
                                                                } else {
                                                                    return Observable.empty();
                                                                }
                                                            });
                                                } else {
                                                    return Observable.empty();
                                                }
                                            });
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(SafeObserver.e("from login to dashboard - reset connection"))
                            );
        }

        // Only vehicles without a dongle pass. take(1) keeps the first mileage value,
        // defaultIfEmpty turns an empty stream into null, and the filter lets only null through,
        // mapped back to the vehicle. A vehicle with a stored mileage therefore emits nothing,
        // while one with none opens MileageSupportActivity. NEW_TASK with CLEAR_TASK replaces the
        // whole task, so Back does not return to the dashboard.
        subscriptions.add(garageProvider
                .getGarageVehicle()
                .filter(vehicle -> vehicle != null && !HasDongle.check(vehicle))
                .flatMap(vehicle -> mileageProvider.getMileageForVehicle(vehicle.getVehicleId())
                        .take(1)
                        .defaultIfEmpty((Mileage) null)
                        .filter(mileage -> mileage == null)
                        .map(mileage -> vehicle))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("error while checking for mileage", garageVehicle -> ActivityCompat
                        .startActivity(this, new Intent(this, MileageSupportActivity.class)
                                .putExtra("key_vehicle_id", garageVehicle.getVehicleId())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), TransitionAnimation.noAnimationOptions(this).toBundle())))
        );

        menuDashboardImageView.setSelected(true);
        // Fixed size tells RecyclerView that item changes do not resize the list itself; the cache
        // keeps five off-screen item views ready without rebinding.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(5);
        // Set on every init so the factory refers to the current activity instance.
        this.elementsProvider.activity = this;
        // On later calls the existing adapter is kept. The items are reloaded through
        // updateItem(100), and the enabled flag is read beforehand and restored afterwards.
        if (adapter == null) {
            adapter = new DashboardAdapter(elementsProvider, viewHolderBuilder, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            boolean enabled = elementsProvider.stateHolder.isEnabled();
            elementsProvider.updateItem(100);
            elementsProvider.restoreState(enabled);
        }

        skipResumeRefresh = true;

        pullToSync.setColorSchemeColors(-11759411);
        // The pull gesture schedules a content update guarded by a no-running-trip precondition
        // and a network precondition; the sync-progress stream in onResume turns the spinner off
        // again.
        pullToSync.setOnRefreshListener(
                () -> syncManager.scheduleContentUpdate(true, new NoTripRunningPrecondition(tripProvider), new NetworkAvailabilityPrecondition(this)));
        // Clears both process flags unconditionally, so every path through initDashboard leaves
        // them stopped.
        UpgradeVehicleProcessState.getInstance().stopUpgrade();
        UpgradeVehicleProcessState.getInstance().stopUserForcedAddingVehicle();
    }

    @Override
    protected final void onStart() {
        super.onStart();

        // Only off states pass. Each one switches to the garage vehicle, which must have a dongle
        // and a non-null VIN. The static flashing flag is read at emission time, so nothing
        // happens while firmware is being flashed.
        diaxStateSubscription = diaxSwitcher
                .getStateStatus()
                .filter(diaxSwithEvent -> !diaxSwithEvent.isOn())
                .flatMap(diaxSwithEvent -> garageProvider.getGarageVehicle())
                .filter(garageVehicle -> !FirmwareUpdateManager.FLASHING_IN_PROGRESS)
                .filter(garageVehicle -> HasDongle.check(garageVehicle) && garageVehicle.getConnectedVehicle().getVin() != null)
                .subscribe(SafeObserver.d("Error checking diax state",
                        garageVehicle -> {
                            // With Bluetooth enabled the switch is turned back on, passing the VIN
                            // only when it was entered manually; with Bluetooth disabled the
                            // switch is turned off.
                            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                ConnectedVehicle connectedVehicle = garageVehicle.getConnectedVehicle();
                                if (connectedVehicle.isManualVin()) {
                                    diaxSwitcher.turnOn(connectedVehicle.getVin());
                                } else {
                                    diaxSwitcher.turnOn();
                                }
                            } else {
                                diaxSwitcher.turnOff();
                            }
                        }));
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (!skipResumeRefresh) {
            // Reload the dashboard items and restore the previous state
            boolean enabled = elementsProvider.stateHolder.isEnabled();
            elementsProvider.updateItem(100);
            elementsProvider.restoreState(enabled);
        }
        // Cleared so that only the first resume after initDashboard skips the reload.
        skipResumeRefresh = false;
        // A fresh composite is needed on each resume because onPause unsubscribes it, and an
        // unsubscribed CompositeSubscription would immediately unsubscribe anything added later.
        resumeSubscriptions = new CompositeSubscription();
        // serialize() delivers factory commands one at a time even if several threads emit them,
        // and each command executes against this activity only while it is resumed.
        resumeSubscriptions.add(
                elementsProvider.commandSubject.serialize()
                .subscribe(SafeObserver.e("Dash error", activityCommand -> activityCommand.execute(this))));

        // Mirrors sync progress onto the pull-to-sync spinner. When a sync ends, items are
        // reloaded only if the spinner was showing, so a false value with no sync underway does
        // not reload anything.
        resumeSubscriptions.add(syncManager
                .isSyncInProgress()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("isSyncInProgress error!",
                        isSyncInProgress -> {
                            if (isSyncInProgress) {
                                pullToSync.setRefreshing(true);
                            } else {
                                if (pullToSync.isRefreshing()) {
                                    pullToSync.setRefreshing(false);
                                    boolean enabled = elementsProvider.stateHolder.isEnabled();
                                    elementsProvider.updateItem(100);
                                    elementsProvider.restoreState(enabled);
                                }
                            }
                        })));

        // Each non-null garage vehicle re-evaluates the start-trip button.
        resumeSubscriptions.add(
                garageProvider.getGarageVehicle()
                .filter(garageVehicle -> garageVehicle != null)
                .subscribe(SafeObserver.e("geGarageVehicle error!", garageVehicle -> updateStartTripButton(garageVehicle)))
        );
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission is granted only when there is at least one result and the first one is
        // granted; an empty result array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").i("Permission granted? %s, requestCode: %s", granted, requestCode);

        // Granted codes trigger item updates, Bluetooth enabling or a trip start. Denied codes 177
        // and 241 show the Bluetooth denial message, while 209 to 211 show the location one; any
        // other code does nothing.
        if (granted) {
            switch (requestCode) {
                case 177:
                    bluetoothProvider.callEnableBluetooth();
                    break;
                case 209:
                    adapter.itemFactory.updateItem(252);
                    break;
                case 210:
                    adapter.itemFactory.updateItem(100);
                    break;
                case 211:
                    NoDongleStateMachine.getInstance().startTripIfAllowed(this);
                    break;
                case 241:
                    adapter.itemFactory.updateItem(251);
                    break;
            }
        } else {
            switch (requestCode) {
                case 177:
                case 241:
                    Toast.makeText(this, R.string.runtime_permissions_bluetooth_access_denial, Toast.LENGTH_LONG).show();
                    break;
                case 209:
                case 210:
                case 211:
                    Toast.makeText(this, R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Stops the command, sync and garage streams started in onResume.
        resumeSubscriptions.unsubscribe();
        resumeSubscriptions = null;
    }

    @Override
    protected final void onStop() {
        // Null checks cover a trip subscription that updateStartTripButton never created and a
        // switch subscription already cleared.
        if ((tripStateSubscription != null) && (!tripStateSubscription.isUnsubscribed())) {
            tripStateSubscription.unsubscribe();
            tripStateSubscription = null;
        }

        if ((diaxStateSubscription != null) && (!diaxStateSubscription.isUnsubscribed())) {
            diaxStateSubscription.unsubscribe();
            diaxStateSubscription = null;
        }
        super.onStop();
    }

    @Override
    protected final void onDestroy() {
        // Closes the adapter and the streams started by initDashboard.
        adapter.close();
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_main;
    }

    @OnClick
    public final void onTripStartStopClick() {
        // Passes code 211, the same code onRequestPermissionsResult handles by starting the trip
        // once it is granted; if the check returns false, only the GPS toast is shown.
        if (PermissionsChecker.resolveLocationPermissionState(this, 211)) {
            NoDongleStateMachine.getInstance().startTripIfAllowed(this);
        } else {
            Toast.makeText(this, R.string.teaser_title_gps_disabled, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops any earlier trip stream first, so only one stream drives the button. A dongle vehicle
     * hides the button and gets no stream. Otherwise the button is shown at once, and each trip
     * state sets tripInProgress and visibility: STARTED gives true and hides the button, while
     * STOPPED gives false and shows it. Because callbacks arrive through the main-thread
     * scheduler, they run after this method returns and override the default.
     */
    public final void updateStartTripButton(GarageVehicle garageVehicle) {
        if (tripStateSubscription != null) {
            tripStateSubscription.unsubscribe();
        }
        if (HasDongle.check(garageVehicle)) {
            startTripButton.setVisibility(View.GONE);
        } else {
            tripStateSubscription = tripProvider.getTripStateStream()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.d("getTripStateStream error",
                            stateDurationPair -> {
                                NoDongleStateMachine stateMachine = NoDongleStateMachine.getInstance();
                                stateMachine.tripInProgress = stateDurationPair.first == TripState.STARTED || stateDurationPair.first == TripState.CONTINUED;

                                if (stateDurationPair.first == TripState.STOPPED) {
                                    startTripButton.setVisibility(View.VISIBLE);
                                } else {
                                    startTripButton.setVisibility(View.GONE);
                                }
                            }));

            startTripButton.setVisibility(View.VISIBLE);
        }
    }
}
