/*
 * Stores a vehicle that was identified automatically, handing the actual work to the
 * VehicleIdentStoringUtils instance. The constructor passes every provider, this object's
 * CompositeSubscription and the callback to that instance through initProviders. start looks for a
 * garage entry with the same VIN, shows the progress dialog and asks storingUtils to store the
 * vehicle. close unsubscribes the shared composite and releases storingUtils, so the expected
 * order is construct, start, then close.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.setup.VehicleIdentStoringUtils;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

class VehicleDetectionPresenter$IdentAutomatic implements Disposable {
   /**
    * Created once in the constructor and handed to storingUtils on every start.
    */
   TransparentProgressDialog progressDialog;
   final VehicleDetectionCallback callback;
   /**
    * The same composite is passed to storingUtils in initProviders; close unsubscribes it and then
    * sets it to null.
    */
   private CompositeSubscription subscriptions;
   private final AccountProvider accountProvider;
   private final CostProvider costProvider;
   private final GarageProvider garageProvider;
   private final ConnectedVehicleProvider connectedVehicleProvider;
   private final ManualVinStatusProvider manualVinStatusProvider;
   private final PairingProvider pairingProvider;
   private final LiveDongleProvider liveDongleProvider;
   private final MileageProvider mileageProvider;
   private final DiaxSwitcher diaxSwitcher;
   private final DiaxIdentProvider diaxIdentProvider;
   private final SharedPreferences sharedPreferences;
   /**
    * Obtained from getInstance and configured in the constructor; close calls release on it.
    */
   VehicleIdentStoringUtils storingUtils;

   VehicleDetectionPresenter$IdentAutomatic(VehicleDetectionCallback callback, AccountProvider accountProvider, ConnectedVehicleProvider connectedVehicleProvider, CostProvider costProvider, GarageProvider garageProvider, ManualVinStatusProvider manualVinStatusProvider, PairingProvider pairingProvider, LiveDongleProvider liveDongleProvider, MileageProvider mileageProvider, DiaxIdentProvider diaxIdentProvider, SharedPreferences sharedPreferences, DiaxSwitcher diaxSwitcher, FavoriteServiceManger favoriteServiceManger) {
      this.callback = callback;
      this.accountProvider = accountProvider;
      this.costProvider = costProvider;
      this.garageProvider = garageProvider;
      this.connectedVehicleProvider = connectedVehicleProvider;
      this.manualVinStatusProvider = manualVinStatusProvider;
      this.pairingProvider = pairingProvider;
      this.liveDongleProvider = liveDongleProvider;
      this.mileageProvider = mileageProvider;
      this.diaxIdentProvider = diaxIdentProvider;
      this.sharedPreferences = sharedPreferences;
      this.diaxSwitcher = diaxSwitcher;
      this.subscriptions = new CompositeSubscription();
      this.progressDialog = TransparentProgressDialog.newInstance();
      this.storingUtils = VehicleIdentStoringUtils.getInstance();
      // Must come after subscriptions and callback are assigned, since both are passed in here.
      this.storingUtils.initProviders(sharedPreferences, accountProvider, garageProvider, liveDongleProvider, mileageProvider, connectedVehicleProvider, costProvider, diaxIdentProvider, this.subscriptions, callback, manualVinStatusProvider, pairingProvider, diaxSwitcher, favoriteServiceManger);
   }

   /**
    * Stores the one candidate found for the VIN. A garage vehicle with the same VIN is updated
    * instead of adding the car a second time.
    */
   final void start(Vehicle vehicle, List<GarageVehicle> garageVehicles) {
      // Stays null when no garage entry matches. Example: a vehicle with VIN X and a garage list
      // holding an entry with VIN X passes that entry's connected vehicle as the existing one.
      // Only the first match is used, and a null VIN never matches.
      Vehicle existing = null;
      for (GarageVehicle garageVehicle : garageVehicles) {
         if (vehicle.getVin() != null && vehicle.getVin().equals(garageVehicle.getVin())) {
            existing = garageVehicle.getConnectedVehicle();
            break;
         }
      }
      // The progress dialog is shown before the store call starts.
      this.storingUtils.showProgressDialog(this.callback.getBaseActivity(), this.progressDialog);
      this.storingUtils.storeVehicleIdent(vehicle, existing, this.callback.getBaseActivity(), false);
   }

   @Override
   public void close() {
      // The null check lets a second close skip this step, since the first close sets the field to
      // null.
      if(this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
         this.subscriptions.unsubscribe();
         this.subscriptions = null;
      }

      // Runs on every close, even when the composite was already unsubscribed.
      this.storingUtils.release();
   }
}
