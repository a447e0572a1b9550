/*
 * Lets the user view and set a fuel price for the current garage vehicle. On create, the vehicle's
 * fuel type is read and written into the title text. The price then starts from a stored value or
 * a default before it is handed to the number picker. The picker reports changes back through
 * setValue, which stores them under the same per-vehicle key that the start-up chain reads.
 */
package de.velleren.connected.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.utils.CustomNumberPicker;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.NumberPickerViewContract;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@HideKeyboardInterface
public class FuelPriceActivity extends BaseActivity implements NumberPickerViewContract {
  @BindView(R.id.currentFuelPriceNumberPicker) CustomNumberPicker currentFuelPriceNumberPicker;
  @BindView(R.id.currentFuelPriceTextView) TextView currentFuelPriceTextView;

  @Preferences @Inject SharedPreferences preferences;
  @Inject GarageProvider garageProvider;
  @Inject AccountProvider accountProvider;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_fuel_price);
    // If the vehicle has no fuel type criteria, the filter drops the item, so neither the title
    // nor the picker is filled.
    garageProvider.getGarageVehicle()
        .map(garageVehicle -> garageVehicle.getVehicleClassification(VehicleIdentUtils.getFirstOemCode()).getFuelTypeCriteria())
        .filter(criteria -> criteria != null)
        .map(Criteria::getValue)
        .map(fuelType -> {
          currentFuelPriceTextView.setText(getString(R.string.more_general_current_fuel_price_title, fuelType));
          return fuelType;
        })
        .flatMap(fuelType -> {
          final GarageVehicle garageVehicle = garageProvider.getGarageVehicleSimple();
          // Prices are stored as whole hundredths, keyed by the vehicle id, or with no suffix when
          // there is no vehicle; -1 marks a missing entry.
          final int persistedFuelPriceInt =
              preferences.getInt("PERSISTED_FUEL_PRICE" + (garageVehicle != null ? garageVehicle.getVehicleId() : ""), -1);
          Timber.tag("Currency").i("persisted fuel price: %s", persistedFuelPriceInt);

          // A stored 159 becomes 1.59; a stored 0 or the missing-entry -1 falls through to the
          // default price instead.
          if (persistedFuelPriceInt > 0) {
            return Observable.just(persistedFuelPriceInt / 100.0f);
          } else {
            return Observable.just(CustomNumberPicker.getDefaultFuelPrice(garageProvider.getGarageVehicleSimple(), accountProvider));
          }
        })
        .subscribe(SafeObserver.d("Problem getting current fuel type!", finalFuelPrice -> {
          Timber.tag("Currency").i("Final fuel price: %s", finalFuelPrice);
          // The float is scaled back to hundredths for the picker; the int cast truncates instead
          // of rounding.
          currentFuelPriceNumberPicker.bind((int) ((float) finalFuelPrice * 100), this, accountProvider.getTenantConfiguration().localeData);
        }));
  }

  @Override
  protected final int getToolbarTitleRes() {
    return R.string.more_general_fuel_price_title;
  }

  @Override
  public final void setValue(final int value) {
    Timber.tag("Currency").i("onValueChanged, %s", value);

    final SharedPreferences.Editor edit = preferences.edit();
    final GarageVehicle garageVehicle = garageProvider.getGarageVehicleSimple();
    // The key must match the one read in onCreate or stored prices are never found again; apply
    // writes in the background.
    edit.putInt("PERSISTED_FUEL_PRICE" + (garageVehicle != null ? garageVehicle.getVehicleId() : ""), value);
    edit.apply();
  }
}
