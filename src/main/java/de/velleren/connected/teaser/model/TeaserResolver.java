/*
 * Reads per-vehicle teaser visibility from a JSON string stored in shared preferences under
 * "teasersStorage", once at construction, using the injected Gson. The parsed map is keyed by
 * vehicle id. getVisibility returns the stored entry or a fresh empty TeaserVisibility, and that
 * fresh object is neither put into the map nor written back to storage.
 */
package de.velleren.connected.teaser.model;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;

public final class TeaserResolver {
    public final StringPreference storage;
    public final Gson gson;

    public final LinkedTreeMap<String, TeaserVisibility> visibilities;

    @Inject
    TeaserResolver(@Preferences SharedPreferences prefs, @Parser Gson gson) {
        this.storage = new StringPreference(prefs, "teasersStorage", null);
        this.gson = gson;

        // With no stored string, start from an empty map so lookups still work.
        if (storage.isSet()) {
            this.visibilities = gson.fromJson(storage.get(), new TypeToken<LinkedTreeMap<String, TeaserVisibility>>() {
            }.getType());
        } else {
            visibilities = new LinkedTreeMap<>();
        }
    }

    public TeaserVisibility getVisibility(GarageVehicle vehicle) {
        // Key is the vehicle id; a vehicle never seen gets a new default object on every call, so
        // changes to it are lost unless the caller stores it.
        if (visibilities.containsKey(vehicle.getVehicleId())) {
            return visibilities.get(vehicle.getVehicleId());
        } else {
            return new TeaserVisibility();
        }
    }
}
