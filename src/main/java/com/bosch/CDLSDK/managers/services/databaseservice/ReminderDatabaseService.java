/*
 * Stores and reads reminders per vehicle through static DBReminder helpers, passing the inherited
 * database handle and returning their results unchanged.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBReminder;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public final class ReminderDatabaseService extends BaseDatabaseService implements Serializable {
   public ReminderDatabaseService(Database database) {
      super(database);
   }

   public final Reminder getReminder(long id) {
      return DBReminder.getReminder(this.database.database, id);
   }

   /**
    * Reads from the database on every call, through getActiveReminders for the given vehicle.
    */
   public final ArrayList getCachedLocalAll(String vehicleId) {
      return DBReminder.getActiveReminders(this.database.database, vehicleId);
   }

   public final long insertOrUpdate(Reminder reminder, String vehicleId) {
      return DBReminder.insertReminder(this.database.database, reminder, vehicleId);
   }

   /**
    * Forwards the service type and int value alongside the reminder and vehicle id to
    * saveAutomaticReminder.
    */
   public final long persistAutomaticReminder(Reminder reminder, String vehicleId, ServiceType type, int value) {
      return DBReminder.saveAutomaticReminder(this.database.database, reminder, vehicleId, type, value);
   }

   /**
    * The delete runs immediately inside Observable.just, not on subscription; the returned
    * observable only carries its result.
    */
   public final ScalarSynchronousObservable deleteAllByVehicleId(String vehicleId) {
      return (ScalarSynchronousObservable) Observable.just(DBReminder.deleteRemindersForVehicle(this.database.database, vehicleId));
   }
}
