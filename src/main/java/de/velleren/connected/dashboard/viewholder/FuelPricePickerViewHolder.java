/*
 * Dashboard card that shows the current vehicle's fuel type in its title and lets the user pick a
 * fuel price. bind reads the garage vehicle's fuel-type criteria, writes the value into the title,
 * then loads a price stored in SharedPreferences under a per-vehicle key, falling back to
 * CustomNumberPicker's default, and hands it to the picker in hundredths. The picker reports
 * changes back through setValue, which writes to the same key, so bind and setValue share one
 * stored integer. Tapping the close icon disables the bound item and emits it on the item's update
 * stream.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.utils.CustomNumberPicker;
import de.velleren.connected.utils.NumberPickerViewContract;

import rx.Observable;

import timber.log.Timber;

public class FuelPricePickerViewHolder extends BaseDashboardViewHolder implements NumberPickerViewContract {
    @BindView(R.id.dashboardFuelPricePickerClose)
    ImageView closeFuelPickerImageView;
    @BindView(R.id.currentFuelPriceTextView)
    TextView fuelPriceTitle;
    @BindView(R.id.currentFuelPriceNumberPicker)
    CustomNumberPicker fuelPricePicker;

    final GarageProvider garageProvider;
    final AccountProvider accountProvider;
    final Context context;
    /**
     * Set only when an enabled item is bound; closeTheView dereferences it, so it is null until
     * such a bind has happened.
     */
    private FuelPricePickerItem fuelPriceItem;
    final SharedPreferences preferences;

    public FuelPricePickerViewHolder(final View itemView, final GarageProvider gp, final AccountProvider accountProvider,
                                     final SharedPreferences sharedPreferences) {
        super(itemView);
        garageProvider = gp;
        this.accountProvider = accountProvider;
        preferences = sharedPreferences;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(final DashboardItem item) {
        // A disabled item leaves the views and fuelPriceItem exactly as an earlier bind left them.
        if (!item.enabled) {
            return;
        }
        fuelPriceItem = (FuelPricePickerItem) item;

        // If the vehicle has no fuel-type criteria, the filter drops the value, and neither the
        // title nor the picker is updated for this bind.
        garageProvider.getGarageVehicle()
                .map(garageVehicle -> garageVehicle.getVehicleClassification(VehicleIdentUtils.getFirstOemCode()).getFuelTypeCriteria())
                .filter(fuelTypeCriteria -> fuelTypeCriteria != null)
                .map(Criteria::getValue)
                .map(s -> {
                    fuelPriceTitle.setText(context.getString(R.string.more_general_current_fuel_price_title, s));
                    return s;
                })
                .flatMap(ignored -> {
                    // The price is persisted per vehicle in hundredths
                    final GarageVehicle garageVehicleSimple = garageProvider.getGarageVehicleSimple();
                    final int persistedFuelPrice = preferences.getInt("PERSISTED_FUEL_PRICE" +
                            (garageVehicleSimple != null ? garageVehicleSimple.getVehicleId() : ""), -1);
                    Timber.tag("Currency").d("persited fuel price: %s", persistedFuelPrice);
                    // Only positive stored values count: -1, the getInt default when nothing is
                    // stored, and 0 both fall through to the default price, while a stored 150
                    // yields 1.5f.
                    if (persistedFuelPrice > 0) {
                        return Observable.just(persistedFuelPrice / 100f);
                    } else {
                        return Observable.just(CustomNumberPicker.getDefaultFuelPrice(garageProvider.getGarageVehicleSimple(), accountProvider));
                    }
                })
                .subscribe(SafeObserver.d("Problem getting current fuel type!", currentFuelPrice -> {
                    Timber.tag("Currency").d("Final fuel price: %s", currentFuelPrice);
                    // Converts back to hundredths, so 1.5f becomes 150, the unit setValue stores;
                    // this holder is passed as the picker's callback for changes.
                    fuelPricePicker.bind((int) (currentFuelPrice * 100), this, accountProvider.getTenantConfiguration().localeData);
                }));

    }

    @OnClick(R.id.dashboardFuelPricePickerClose)
    void closeTheView() {
        // Marks the item disabled before emitting it, so whatever consumes updateStream sees the
        // new state.
        fuelPriceItem.enabled = false;
        fuelPriceItem.updateStream.onNext(fuelPriceItem);
    }

    @Override
    public final void setValue(final int value) {
        Timber.tag("Currency").d("onValueChanged, %s", value);
        final SharedPreferences.Editor editor = preferences.edit();
        final GarageVehicle garageVehicleSimple = garageProvider.getGarageVehicleSimple();
        // Uses the same key as bind, so a value written here is read back as the persisted price
        // for this vehicle.
        editor.putInt("PERSISTED_FUEL_PRICE" + (garageVehicleSimple != null ? garageVehicleSimple.getVehicleId() : ""), value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later bind reads the new value without waiting.
        editor.apply();
    }
}
