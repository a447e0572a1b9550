/*
 * Passes refueling reads and writes straight to static DBRefueling helpers with the inherited
 * database handle, returning their lists or numeric results as given; the class is injectable and
 * Serializable.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBRefueling;
import com.bosch.CDLSDK.model.trip.Refueling;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public class RefuelingDatabaseService extends BaseDatabaseService implements Serializable {
   @Inject
   public RefuelingDatabaseService(Database database) {
      super(database);
   }

   public final ArrayList getAllRefuelings() {
      return DBRefueling.getAllRefuelings(this.database.database);
   }

   public final ArrayList getRefuelings(String vehicleId) {
      return DBRefueling.getRefuelings(this.database.database, vehicleId);
   }

   public final long insertRefueling(Refueling refueling) {
      return DBRefueling.insertRefueling(this.database.database, refueling);
   }

   public final long updateRefueling(Refueling refueling) {
      return DBRefueling.updateRefueling(this.database.database, refueling);
   }

   public final long deleteRefueling(Refueling refueling) {
      return DBRefueling.deleteRefueling(this.database.database, refueling);
   }

   /**
    * Observable.just wraps an already computed value, so the delete runs when this method is
    * called, before and regardless of any subscription; subscribers only receive its result.
    */
   public final ScalarSynchronousObservable deleteAllByVehicleId(String vehicleId) {
      return (ScalarSynchronousObservable) Observable.just(DBRefueling.deleteRefuelingsForVehicle(this.database.database, vehicleId));
   }

   /**
    * Both longs are forwarded in the same order to updateTimestampLastSync.
    */
   public final long updateTimestampSync(long first, long second) {
      return DBRefueling.updateTimestampLastSync(this.database.database, first, second);
   }
}
