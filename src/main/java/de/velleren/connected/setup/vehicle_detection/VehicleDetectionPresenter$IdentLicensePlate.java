package de.velleren.connected.setup.vehicle_detection;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.account.AccountProvider;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * Licence plate identification of a connected vehicle that is not in the garage: on tenants that
 * identify by plate, the user types the plate and the VIN read from the car goes along.
 */
class VehicleDetectionPresenter$IdentLicensePlate implements Disposable {
   final VehicleDetectionCallback callback;
   private final AccountProvider accountProvider;

   VehicleDetectionPresenter$IdentLicensePlate(VehicleDetectionCallback callback, AccountProvider accountProvider) {
      this.callback = callback;
      this.accountProvider = accountProvider;
   }

   /**
    * @return false when the tenant has no licence plate ident, so the caller goes on without it
    */
   final boolean start(String vin) {
      // A missing tenant configuration also returns false here, so nothing is started and the
      // current screen stays open.
      if (!VehicleDetectionUtils.hasLicensePlate(accountProvider)) {
         return false;
      }
      BaseActivity activity = callback.getBaseActivity();
      // The receiving screen has to read the VIN under "key_vin"; a null VIN is put as it is.
      ActivityCompat.startActivity(activity, new Intent(activity, LicensePlateIdentActivity.class).putExtra("key_vin", vin),
              TransitionAnimation.slideOptions(activity).toBundle());
      // Finishing after the start takes this screen off the back stack.
      activity.finish();
      return true;
   }

   @Override
   public void close() {
   }
}
