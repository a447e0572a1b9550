/*
 * Turns a ConnectedVehicle into a two-column text summary: one string of captions and one of
 * values, joined with newlines so that line n of each column belongs together. buildVehicleSummary
 * calls appendIfPresent once for each classification field, then adds a VIN row.
 */
package de.velleren.connected.garage;

import android.content.Context;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import de.velleren.connected.R;
import de.velleren.connected.setup.VehicleIdentUtils;

public class VehicleDetailsParameters {
    public static String[] buildVehicleSummary(ConnectedVehicle connectedVehicle, Context context) {
        StringBuilder leftColumn = new StringBuilder();
        StringBuilder rightColumn = new StringBuilder();

        // A null vehicle, or one with no classification keys, yields two empty strings, and the
        // VIN is then skipped too.
        if (connectedVehicle != null && connectedVehicle.getClassificationKeys().size() > 0) {
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_brand2), connectedVehicle.getBrand(VehicleIdentUtils.getFirstOemCode()));
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_model), connectedVehicle.getModel(VehicleIdentUtils.getFirstOemCode()));
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_type), connectedVehicle.getType(VehicleIdentUtils.getFirstOemCode()));
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_fuel), connectedVehicle.getFuelType(VehicleIdentUtils.getFirstOemCode()));
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_year), connectedVehicle.getYear(VehicleIdentUtils.getFirstOemCode()));
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_power), connectedVehicle.getPower(VehicleIdentUtils.getFirstOemCode()));
            appendIfPresent(leftColumn, rightColumn, context.getString(R.string.add_car_capacity), connectedVehicle.getCapacity(VehicleIdentUtils.getFirstOemCode()));
            // Ends the last field row so the VIN caption starts on a new line. With no VIN, both
            // columns keep this trailing newline.
            if (leftColumn.toString().length() > 0) {
                leftColumn.append("\n");
                rightColumn.append("\n");
            }
            if (connectedVehicle.getVin() != null && connectedVehicle.getVin().length() > 0) {
                leftColumn.append(context.getString(R.string.add_car_vin));
                rightColumn.append(connectedVehicle.getVin());
            }
        }
        return new String[]{leftColumn.toString(), rightColumn.toString()};
    }

    /**
     * Skips only null values, so an empty string still adds a caption with a blank value. The
     * separator goes into both builders whenever the left one is non-empty, which keeps their line
     * counts equal: two present fields give two lines in each column with one newline between
     * them.
     */
    private static void appendIfPresent(StringBuilder leftColumn, StringBuilder rightColumn, String caption, String value) {
        if (value != null) {
            if (leftColumn.length() > 0) {
                leftColumn.append("\n");
                rightColumn.append("\n");
            }
            leftColumn.append(caption);
            rightColumn.append(value);
        }
    }
}
