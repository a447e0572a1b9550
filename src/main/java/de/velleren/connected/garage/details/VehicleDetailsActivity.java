/*
 * Shows one vehicle's details in a vertical RecyclerView whose adapter comes from a
 * VehicleDetailsPresenter. onCreate builds the presenter from a Dagger subcomponent that receives
 * this activity as its view. Each onResume loads the vehicle named by the "key_vehicle_id" intent
 * extra, and each onPause releases the presenter's subscriptions, so loading and release alternate
 * with visibility. onDestroy closes the presenter, and the presenter reaches the list only through
 * setAdapter.
 */
package de.velleren.connected.garage.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;

public class VehicleDetailsActivity extends BaseActivity implements VehicleDetailsViewInterface {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private VehicleDetailsPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car_details);
    // The application context must be a ConnectedApplication, or this cast throws;
    // PresenterModule(this) is what lets the presenter call back into setAdapter.
    VehicleDetailsComponent vdc = ((ConnectedApplication) getApplicationContext()).appComponent
        .component(new VehicleDetailsComponent.PresenterModule(this));
    presenter = vdc.getPresenter();
    // Tells RecyclerView that adapter changes do not alter its own size, so content updates skip a
    // full relayout.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  }

  @Override protected final int getToolbarTitleRes() {
    return R.string.title_activity_car_details;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the details after the user returns from another screen;
    // a missing extra passes null to loadVehicle.
    presenter.loadVehicle(getIntent().getStringExtra("key_vehicle_id"));
  }

  @Override
  protected void onPause() {
    presenter.releaseSubscriptions();
    super.onPause();
  }

  @OnClick
  void editCarClick() {
    presenter.editCar(getIntent().getStringExtra("key_vehicle_id"));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only requestCode 1 with RESULT_OK closes this screen; any other result, including a cancel,
    // leaves it open.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    presenter.close();
    super.onDestroy();
  }

  @Override public final void setAdapter(VehicleDetailsAdapter adapter) {
    // The first adapter is attached with setAdapter; later ones go through swapAdapter with true,
    // which also drops the views held for reuse.
    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
      return;
    }
    // An adapter is already attached: swap it instead of resetting the list
    recyclerView.swapAdapter(adapter, true);
  }
}
