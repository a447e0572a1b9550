package de.velleren.connected.setup.vehicle_detection;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.setup.VehicleIdentManualBrandActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * Manual identification: no candidate vehicle (with a brand) was found for the VIN, so the user
 * chooses brand, year and the rest by hand, starting from the brand list. The VIN and the licence
 * plate go along so that the vehicle being built carries them.
 */
class VehicleDetectionPresenter$IdentManual implements Disposable {
   final VehicleDetectionCallback callback;

   VehicleDetectionPresenter$IdentManual(VehicleDetectionCallback callback) {
      this.callback = callback;
   }

   final void start(String vin, boolean isLicensePlateNumberFound, String licencePlateNumber) {
      BaseActivity activity = callback.getBaseActivity();
      // SKIP_LICENSE_PLATE carries isLicensePlateNumberFound unchanged, and the VIN is put even
      // when it is null.
      Intent intent = new Intent(activity, VehicleIdentManualBrandActivity.class)
              .putExtra("key_vehicle_vin", vin)
              .putExtra("SKIP_LICENSE_PLATE", isLicensePlateNumberFound);
      // A null plate and an empty plate both leave the extra out, so the brand screen gets null
      // from getStringExtra rather than "".
      if (licencePlateNumber != null && !licencePlateNumber.isEmpty()) {
         intent.putExtra("KEY_LICENSE_PLATE_NUMBER", licencePlateNumber);
      }
      ActivityCompat.startActivity(activity, intent, TransitionAnimation.slideOptions(activity).toBundle());
      // Finished after the start, so going back from the brand list does not return here.
      activity.finish();
   }

   @Override
   public void close() {
   }
}
