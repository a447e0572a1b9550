/*
 * Shows the full trip summary page of the live dashboard: duration, distance, max and average
 * speed, and fuel used with average consumption. onCreateView inflates the layout, binds the view
 * fields through ButterKnife and fills every field with a placeholder. The hosting dashboard then
 * pushes data in through updateTrip and updateFuelResults, which only rewrite the bound text
 * views. onDestroyView releases the bindings, so the update methods need a live view.
 */
package de.velleren.connected.livedashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.trip.Trip;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.LiveFormatterTimeResult;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

/**
 * Fuel state lives across calls: hasFuelData gates when fuel is first drawn, and totalFuel and
 * avgFuel hold the last values shown.
 */
public class TripRecordFullFragment extends LiveFragment {
    private boolean hasFuelData = false;
    private Unbinder unbinder;
    /**
     * Starts at -1 but is always overwritten with a value of at least 0 before it is displayed.
     */
    private double totalFuel = -1;
    private double avgFuel = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Without a container there is nothing to attach to, so the fragment backs out of the
        // activity and returns no view.
        if (container == null) {
            getActivity().onBackPressed();
            return null;
        } else {
            view = inflater.inflate(R.layout.fragment_trip_full, container, false);
        }

        // Binding must come before the text calls below, which use the bound fields; the unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        TextTools.setHeadlineText(getActivity().getString(R.string.live_max), Unit.SPEED.toString(), this.tripMaxSpeed, LiveFormatter.getPlaceholder());
        TextTools.setHeadlineText(getActivity().getString(R.string.liva_trip), Unit.FUEL.toString(), this.tripFuel, LiveFormatter.getPlaceholder());
        TextTools.setHeadlineText(getString(R.string.live_screen_trip_details_duration), Unit.DURATION.toString(), this.tripDuration, "--");
        TextTools.setHeadlineText(getString(R.string.live_screen_trip_details_distance), Unit.DISTANCE_SHORT.toString(), this.tripDistance, LiveFormatter.getPlaceholder());
        TextTools.setNullableText(Unit.SPEED.toString(), this.tripAvgSpeed, LiveFormatter.getPlaceholder());
        TextTools.setNullableText(Unit.CONSUMPTION.toString(), this.tripAvgFuel, LiveFormatter.getPlaceholder());

        return view;
    }

    @Override
    public final void updateTrip(final Trip trip) {
        if (trip != null) {

            // The trip duration is multiplied by 1000 before formatting, so formatElapsed receives
            // milliseconds; 90 becomes 90000.
            LiveFormatterTimeResult duration = LiveFormatter.formatElapsed(trip.getDurationLive() * 1000L, getActivity());
            TextTools.setHeadlineText(getString(R.string.live_screen_trip_details_duration), LiveFormatterTimeResult.abbreviate(duration.unit), tripDuration, duration.value);
            // Distance is read in kilometres and then converted and formatted for the short
            // display.
            TextTools.setHeadlineText(getString(R.string.live_screen_trip_details_distance), LiveFormatter.getDistanceUnit(), tripDistance, StringTools.formatConvertedWithFormat(trip.getDistance().getValue(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, LiveFormatter.getShortFormat()));

            // A negative max speed shows the placeholder instead of a number.
            TextTools.setHeadlineText("MAX.", Unit.SPEED.toString(), tripMaxSpeed, trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) >= 0 ? StringTools.formatConvertedWithFormat(trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR), Unit.SPEED, Format.FLOOR) : LiveFormatter.getPlaceholder());

            // An infinite average speed is shown as a formatted 0 rather than being passed to the
            // formatter.
            if (!Double.valueOf(trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)).isInfinite()) {
                TextTools.setNullableText(Unit.SPEED.toString(), tripAvgSpeed, StringTools.formatConvertedWithFormat(trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR), Unit.SPEED, Format.SHORT));
            } else {
                TextTools.setNullableText(Unit.SPEED.toString(), tripAvgSpeed, StringTools.formatConvertedWithFormat(0, Unit.SPEED, Format.SHORT));
            }
        }
    }

    @Override
    public final void updateFuelResults(FuelResults results) {
        // A missing result or average is ignored and leaves the current display unchanged.
        if (results == null || results.getAvg() == null) {
            return;
        }
        // The trip is treated as running only while the activity's pager holds more than three
        // fragments; when it is not running, both fuel values are shown as 0.
        boolean running = ((LivedashboardActivity) getActivity()).pagerAdapter.fragments.size() > 3;
        if (hasFuelData) {
            // The total is used only if it is present, finite and not negative; otherwise 0 is
            // shown.
            if (running && results.getTotal() != null && !results.getTotal().isInfinite() && !(results.getTotal() < 0)) {
                totalFuel = results.getTotal();
            } else {
                totalFuel = 0;
            }
            if (running && !(results.getAvg() < 0) && !results.getAvg().isInfinite()) {
                avgFuel = results.getAvg();
            } else {
                avgFuel = 0;
            }
            TextTools.setNullableText(Unit.CONSUMPTION.toString(), tripAvgFuel, StringTools.formatConvertedWithFormat(avgFuel, Unit.CONSUMPTION, Format.SHORT));

            TextTools.setHeadlineText(getString(R.string.trip_live_screen_title), Unit.FUEL_SHORT.toString(), tripFuel, StringTools.formatConvertedWithFormat(totalFuel, Unit.FUEL, Format.SHORT));

            // The refuelling block stays hidden until the first call that draws fuel values.
            refuelingLayout.setVisibility(View.VISIBLE);
        } else {
            // fuel values are only shown once a first average above 0.01 was reported
            if (results.getAvg() > 0.01) {
                // The call that sets the flag draws nothing: an average of 5.2 only enables
                // display, and values appear from the next call on. An average of 0.005 leaves the
                // flag false.
                hasFuelData = true;
            }
        }
    }

    @Override
    public final void onFuelTypeChanged(boolean fuelType) {
    }


    /**
     * These view fields are filled by TripRecordFullFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.tripDuration) TextView tripDuration;
    @BindView(R.id.tripDistance) TextView tripDistance;
    @BindView(R.id.tripMaxSpeed) TextView tripMaxSpeed;
    @BindView(R.id.tripAvgSpeed) TextView tripAvgSpeed;
    @BindView(R.id.tripFuel) TextView tripFuel;
    @BindView(R.id.tripAvgFuel) TextView tripAvgFuel;
    @BindView(R.id.refuelingLayout) LinearLayout refuelingLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is cleared after use because a second unbind throws IllegalStateException.
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }


}
