/*
 * Shows or hides the dashboard's mileage row and, when a mileage range is given, fills its text
 * from that range. execute reads the visibility flag and the range captured by the constructor and
 * writes both into views on the passed DashboardActivity. It picks one of two string resources,
 * depending on how wide the range is.
 */
package de.velleren.connected.dashboard.commands;

import android.view.View;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.MileageRange;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.DashboardAdapter;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.command.ActivityCommand;

public class DashboardShowMileageCommand extends ActivityCommand<DashboardAdapter, DashboardActivity> {

    private final boolean visible;
    private final MileageRange mileage;

    public DashboardShowMileageCommand(boolean show, MileageRange mileage) {
        this.visible = show;
        this.mileage = mileage;
    }

    @Override
    public final void execute(DashboardActivity activity) {
        DashboardActivity dashboardActivity = activity;
        boolean show = this.visible;
        MileageRange mileage = this.mileage;
        // Visibility is applied before and independently of the range, so a null mileage still
        // toggles the row but leaves its previous text in place.
        dashboardActivity.mileageLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mileage != null) {
            // range narrower than one kilometre: show only the upper bound
            if (Math.abs(mileage.getMax(DistanceValue.Unit.KILOMETER) - mileage.getMin(DistanceValue.Unit.KILOMETER)) < 1.0d) {
                dashboardActivity.mileageTextView.setText(String.format(dashboardActivity.getString(R.string.mileage_input_lower), new Object[]{StringTools.formatConvertedWithUnitAndFormat(mileage.getMax(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.FLOOR)}));
            } else {
                // Example: min 10.2 km and max 15.8 km differ by 5.6. The min is formatted with
                // Format.ROUND and without a unit, and the max with Format.FLOOR and a unit, so
                // the string resource carries the unit once, after the upper bound.
                dashboardActivity.mileageTextView.setText(String.format(dashboardActivity.getString(R.string.refuel_mileage_input_between), new Object[]{StringTools.formatConvertedWithFormat(mileage.getMin(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.ROUND), StringTools.formatConvertedWithUnitAndFormat(mileage.getMax(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.FLOOR)}));
            }
        }
        Object[] args = new Object[1];
        args[0] = Boolean.valueOf(visible);
    }
}
