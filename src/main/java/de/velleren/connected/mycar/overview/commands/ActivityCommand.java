/*
 * Base type for commands that each hold their own arguments and act on the vehicle health adapter
 * and activity when apply is called.
 */
package de.velleren.connected.mycar.overview.commands;

import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.mycar.overview.VehicleHealthAdapter;

public abstract class ActivityCommand {
    public abstract void apply(VehicleHealthAdapter vehicleHealthAdapter, VehicleHealthActivity vehicleHealthActivity);
}
