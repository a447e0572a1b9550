/*
 * Gives callers vehicle health-check storage by handing the inherited database handle, reached as
 * database.database, to static DbVehicleHealthCheck helpers and returning their results unchanged,
 * plus a calendar-day comparison. The two Calendar fields are state shared by every isTheSameDay
 * call on one instance, since each call overwrites their time before reading them.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DbVehicleHealthCheck;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public class HealthChecksDatabaseService extends BaseDatabaseService {
   /**
    * Reused by isTheSameDay instead of allocating per call; only their time is reset there, while
    * zone and locale stay as set in the constructor.
    */
   public Calendar calendar;
   public Calendar otherCalendar;

   public HealthChecksDatabaseService(Database database) {
      super(database);
      this.calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.ENGLISH);
      this.otherCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.ENGLISH);
   }

   public final long insertHealthCheck(VehicleHealthCheck check) {
      return DbVehicleHealthCheck.insertHealthCheck(this.database.database, check);
   }

   public final long updateHealthCheck(VehicleHealthCheck check) {
      return DbVehicleHealthCheck.deleteHealthCheck(this.database.database, check);
   }

   public final ScalarSynchronousObservable countHealthChecks(String vehicleId) {
      return (ScalarSynchronousObservable) Observable.just(DbVehicleHealthCheck.deleteHealthChecksForVehicle(this.database.database, vehicleId));
   }

   public final ArrayList loadHealthChecks(String vehicleId, String key, int limit) {
      return DbVehicleHealthCheck.getHealthChecks(this.database.database, vehicleId, key, limit);
   }

   public final VehicleHealthCheck findHealthCheck(String vehicleId, String key) {
      return DbVehicleHealthCheck.getLatestHealthCheck(this.database.database, vehicleId, key);
   }

   public final ArrayList listHealthChecks(String userId) {
      return DbVehicleHealthCheck.getHealthChecksForUser(this.database.database, userId);
   }

   /**
    * True when both times (ms) fall on the same calendar day in the device's zone.
    */
   public final boolean isTheSameDay(long first, long second) {
      // Year and day of year are compared, not elapsed time: 23:00 and 01:00 the next day are two
      // hours apart yet give false, while 00:05 and 23:55 on one day give true.
      calendar.setTimeInMillis(first);
      otherCalendar.setTimeInMillis(second);
      return calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)
              && calendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
   }
}
