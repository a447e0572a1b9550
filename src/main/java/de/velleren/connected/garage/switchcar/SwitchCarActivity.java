/*
 * Screen that lists the garage's vehicles and lets the user pick one and save. onCreate builds the
 * list and adapter and gets the presenter from the application's dependency component. onStart
 * subscribes to the garage, the connection status and the current garage vehicle, and onStop drops
 * those subscriptions. The presenter's view callbacks write shared adapter state (garage,
 * selectedPosition, enabled, connectionEvent, selectedVehicle) that save later reads. If the
 * picked vehicle differs from the presenter's current one, save shows a confirmation dialog whose
 * answer goes to StateStatusAction; otherwise it closes the screen.
 */
package de.velleren.connected.garage.switchcar;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.utils.DividerItemDecoration;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

@IdentLock
public class SwitchCarActivity extends BaseActivity implements SwitchCarViewInterface {
    /**
     * Set at the end of onCreate; many calls below go through presenter.activity rather than this.
     */
    SwitchCarPresenter presenter;
    @BindView(R.id.carsInGarage)
    RecyclerView garageCarsRecycler;
    private SwitchCarAdapter adapter;
    private TransparentProgressDialog progressDialog;
    /**
     * Holds only the onStart subscriptions; clear() unsubscribes them but, unlike unsubscribe(),
     * lets the next onStart add new ones.
     */
    private final CompositeSubscription startSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_car);
        // A vertical list; false keeps it in normal, non-reversed order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.garageCarsRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        this.garageCarsRecycler.addItemDecoration(decoration);
        this.adapter = new SwitchCarAdapter();
        // Taps on adapter rows reach onVehicleClicked through this listener.
        this.adapter.listener = VehicleClickListener.create(this);
        this.garageCarsRecycler.setAdapter(this.adapter);
        // The component is built with this activity as the view, so the presenter's callbacks come
        // back to the methods below.
        this.presenter = ((ConnectedApplication) getApplicationContext()).appComponent.component(new SwitchCarComponent.PresenterModule(this)).getPresenter();
    }

    // Called when a vehicle in the list is tapped
    static void onVehicleClicked(SwitchCarActivity activity, GarageVehicle vehicle) {
        // The tap only updates the selection; showSelectedVehicle finds the vehicle's index by id.
        activity.presenter.activity.showSelectedVehicle(vehicle);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_switch_car;
    }

    @OnClick
    void save() {
        SwitchCarPresenter presenter = this.presenter;
        SwitchCarAdapter adapter = this.adapter;
        // Nothing is selected yet; a stale index after a garage reload would still throw here.
        if (adapter.selectedPosition < 0) {
            return;
        }
        // selectedPosition indexes the adapter garage's current list, which showSelectedVehicle
        // may have reordered.
        GarageVehicle vehicle = adapter.garage.getVehicles().get(adapter.selectedPosition);
        // Ask for confirmation only when another vehicle than the current one was chosen
        if (presenter.currentVehicle != null && !presenter.currentVehicle.getVehicleId().equals(vehicle.getVehicleId())) {
            CompositeSubscription subscriptions = presenter.subscriptions;
            BaseDialog dialog = BooleanDialog.createWithTexts(presenter.activity.getString(R.string.dialog_switch_car_title),
                    presenter.activity.getString(R.string.dialog_switch_car_message),
                    presenter.activity.getString(R.string.dialog_accept),
                    presenter.activity.getString(R.string.dialog_cancel));
            dialog.show(presenter.activity.getSupportFragmentManager(), "dialog_fragment");
            // The dialog's answer is wrapped as an Observable. The subscription goes into the
            // presenter's set, not startSubscriptions, so onStop does not cancel it.
            subscriptions.add(Observable.create(DialogResultOnSubscribe.create(dialog))
                    .subscribe(SafeObserver.e("show switch car dialog issue",
                    StateStatusAction.create(presenter, vehicle))));
            // The screen stays open; any further step is left to StateStatusAction once the answer
            // arrives.
            return;
        }
        presenter.activity.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SwitchCarPresenter presenter = this.presenter;
        this.startSubscriptions.add(presenter.garageProvider.getGarage()
                .subscribe(SafeObserver.e("Querying garage failed!", ShowGarageAction.create(presenter.activity))));
        // Connection events are moved to the main thread, using the standard Rx buffer size,
        // before they touch the adapter.
        this.startSubscriptions.add(presenter.dongleProvider.checkVehicleConnectionStatus().observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("Problem vehicle connected status", VehicleConnectionAction.create(presenter.activity))));
        this.startSubscriptions.add(presenter.garageProvider.getGarageVehicle()
                .subscribe(SafeObserver.e("Can't get garage vehicle", SelectVehicleAction.create(presenter))));
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop so no garage or status update reaches the adapter while
        // stopped.
        this.startSubscriptions.clear();
        super.onStop();
    }

    @Override
    public final void showGarage(Garage garage) {
        // The previous garage's vehicle list is emptied before the adapter takes the new garage.
        this.adapter.garage.getVehicles().clear();
        this.adapter.garage = garage;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onVehicleConnectionChanged(VehicleConnectionEvent connectionStatus) {
        this.adapter.connectionEvent = connectionStatus;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void showSelectedVehicle(GarageVehicle vehicle) {
        SwitchCarAdapter switchCarAdapter = this.adapter;
        List<GarageVehicle> vehicles = switchCarAdapter.garage.getVehicles();
        String vehicleId = vehicle.getVehicleId();
        // Reset first, so a vehicle not found in the list leaves nothing selected and save returns
        // early.
        switchCarAdapter.selectedPosition = -1;
        for (int i = 0; i < switchCarAdapter.garage.getVehicles().size(); i++) {
            if (vehicleId.equalsIgnoreCase(vehicles.get(i).getVehicleId())) {
                switchCarAdapter.selectedPosition = i;
                break;
            }
        }
        // The first time, move the selected vehicle to the top of the list
        if (!switchCarAdapter.enabled && switchCarAdapter.selectedPosition > 0) {
            vehicles.add(0, vehicles.remove(switchCarAdapter.selectedPosition));
            switchCarAdapter.notifyDataSetChanged();
            switchCarAdapter.selectedPosition = 0;
        }
        switchCarAdapter.enabled = true;
    }

    @Override
    public final void showVehicle(GarageVehicle vehicle) {
        // Only stored; the adapter uses it on its next redraw.
        this.adapter.selectedVehicle = vehicle;
    }

    @Override
    public final void showProgressDialog() {
        SwitchCarPresenter presenter = this.presenter;
        TransparentProgressDialog dialog = new TransparentProgressDialog();
        dialog.show(presenter.activity.getSupportFragmentManager(), "progressDialog");
        this.progressDialog = dialog;
    }

    @Override
    public final void hideProgressDialog() {
        // Dismisses through the presenter's helper, then drops the reference so a later dismiss
        // has nothing stale to act on.
        SwitchCarPresenter.dismissProgressDialog(this.progressDialog);
        this.progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed first, then any progress dialog still showing is dismissed.
        this.presenter.close();
        TransparentProgressDialog.dismissSafely(this.progressDialog);
        this.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, so a pending selection is discarded without a
        // confirmation dialog.
        this.presenter.activity.finish();
    }

    /**
     * Adapts the adapter's untyped Action1 click callback by casting the item to GarageVehicle.
     */
    private static final class VehicleClickListener implements Action1 {
        private final SwitchCarActivity activity;

        private VehicleClickListener(SwitchCarActivity activity) {
            this.activity = activity;
        }

        public static VehicleClickListener create(SwitchCarActivity activity) {
            return new VehicleClickListener(activity);
        }

        @Override
        public final void call(Object vehicle) {
            SwitchCarActivity.onVehicleClicked(this.activity, (GarageVehicle) vehicle);
        }
    }
}
