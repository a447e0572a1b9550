/*
 * Lets the details view accept a new list adapter, besides ActivityHandler's methods.
 */
package de.velleren.connected.garage.details;

import de.velleren.connected.ActivityHandler;

interface VehicleDetailsViewInterface extends ActivityHandler {

    void setAdapter(VehicleDetailsAdapter adapter);
}
