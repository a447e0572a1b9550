/*
 * Keeps the ids of vehicles whose tank capacity has been recorded in one shared-preferences
 * string: persist appends an id, and isAlreadySet splits the string and looks for an exact match.
 */
package com.bosch.CDLSDK.model.cars;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.StringPreference;

import timber.log.Timber;

public final class TankCapacityInquiry {

    static final String DELIMITER = "\"";

    static final String TANK_CAPACITY_KEY = "TANK_CAPACITY_SET_KEY";



    /**
     * Appends the delimiter and then the id to whatever is stored, without checking for
     * duplicates; persisting the same id twice stores it twice, and isAlreadySet still finds it.
     */
    public static void persist(SharedPreferences sharedPreferences, String vehicleId){
        StringPreference result = new StringPreference(sharedPreferences, TANK_CAPACITY_KEY, "");
        String previous = result.get();
        result.set(previous + DELIMITER + vehicleId);
    }

    public static boolean isAlreadySet(SharedPreferences sharedPreferences, String vehicleId){

        StringPreference result = new StringPreference(sharedPreferences, TANK_CAPACITY_KEY);

        if(!result.isSet()){
            Timber.tag("TANK_CAPACITY").d("%s property missing", TANK_CAPACITY_KEY);
            return false;
        }

        String vehicleIds = result.get();
        if(vehicleIds.isEmpty()){
            Timber.tag("TANK_CAPACITY").d("%s result is empty", TANK_CAPACITY_KEY);
            return false;
        }

        // When the stored string starts with the delimiter, as one built only by persist from an
        // empty start does, the first piece is empty, e.g. quote+A+quote+B splits into "", "A",
        // "B"; the quote character has no regex meaning, so split treats it literally.
        String[] values = vehicleIds.split(DELIMITER);
        for (int i = 0; i < values.length; i++) {
            if(values[i].equals(vehicleId)){
                Timber.tag("TANK_CAPACITY").d("Tank capacity set for vehicle with id: %s", vehicleId);
                return true;
            }
        }

        Timber.tag("TANK_CAPACITY").d("Tank capacity not set");
        return false;
    }
}
