/*
 * Compound view with decrement and increment buttons around a text showing an integer value in
 * hundredths: 1499 is passed to the formatter as 14.99 with the current locale. bind must come
 * first, because it stores the presenter and locale and builds a NumberPickerValueHandler over the
 * two buttons. onIncrement and onDecrement take each new value, refresh the text and pass the raw
 * integer to the presenter. A static helper picks a default fuel price from the tenant
 * configuration by the car's fuel type code.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.setup.VehicleIdentUtils;

public class CustomNumberPicker extends RelativeLayout implements NumberPickerValueHandler.CounterListener, Disposable {
    private final TextView valueText;
    private final ImageView decrementButton, incrementButton;
    private NumberPickerValueHandler valueHandler;
    private NumberPickerViewContract viewContract;
    private String locale;

    public CustomNumberPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.merge_custom_number_picker, this, true);

        // Lookup by position depends on the merge layout: its first child must be a RelativeLayout
        // holding the decrement button, value text and increment button in that order, or the
        // casts fail.
        final RelativeLayout viewGroup = (RelativeLayout) getChildAt(0);
        decrementButton = (ImageView) viewGroup.getChildAt(0);
        valueText = (TextView) viewGroup.getChildAt(1);
        incrementButton = (ImageView) viewGroup.getChildAt(2);
    }

    /**
     * Get default fuel price for car
     *
     * @param car selected car
     * @param accountProvider AccountProvider
     * @return default fuel price of car
     */
    public static float getDefaultFuelPrice(final GarageVehicle car, AccountProvider accountProvider) {
        // Index 2 is the result when car is null, when the code is missing, empty or not all
        // digits, and for any code other than 1 or 2. Code 1 maps to index 0 and code 2 to index
        // 1, so the array needs at least three entries. For example, code "07" parses to 7 and
        // gives index 2.
        float fuelPrice = (float) accountProvider.getTenantConfiguration().defaultFuelPrice[2];
        if (car != null) {
            final Criteria criteriaFuelType = car.getVehicleClassification(VehicleIdentUtils.getFirstOemCode()).getFuelTypeCriteria();
            // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty check is
            // what keeps "" away from parseInt.
            if (criteriaFuelType != null && criteriaFuelType.getCode() != null && !criteriaFuelType.getCode().isEmpty()
                    && TextUtils.isDigitsOnly(criteriaFuelType.getCode())) {
                int fuelCode = Integer.parseInt(criteriaFuelType.getCode());
                switch (fuelCode) {
                    case 1:
                        fuelPrice = (float) accountProvider.getTenantConfiguration().defaultFuelPrice[0];
                        break;
                    case 2:
                        fuelPrice = (float) accountProvider.getTenantConfiguration().defaultFuelPrice[1];
                        break;
                    default:
                        fuelPrice = (float) accountProvider.getTenantConfiguration().defaultFuelPrice[2];
                        break;
                }
            }
        }
        return fuelPrice;
    }

    public final void bind(int initialValue, NumberPickerViewContract presenter, String locale) {
        viewContract = presenter;
        this.locale = locale;
        // Dividing by 100.0 keeps the fraction: 1499 gives 14.99, where integer division would
        // give 14.
        final double value = initialValue / 100.0;
        valueText.setText(StringTools.formatWithOptions(value, Format.DEFAULT, false, locale));
        setupValueHandler(initialValue);
    }

    private void setupValueHandler(final int initialValue) {
        NumberPickerValueHandler.Builder builder = new NumberPickerValueHandler.Builder();

        builder.increaseButton = incrementButton;
        builder.decreaseButton = decrementButton;
        builder.initialValue = initialValue;
        // The range 0 to 10000 in hundredths displays as 0.00 to 100.00, and each step moves by 1,
        // that is 0.01.
        builder.minValue = 0;
        builder.maxValue = 10000;
        builder.delay = 75;
        builder.step = 1;
        // This view implements NumberPickerValueHandler.CounterListener, whose onIncrement and
        // onDecrement below take the new values.
        builder.picker = this;

        valueHandler = new NumberPickerValueHandler(builder);
    }

    /**
     * Set initial value to number picker
     */
    public void setInitialValue(int aInitialValue, String aLocale) {
        // Before bind or after close there is no handler, so only the text changes. aLocale
        // formats this text only; later steps still use the locale given to bind.
        if (valueHandler != null) {
            valueHandler.value = aInitialValue;
        }
        final double value = aInitialValue / 100.0;
        valueText.setText(StringTools.formatWithOptions(value, Format.DEFAULT, false, aLocale));
    }

    @Override
    public final void onIncrement(final int nextValue) {
        final double nextValueDouble = nextValue / 100.0;
        valueText.setText(StringTools.formatWithOptions(nextValueDouble, Format.DEFAULT, false, locale));
        // The presenter is null until bind, so steps before then only update the text.
        if (viewContract != null) {
            viewContract.setValue(nextValue);
        }
    }

    @Override
    public final void onDecrement(final int nextValue) {
        final double nextValueDouble = nextValue / 100.0;
        valueText.setText(StringTools.formatWithOptions(nextValueDouble, Format.DEFAULT, false, locale));
        if (viewContract != null) {
            viewContract.setValue(nextValue);
        }
    }

    @Override
    public void close() {
        // After close, setInitialValue updates only the text.
        valueHandler = null;
    }
}
