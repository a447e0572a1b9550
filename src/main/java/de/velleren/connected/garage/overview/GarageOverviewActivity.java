/*
 * Shows the user's garage as a vertical list of vehicles, or an empty-state panel when there are
 * no cars. The activity is the passive view for GarageOverviewPresenter. It forwards lifecycle
 * calls (onResume, onDestroy) and clicks (add car, switch car, list item) to the presenter. The
 * presenter calls back through the GarageOverviewViewInterface methods to refill the list, toggle
 * the toolbar switch icon, pass connection and default-car state to the adapter, or open a dialog.
 * The presenter is obtained in onCreate and closed in onDestroy, so it lives exactly as long as
 * this activity instance.
 */
package de.velleren.connected.garage.overview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.garage.GarageAdapter;
import de.velleren.connected.utils.DividerItemDecoration;
import de.velleren.connected.utils.dialog.CustomDialogFragment;

@IdentLock
public final class GarageOverviewActivity extends BaseActivity implements GarageOverviewViewInterface {


    /**
     * Assigned in onCreate, so any presenter call made before onCreate has run would hit null.
     */
    GarageOverviewPresenter presenter;
    @BindView(R.id.garageCarsRecycler)
    RecyclerView garageCarsRecycler;
    @BindView(R.id.garageNoCarsRoot)
    LinearLayout garageNoCarsRoot;
    @BindView(R.id.toolbarRightIcon)
    ImageView switchCarIcon;
    private GarageAdapter garageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_garage_overview);

        // The presenter is requested with a module wrapping this activity, so the presenter
        // receives this instance as its view.
        presenter = ((ConnectedApplication) getApplicationContext()).appComponent
                .component(new GarageOverviewComponent.PresenterModule(this)).getPresenter();

        garageCarsRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        garageCarsRecycler.setLayoutManager(linearLayoutManager);
        // The adapter reports clicks as a plain Object; the cast assumes every item it reports is
        // a GarageVehicle, and any other type would throw ClassCastException here.
        garageAdapter = new GarageAdapter(o -> {
            GarageVehicle garageVehicle = (GarageVehicle) o;
            presenter.onGarageItemClick(garageVehicle);
        });
        garageCarsRecycler.setAdapter(garageAdapter);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        garageCarsRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_garage;
    }

    @OnClick(R.id.garageAddCar)
    void addCarClick() {
        presenter.addCarClick();
    }

    @OnClick(R.id.toolbarRightIcon)
    void switchCar() {
        presenter.switchCarClick();
    }

    @Override
    public void showGarage(Garage garage) {
        int numberOfCars = garage.getVehicles().size();
        garageCarsRecycler.setVisibility(View.VISIBLE);
        garageNoCarsRoot.setVisibility(View.INVISIBLE);
        // The switch icon only makes sense with a choice: 2 vehicles gives VISIBLE, while 1 gives
        // INVISIBLE.
        switchCarIcon.setVisibility(numberOfCars > 1 ? View.VISIBLE : View.INVISIBLE);
        garageAdapter.setGarage(garage);
    }

    @Override
    public void showEmptyGarage() {
        // GONE removes the list from layout entirely, while the icon stays INVISIBLE and keeps its
        // toolbar slot.
        garageCarsRecycler.setVisibility(View.GONE);
        garageNoCarsRoot.setVisibility(View.VISIBLE);
        switchCarIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVehicleConnectionEvent(VehicleConnectionEvent vehicleConnectionEvent) {
        garageAdapter.setVehicleConnectionEvent(vehicleConnectionEvent);
    }

    @Override
    public void showVehicleOptions(GarageVehicle defaultCar) {
        garageAdapter.defaultCar(defaultCar);
    }

    @Override
    public void showDongleRequiredMessage() {
        CustomDialogFragment dialogFragment =
                CustomDialogFragment.createWithResources(this,
                        R.string.dialog_car_switch_denied_title,
                        R.string.dialog_car_switch_denied_message,
                        R.string.dialog_ok, 0, null);
        dialogFragment.show(getSupportFragmentManager(), "switchDenied");
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed before the base class tears down, while the activity is still a
        // valid view for it.
        presenter.close();
        super.onDestroy();
    }
}
