package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTripSample;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one batch of samples per subscription and then completes; the query runs on the
 * subscribing thread.
 */
public final class TripDatabaseService$$Lambda$1 implements Observable.OnSubscribe {
   private final TripDatabaseService arg$1;
   private final String arg$2;

   private TripDatabaseService$$Lambda$1(TripDatabaseService service, String tripId) {
      this.arg$1 = service;
      this.arg$2 = tripId;
   }

   public static TripDatabaseService$$Lambda$1 create(TripDatabaseService service, String tripId) {
      return new TripDatabaseService$$Lambda$1(service, tripId);
   }

   public final void call(Object value) {
      Subscriber subscriber = (Subscriber)value;
      // A query failure is thrown out of call() here, and onError is never invoked directly.
      subscriber.onNext(DBTripSample.getSamples(this.arg$1.database.database, this.arg$2));
      subscriber.onCompleted();
   }
}
