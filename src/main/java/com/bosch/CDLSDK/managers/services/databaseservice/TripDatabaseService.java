/*
 * Gives trip storage one entry point: trips, their samples, GPS points, fuel-consumption values
 * and raw byte blobs, each routed to a static DBTrip, DBTripSample, DBFuelConsumption or
 * DBTripBLOB helper with the inherited database handle. Most methods return the helper's result as
 * is; the ones with logic choose a date-granular query, look up a trip with a time cutoff, or
 * remove samples before trips. Methods returning ScalarSynchronousObservable do their database
 * work at call time and only wrap the result, while TripSamplesOnSubscribe defers its query until
 * subscription.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBFuelConsumption;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTripBLOB;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTripSample;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.triplog.TripType;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.internal.util.ScalarSynchronousObservable;

public class TripDatabaseService extends BaseDatabaseService implements Serializable {
   @Inject
   public TripDatabaseService(Database database) {
      super(database);
   }

   public final long insertTrip(Trip trip) {
      return DBTrip.insertTrip(this.database.database, trip);
   }

   public final LinkedList getTripHistory() {
      return DBTrip.getTripHistory(this.database.database);
   }

   public final AbstractList getTripsByType(String vehicleId, TripType type, int year, int month, int day) {
      // Picks the narrowest query the arguments allow: day needs year not 0, month at least 0 and
      // day not 0; month needs year not 0 and month at least 0; year needs year not 0; otherwise
      // all trips of the given type. Example: year set, month 3, day 0 gives the month query; year
      // set, month -1, day 7 gives the year query and ignores day; year 0 gives the type query
      // whatever month and day are. type is used only in that last case.
      return (AbstractList)(year == 0 || month < 0 || day == 0?(year == 0 || month < 0?(year == 0?DBTrip.getTripsByType(this.database.database, type, vehicleId):DBTrip.getTripsByYear(this.database.database, vehicleId, year)):DBTrip.getTripsByMonth(this.database.database, vehicleId, year, month)):DBTrip.getTripsByDay(this.database.database, vehicleId, year, month, day));
   }

   public final Trip getTrip(String vehicleId, int year, int month, int day) {
      return DBTrip.getTrip(this.database.database, vehicleId, year, month, day);
   }

   public final ArrayList getTripsOrdered() {
      return DBTrip.getTripsOrdered(this.database.database);
   }

   public final ArrayList getTripSamplesAt(long timestamp, String tripId) {
      return DBTripSample.getSamplesSince(this.database.database, timestamp, tripId);
   }

   public final Trip getTripById(String tripId) {
      return DBTrip.getTripById(this.database.database, tripId);
   }

   public final Trip getLatestTrip(String vehicleId) {
      return DBTrip.getLatestTrip(this.database.database, vehicleId);
   }

   public final Trip getTripByVehicle(String vehicleId) {
      // Passes 0 as the time argument, where getRecentCalculatedTrip passes a cutoff five seconds
      // in the past.
      return DBTrip.findLatestTrip(this.database.database, vehicleId, 0L);
   }

   public final Trip getRecentCalculatedTrip(String vehicleId) {
      // The time argument is now minus 5000 ms, for example 995000 when the clock reads 1000000;
      // null comes back only when the helper finds no trip.
      Trip trip = DBTrip.findLatestTrip(this.database.database, vehicleId, System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(5L));
      if(trip == null) {
         return null;
      } else if(trip.isCalculated()) {
         return trip;
      } else {
         // unused argument array
         Object[] args = new Object[1];
         args[0] = trip;
         return trip;
      }
   }

   public final Trip findTripByUuid(String uuid) {
      return DBTrip.findTripByUuid(this.database.database, uuid);
   }

   public final long updateTrip(Trip trip) {
      return DBTrip.updateTrip(this.database.database, trip);
   }

   public final long deleteTrip(Trip trip) {
      return DBTrip.deleteTrip(this.database.database, trip);
   }

   public final ScalarSynchronousObservable deleteTripWithSamples(String vehicleId) {
      // The vehicle's trip ids are fetched first and their samples deleted one trip at a time
      // before deleteTrips runs, so samples are found by ids read while the trips still exist; an
      // empty list goes straight to deleting trips.
      LinkedList tripIds = DBTrip.getTripUuids(this.database.database, vehicleId);
      Iterator iterator = tripIds.iterator();

      while(iterator.hasNext()) {
         String tripId = (String)iterator.next();
         DBTripSample.deleteSamples(this.database.database, tripId);
      }

      // As with the other just-based methods, the trip delete has already run when the observable
      // is returned.
      return (ScalarSynchronousObservable) Observable.just(DBTrip.deleteTrips(this.database.database, vehicleId));
   }

   public final LinkedList getAllTripSamples() {
      return DBTripSample.getAllSamples(this.database.database);
   }

   public final long insertTripSample(TripSample sample, String tripId) {
      return DBTripSample.insertSample(this.database.database, tripId, sample);
   }

   public final long insertTripSamples(String tripId, List<TripSample> samples) {
      return DBTripSample.insertSamples(this.database.database, tripId, samples);
   }

   public final long insertTripGpsSamples(Trip trip, List<Gps> points) {
      return DBTripSample.insertGpsPoints(this.database.database, trip, points);
   }

   public final TripSample[] getTripSamples(String tripId) {
      return DBTripSample.getFirstSamples(this.database.database, tripId);
   }

   /**
    * The two flags pass through unchanged to getFirstSample; getLastTripSample forwards the same
    * pair to getLastSample.
    */
   public final TripSample getFirstTripSample(String tripId, boolean first, boolean second) {
      return DBTripSample.getFirstSample(this.database.database, tripId, first, second);
   }

   public final TripSample getLastTripSample(String tripId, boolean first, boolean second) {
      return DBTripSample.getLastSample(this.database.database, tripId, first, second);
   }

   public final double getMaxSpeed(String tripId) {
      return DBTripSample.getMaxSpeed(this.database.database, tripId);
   }

   public final long countTripSamples(String tripId) {
      return DBTripSample.countSamples(this.database.database, tripId);
   }

   /**
    * Unlike deleteTripWithSamples, this removes samples only and makes no DBTrip call.
    */
   public final void deleteTripSamples(String tripId) {
      DBTripSample.deleteSamples(this.database.database, tripId);
   }

   public final Boolean isTripSynced(String tripId) {
      return DBTrip.isTripSynced(this.database.database, tripId);
   }

   public final ArrayList getTripSamplesFiltered(String tripId, boolean flag) {
      return DBTripSample.getExtremeGpsPoints(this.database.database, tripId, flag);
   }

   public final ArrayList getTripSamplesWithGps(String tripId) {
      return DBTripSample.getGpsPoints(this.database.database, tripId);
   }

   /**
    * Counts through countWithLocation, so the figure covers what that helper selects by location
    * rather than every sample; countTripSamples uses countSamples instead.
    */
   public final int getTripSampleCount(String tripId) {
      return DBTripSample.countWithLocation(this.database.database, tripId);
   }

   public final double getTripMaxSpeed(String tripId) {
      return DBTripSample.getAverageGpsSpeed(this.database.database, tripId);
   }

   public final long updateTripTimestamp(String tripId, long timestamp) {
      return DBTrip.updateTripTimestamp(this.database.database, tripId, timestamp);
   }

   public final ArrayList getAllTrips() {
      return DBTrip.getAllTrips(this.database.database);
   }

   public final void insertTripFuelConsumption(Trip trip) {
      // Reads the average consumption, the end address timestamp in milliseconds, the vehicle id
      // and the user trip UUID, so the trip must have an end address with a timestamp; this helper
      // takes the database handle as its last argument.
      DBFuelConsumption.insertConsumptionValue(trip.getAverageFuelConsumption(), trip.getEndAddress().getTimestamp().getMilliseconds(), trip.getVehicleId(), trip.getUserTripUUID(), this.database.database);
   }

   public final ScalarSynchronousObservable hasFuelConsumption(String tripId) {
      // The consumption check runs now; the observable only carries its result.
      return (ScalarSynchronousObservable) Observable.just(DBFuelConsumption.hasConsumption(tripId, this.database.database));
   }

   public final ArrayList getPendingTrips() {
      return DBTrip.getPendingTrips(this.database.database);
   }

   public final ArrayList getTripsToSync() {
      return DBTrip.getTripsToSync(this.database.database);
   }

   public final ArrayList getUncalculatedTrips() {
      return DBTrip.getUncalculatedTrips(this.database.database);
   }

   public final boolean hasTrips() {
      return DBTrip.hasTrips(this.database.database);
   }

   /**
    * The blob methods store, replace, remove, test for and read raw byte arrays keyed by trip id.
    */
   public final long insertTripBlob(String tripId, byte[] data) {
      return DBTripBLOB.insertBlob(this.database.database, tripId, data);
   }

   public final long updateTripBlob(String tripId, byte[] data) {
      return DBTripBLOB.updateBlob(this.database.database, tripId, data);
   }

   public final long deleteTripBlob(String tripId) {
      return DBTripBLOB.deleteBlob(this.database.database, tripId);
   }

   public final boolean hasTripBlob(String tripId) {
      return DBTripBLOB.hasBlob(this.database.database, tripId);
   }

   public final byte[] getTripBlob(String tripId) {
      return DBTripBLOB.getBlob(this.database.database, tripId);
   }

   public final ArrayList getTripsInRange(String vehicleId, int start, int end) {
      return DBTrip.getTripsInRange(this.database.database, vehicleId, start, end);
   }

   public final SpeedValue getTripAverageSpeed(String tripId) {
      return DBTrip.getAverageSpeed(this.database.database, tripId);
   }

   public final Trip getCompleteTrip(String tripId) {
      return DBTrip.getCompleteTrip(this.database.database, tripId);
   }

   /**
    * Emits one value, the samples for tripId, and then completes, querying the database anew for
    * each subscriber at subscribe time rather than when created.
    */
   private static final class TripSamplesOnSubscribe implements Observable.OnSubscribe {
      private final TripDatabaseService service;
      private final String tripId;

      private TripSamplesOnSubscribe(TripDatabaseService service, String tripId) {
         this.service = service;
         this.tripId = tripId;
      }

      public static TripSamplesOnSubscribe create(TripDatabaseService service, String tripId) {
         return new TripSamplesOnSubscribe(service, tripId);
      }

      public final void call(Object value) {
         Subscriber subscriber = (Subscriber)value;
         // onCompleted follows the single onNext so subscribers see a finished one-item stream.
         subscriber.onNext(DBTripSample.getSamples(this.service.database.database, this.tripId));
         subscriber.onCompleted();
      }
   }
}
