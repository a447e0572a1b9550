package de.velleren.connected.setup.vehicle_detection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.setup.SemiAutomaticVehicleIdentificationActivity;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.List;

/**
 * Semi-automatic identification: the VIN gave more than one candidate vehicle, so the user picks
 * the missing criteria on the semi-automatic screen. The candidates are handed over through the
 * preferences under the key that screen loads them from.
 */
class VehicleDetectionPresenter$IdentSemi implements Disposable {
   static final String KEY_VEHICLE_LIST = "KEY_VEHICLE_LIST";

   final VehicleDetectionCallback callback;
   private final SharedPreferences preferences;

   VehicleDetectionPresenter$IdentSemi(VehicleDetectionCallback callback, SharedPreferences preferences) {
      this.callback = callback;
      this.preferences = preferences;
   }

   /**
    * Sets the VIN on the caller's own Vehicle objects before they are serialized, so the stored
    * JSON carries it. An empty list is stored as "[]" and the screen still opens; a null list
    * throws NullPointerException.
    */
   final void handleVehicleList(String vin, List<Vehicle> vehicles) {
      for (Vehicle vehicle : vehicles) {
         vehicle.setVin(vin);
      }
      // In this call the JSON comes before the key.
      VehicleIdentUtils.saveString(preferences, VehicleIdentUtils.getInstance().gson.toJson(vehicles), KEY_VEHICLE_LIST);
      BaseActivity activity = callback.getBaseActivity();
      ActivityCompat.startActivity(activity, new Intent(activity, SemiAutomaticVehicleIdentificationActivity.class),
              TransitionAnimation.slideOptions(activity).toBundle());
      // Finished after the start, so going back does not return to this screen.
      activity.finish();
   }

   @Override
   public void close() {
   }
}
