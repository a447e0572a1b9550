/*
 * Shows one list of ident options and turns a tap into the next manual ident step.
 * onBindViewHolder fills each row and routes its tap to onOptionClick. onOptionClick records the
 * option in the shared Vehicle under the first OEM code and starts the next activity with that
 * vehicle as the KEY_VEHICLE_IDENT extra. The clicked flag is shared by all rows, so after one
 * accepted tap every later tap on any row returns early while it stays true.
 */
package de.velleren.connected.setup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bosch.CDLSDK.model.cars.Option;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.R;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.Arrays;
import java.util.List;

/**
 * List of the options of one manual ident step ("BRAND" or "YEAR"). A tap writes the option into
 * the vehicle's first OEM criteria and opens the next step: the year list after the brand, the
 * remaining criteria after the year. clicked blocks a second tap until the screen is stopped.
 */
public class OptionTypesAdapter extends RecyclerView.Adapter<OptionTypesAdapter.OptionViewHolder> {

    /**
     * Key of the intent extra that carries the updated vehicle to the next step.
     */
    static final String KEY_VEHICLE_IDENT = "vehicleIdent";

    private final List<Option> options;
    private final Vehicle vehicle;
    private final String type;
    private final List<String> supportedBrands;
    /**
     * Boxed Boolean starting false; the first accepted tap sets it, and while it is true
     * onOptionClick returns before touching the vehicle.
     */
    Boolean clicked = false;

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        OptionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textOptionType);
        }
    }

    public OptionTypesAdapter(List<Option> options, Vehicle vehicle, String type) {
        // An empty brand array means no option ever matches, so every row uses the normal
        // typeface.
        this(options, vehicle, type, new String[0]);
    }

    /** Brands listed in supportedBrands are shown in bold. */
    public OptionTypesAdapter(List<Option> options, Vehicle vehicle, String type, String[] supportedBrands) {
        this.options = options;
        this.vehicle = vehicle;
        this.type = type;
        // Arrays.asList wraps the array, so contains() in onBindViewHolder compares each option
        // value with equals; a brand that differs only in case stays normal.
        this.supportedBrands = Arrays.asList(supportedBrands);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_option_type, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        final Option option = options.get(position);
        holder.textView.setText(option.getValue());
        // Bold only on an exact match, e.g. value "A" with supportedBrands {"A"}; the typeface is
        // set in both cases because a recycled holder would otherwise keep the bold style of its
        // previous row.
        holder.textView.setTypeface(null, supportedBrands.contains(option.getValue()) ? Typeface.BOLD : Typeface.NORMAL);
        // The lambda captures this row's option, so each rebind gives a recycled holder a listener
        // for its new item.
        holder.itemView.setOnClickListener(view -> onOptionClick(view.getContext(), option));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    final void onOptionClick(Context context, Option option) {
        if (clicked) {
            return;
        }
        clicked = true;
        // The criteria are fetched, or created and stored on the vehicle, before branching, so
        // both branches write into the object the vehicle carries.
        ClassificationCriteria criteria = vehicle.getClassificationCriteria(VehicleIdentUtils.getFirstOemCode());
        if (criteria == null) {
            criteria = new ClassificationCriteria();
            vehicle.setClassificationCriteria(VehicleIdentUtils.getFirstOemCode(), criteria);
        }
        Class<?> next;
        // Any type other than "BRAND", null included, is handled as the year step.
        if ("BRAND".equals(type)) {
            criteria.setBrandCriteria(VehicleIdentUtils.criteriaFromOption(option));
            next = VehicleIdentManualYearActivity.class;
        } else {
            criteria.setYearOfManufacturingCriteria(VehicleIdentUtils.criteriaFromOption(option));
            next = ManualVehicleIdentActivity.class;
        }
        // The vehicle goes into the intent after the criteria were written, so the next screen
        // receives the chosen option.
        Intent intent = new Intent(context, next).putExtra(KEY_VEHICLE_IDENT, vehicle);
        ActivityCompat.startActivity(context, intent, TransitionAnimation.slideOptions(context).toBundle());
    }
}
