/*
 * Public mileage API over the MileageManager database, MileageCheckService and DueDateCalculation,
 * returning RxJava streams. Most reads wrap Observable.just, so the query runs when the method is
 * called rather than on subscription; getMileageAvailableForOneDay defers its work instead. Local
 * writes go to the database and are then announced on MileageManager's shared stream, which
 * getCurrentVehicleMileage exposes.
 */
package com.bosch.CDLSDK.api.mileage;

import android.text.format.DateUtils;

import com.bosch.CDLSDK.dongle.availablerequest.CheckMileageValue;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.mileage.MileageRange;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.tools.DueDateCalculation;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class MileageProvider {

  private final MileageManager manager;

  private final MileageCheckService mileageCheckService;
  private final DueDateCalculation dateCalculation;

  @Inject
  protected MileageProvider(MileageManager manager, MileageCheckService mileageCheckService, DueDateCalculation dueDateCalculation) {
    this.manager = manager;
    this.mileageCheckService = mileageCheckService;
    this.dateCalculation = dueDateCalculation;
  }


  public Observable<Mileage> getLatestMileage(String vin) {
    // If the lookup returns null, just emits that null as its single item rather than completing
    // empty.
    return Observable.just(MileageDatabase.findLatestMileage(manager.database, vin));
  }

  /*
    * Returns the MileageRange of the specified trip.
    */
  public Observable<MileageRange> getMileageFrameForOneTrip(Trip trip) {
    return Observable.just(DBTrip.findMileageRange(mileageCheckService.database.database, trip));
  }

  /*
   * Returns the MileageRange available for the given timestamp.
   */
  public Single<MileageRange> getMileageAvailableForOneDay(String vin, Timestamp date) {
    // fromCallable runs the range query only when subscribed, and the map then passes the loaded
    // range through UndefinedRangeFallback made for the same vin.
    return Single.fromCallable(MileageCheckService.MileageRangeLoader.create(mileageCheckService, vin, date))
    .map(MileageCheckService.UndefinedRangeFallback.create(mileageCheckService, vin));
  }



  /*
   * Calculation based on the number of days returned for the given mileage.
   * Does not store due timestamp.
   */
  public Observable<Long> getEstimatedDate(String vin, int mileage) {
    return dateCalculation.calculateEstimated(vin, mileage)
      .map(days -> {
        // For 3 days this gives now plus 3 × 86,400,000 = 259,200,000 ms.
        return System.currentTimeMillis() + days * DateUtils.DAY_IN_MILLIS;
      });
  }

  public Observable<Mileage> getMileageForVehicle(String vehicleID) {
    return Observable.just(MileageDatabase.findLatestMileage(manager.database, vehicleID));
  }

  public Observable<Mileage> getCurrentVehicleMileage() {
    return MileageManager.observeMileage();
  }


  public Observable<Integer> deleteAllMileageByVehicleId(String vin) {
    return Observable.just(
      MileageDatabase.deleteByVehicleId(manager.database, vin)
    );
  }


  /**
   * add local mileage
   */
  public void addMileageEntryLocal(Mileage mileage) {
    // Overwrites any synced time the caller set, so every local entry is stored with Timestamp 0.
    mileage.setSynced(new Timestamp(0L));
    MileageDatabase.insertMileage(manager.database, mileage);
    // Publishing follows insertMileage, so subscribers of getCurrentVehicleMileage are told only
    // after the write call returns.
    MileageManager.publishMileage(mileage);
  }


  /**
   * add local mileage
   */
  public void addMileageEntryLocal(String vin, int meter) {
    // Builds a MANUAL entry dated now with the distance in meters, then reuses the Mileage
    // overload for the sync reset, insert and publish.
    Mileage mileage = new Mileage();
    mileage.setMileage(new DistanceValue(meter, DistanceValue.Unit.METER));
    mileage.setVehicleId(vin);
    mileage.setMileageDate(Timestamp.now());
    mileage.setType(Mileage.Type.MANUAL);
    this.addMileageEntryLocal(mileage);
  }



  public Observable<Mileage> getMileage(IdentStatus identResult, String vin) {
    // the status is dereferenced up front, so a null status fails here
    identResult.name();
    // OK reads the local database and only logs a missing entry; any other status goes to
    // CheckMileageValue.checkMileage.
    if (identResult == IdentStatus.OK) {
      return getMileageForVehicle(vin)
        .doOnNext(mileage -> {
          if (mileage == null) {
            Timber.e("Mileage for car not exists, but ident got status OK WTF!!!?!?!?!?!?!", new Object[0]);
          }
        });
    } else {
      return CheckMileageValue.checkMileage(manager, vin);
    }
  }

  /**
   * Shared stateless singleton doing the same days-to-millis step as getEstimatedDate; as a raw
   * Func1 it casts its input, so a non-Long throws ClassCastException.
   */
  static final class DaysFromNowToMillis implements Func1 {
    private static final DaysFromNowToMillis INSTANCE =  new DaysFromNowToMillis();

    private DaysFromNowToMillis() {
    }

    public static DaysFromNowToMillis getInstance() {
      return INSTANCE;
    }

    @Override
    public final Object call(Object days) {
      return Long.valueOf(System.currentTimeMillis() + ((Long) days).longValue() * DateUtils.DAY_IN_MILLIS);
    }
  }

  /**
   * Stateless singleton with the same null check and log as the doOnNext in getMileage.
   */
  static final class MissingMileageLogger implements Action1 {
    private static final MissingMileageLogger INSTANCE =  new MissingMileageLogger();

    private MissingMileageLogger() {
    }

    public static MissingMileageLogger getInstance() {
      return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
      Mileage mileage = (Mileage) obj;
      if (mileage == null) {
        Timber.e("Mileage for car not exists, but ident got status OK WTF!!!?!?!?!?!?!", new Object[0]);
      }
    }
  }

}
