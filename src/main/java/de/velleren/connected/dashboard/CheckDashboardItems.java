/*
 * Static helpers that write last-trip values into dashboard text views, each combining a localized
 * title with a formatted value and unit. One helper also returns a fixed muted text color.
 */
package de.velleren.connected.dashboard;

import android.content.Context;
import android.widget.TextView;

import com.bosch.CDLSDK.model.Timestamp;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.LiveFormatterTimeResult;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

public class CheckDashboardItems {
    public static void showLastTripMileage(TextView titleView, Context context, double mileage) {
        String title = context.getString(R.string.dashboard_last_trip_mileage);
        // Mileage is converted and rounded before formatting, and the unit text carries its own
        // leading space.
        titleView.setText(TextTools.formatTitledValue(title, " " + Unit.MILEAGE.toString(), context.getResources(), StringTools.formatConvertedWithFormat(mileage, Unit.MILEAGE, Format.ROUND)));
    }

    public static void showLastTripDuration(TextView titleView, Context context, Timestamp timestamp) {
        // formatElapsed chooses both the number and the time unit, and the unit is abbreviated for
        // display.
        LiveFormatterTimeResult result = LiveFormatter.formatElapsed(timestamp.getMilliseconds(), context);
        String title = context.getString(R.string.dashboard_last_trip_duration);
        titleView.setText(TextTools.formatTitledMeasurement(title, LiveFormatterTimeResult.abbreviate(result.unit), titleView.getResources(), result.value));
    }

    public static void showLastTripDistance(TextView titleView, Context context, double distance, String minDistance) {
        // Values below 1 are shown in metres: 0.5 becomes the string 500.0 before
        // formatScaledDouble applies minDistance. Values of 1.0 and above stay in the distance
        // unit, and negative values also take the metre branch.
        if (distance < 1.0d) {
            titleView.setText(TextTools.formatTitledMeasurement(context.getString(R.string.dashboard_last_trip_distance_title), "m", titleView.getResources(), LiveFormatter.formatScaledDouble(Double.toString(1000.0d * distance), minDistance)));
        } else {
            titleView.setText(TextTools.formatTitledMeasurement(context.getString(R.string.dashboard_last_trip_distance_title), Unit.DISTANCE.toString(), titleView.getResources(), LiveFormatter.formatScaledDouble(Double.toString(distance), minDistance)));
        }
    }

    public static int getMutedTextColor() {
        return -10066330;
    }
}
