/*
 * Shows the identified vehicle and lets the user choose one car from the garage's dongle-less cars
 * to upgrade. onCreate marks the upgrade as started in a shared process-state singleton and wires
 * the list adapter, whose selection callback enables or dims the accept button. It then gets the
 * presenter from the application component and passes it the vehicle from the intent. onStart asks
 * the presenter to load the garage, which showGarage displays, and accept passes the adapter's
 * selection plus presenter.vehicle to presenter.startUpgrade. Back presses and teardown also go
 * through the presenter.
 */
package de.velleren.connected.garage.upgradecar;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.TripLock;
import de.velleren.connected.utils.DividerItemDecoration;
import de.velleren.connected.utils.ToolbarExtraView;

@IdentLock
@TripLock
public final class UpgradeCarActivity extends BaseActivity implements UpgradeCarViewInterface {
    @BindView(R.id.noDongleCarsList)
    RecyclerView noDongleCarsRecyclerView;

    @BindView(R.id.currentCar)
    ConstraintLayout currentIdentCarLayout;

    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView acceptToolbar;

    private UpgradeCarPresenter presenter;
    private NoDongleCarAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upgrade_car);

        // Runs on every onCreate, so a recreated activity, for example after rotation, calls
        // startUpgrade again on the same singleton.
        UpgradeVehicleProcessState.getInstance().startUpgrade();

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        noDongleCarsRecyclerView.setLayoutManager(layoutManager);
        final RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this);
        noDongleCarsRecyclerView.addItemDecoration(itemDecoration);
        // Each selection change enables the accept button when a car is selected, else disables it
        adapter = new NoDongleCarAdapter(selectedVehicle -> {
            // Reads the adapter's current selection rather than the callback argument, so the
            // button follows whatever the adapter holds after the change.
            if (adapter.selectedVehicle == null) {
                if (acceptToolbar.isEnabled()) {
                    acceptToolbar.setEnabled(false);
                    // 0.33 alpha is the dimmed look of a disabled button; 1f below restores full
                    // opacity.
                    acceptToolbar.setAlpha(0.33f);
                }
            } else {
                if (!acceptToolbar.isEnabled()) {
                    acceptToolbar.setEnabled(true);
                    acceptToolbar.setAlpha(1f);
                }
            }
        });
        noDongleCarsRecyclerView.setAdapter(adapter);

        // The cast needs the application to be ConnectedApplication; the module wraps this
        // activity so the presenter is built with it as its view.
        presenter = ((ConnectedApplication) getApplicationContext()).appComponent.component(new UpgradeCarComponent.PresenterModule(this)).getPresenter();
        // May be null if the extra is missing; showVehicle then hides the header instead of
        // failing.
        final Vehicle vehicle = getIntent().getParcelableExtra("vehicleIdent");
        presenter.vehicle = vehicle;
        showVehicle(vehicle);

        // No car is selected yet, so accept starts disabled until the adapter callback enables it.
        if (acceptToolbar.isEnabled()) {
            acceptToolbar.setEnabled(false);
            acceptToolbar.setAlpha(0.33f);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, for example after returning
        // from adding a car, so the list is reloaded.
        presenter.loadNoDongleGarage();
    }

    @OnClick(R.id.addNewCarLayout)
    void addNewCar() {
        // A missing "from_automatic" extra counts as false.
        presenter.showAddNewCarWorksheet(getIntent().getBooleanExtra("from_automatic", false));
    }

    @OnClick(R.id.toolbarRightIcon)
    void acceptSelection() {
        // The button is enabled only while the adapter has a selection, so this normally passes a
        // non-null vehicle.
        presenter.startUpgrade(adapter.selectedVehicle, presenter.vehicle);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_upgrade_car;
    }

    @Override
    public void showGarage(Garage garage) {
        adapter.setGarage(garage);
        // Redraws the whole list because the garage is replaced as a whole.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVehicle(Vehicle vehicle) {
        if (vehicle != null) {
            currentIdentCarLayout.setVisibility(View.VISIBLE);

            final TextView carNameTextView = (TextView) currentIdentCarLayout.findViewById(R.id.dropDownItemCarBaseInfo);
            carNameTextView.setText(vehicle.getBaseCarInfo());

            final ImageView isCarOnImageView = (ImageView) currentIdentCarLayout.findViewById(R.id.car_on_off_view);
            // The header always uses the car_on icon, whatever the vehicle's state.
            isCarOnImageView.setImageResource(R.drawable.car_on);
        } else {
            currentIdentCarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish here; the presenter's
        // checkForCancel handles the back press.
        presenter.checkForCancel();
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter before the base teardown runs.
        presenter.close();
        super.onDestroy();
    }

}
