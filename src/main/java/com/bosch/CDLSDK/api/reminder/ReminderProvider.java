package com.bosch.CDLSDK.api.reminder;

import android.text.TextUtils;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.managers.ReminderManager;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class ReminderProvider {

  private final ReminderManager manager;
  private final Gson gson;

  @Inject
  ReminderProvider(ReminderManager manager, @Parser(Parser.Type.WebService) Gson gson) {
    this.manager = manager;
    this.gson = gson;
  }


  /**
   * Only starts the lookup; the returned observable is dropped, so any work that waits for a
   * subscriber does not run.
   */
  @Deprecated
  public void initServiceTypes() {
    manager.getCachedServiceTypes();
  }

  public Observable<Map<ServiceType, List<ServiceType>>> callServiceTypes() {
    return manager.getCachedServiceTypes();
  }

  /**
   * Get the local reminders.
   *
   * @param vin vehicle ID
   * @return Observable with list of reminders from database
   */
  public Observable<List<Reminder>> callReminders(String vin) {
    // The latest mileage is read right away and limited to one item, with null as the default,
    // then combined with the cached reminders. A vehicle with no mileage still produces output.
    return Observable.just(manager.databaseService.getCachedLocalAll(vin))
      .zipWith(
        Observable.just(MileageDatabase.findLatestMileage(manager.mileageManager.database, vin))
          .take(1)
          .defaultIfEmpty(null),
        ReminderManager.RemindersMileageUpdater.getInstance());
  }


  /**
   * Get the local reminder
   *
   * @param id         ID from Reminder
   * @param identifier vehicle ID
   */
  public Observable<Reminder> queryReminderFromDb(long id, String identifier) {
    Observable<Reminder> source = Observable.fromCallable(ReminderManager.ReminderLoader.create(manager, id));
    // An empty identifier skips the mileage join, so the reminder is emitted without mileage
    // context.
    if (TextUtils.isEmpty(identifier)) {
      return source;
    } else {
      return source
        .zipWith(Observable.just(MileageDatabase.findLatestMileage(manager.mileageManager.database, identifier)).take(1).defaultIfEmpty(null),
          ReminderManager.ReminderMileageUpdater.getInstance());
    }
  }

  /**
   * updates a reminder in database
   *
   * @param reminder reminder to update
   * @param vin      the vehicle id to store reminder with
   */

  public Observable<Long> callReminderInsertOrUpdateToDb(Reminder reminder, String vin) {
    // The write happens as soon as this is called, not on subscribe; the observable only carries
    // the result.
    return Observable.just(
      manager.databaseService.insertOrUpdate(reminder, vin));
  }


  /**
   * persist automatic reminder
   * @param reminder automatic reminder of type service
   */
  public Observable<Long> persistAutomaticReminder(Reminder reminder, String vin, int remindersType) {
    Gson gson = this.gson;
    // The default services asset is read and parsed on every call; an asset that fails to read
    // throws before any observable is returned.
    String servicesContent = manager.servicesTypesSource.getDefaultServices(manager.context);
    ServiceType servicesList = null;
    if (servicesContent != null) {
      servicesList = Primitives.wrap(ServiceType.class).cast(gson.fromJson(new StringReader(servicesContent), ServiceType.class));
    }
    ServiceType defaultServices = servicesList;
    return Observable.just(manager.databaseService.persistAutomaticReminder(reminder, vin, defaultServices, remindersType));
  }

  /**
   * delete a reminder in database
   *
   * @param reminder reminder to update
   * @param vid      the vehicle id to store reminder with
   */

  public Observable<Long> markReminderAsDeleted(Reminder reminder, String vid) {
    // A deletion only sets a timestamp and writes the reminder again, so the row stays in the
    // database.
    reminder.setTimestampDeleted(System.currentTimeMillis());
    return Observable.just(
      manager.databaseService.insertOrUpdate(reminder, vid));
  }

  /**
   * Mark reminder as done
   *
   * @param reminder reminder to update
   * @param vid      the vehicle id to store reminder with
   */
  public Observable<Long> markReminderAsDone(Reminder reminder, String vid) {
    // Done is marked by the modified timestamp alone; the reminder object passed in is changed in
    // place.
    reminder.setTimestampModified(System.currentTimeMillis());
    return Observable.just(
      manager.databaseService.insertOrUpdate(reminder, vid));
  }

  /**
   * Always emits null.
   */
  public Observable<List<Reminder>> callServices(String vin) {
    return Observable.just(null);
  }

  /**
   * Delete all local reminders for the given vehicle ID
   *
   * @param vin vehicle ID
   * @return observable to get the result from
   */
  public Observable<Integer> deleteAllByVid(String vin) {
    return manager.databaseService.deleteAllByVehicleId(vin);
  }


}
