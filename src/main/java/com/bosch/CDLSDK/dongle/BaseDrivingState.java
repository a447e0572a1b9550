/*
 * Creates three state objects that share one DongleManager: connection, vehicle configuration and
 * trip. It links them in that order and gives out the trip state's live trip stream. init must run
 * before getLiveTripStream, because tripState stays null until then.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.dongle.carconfigstate.ManageVehicleConfiguration;
import com.bosch.CDLSDK.dongle.connectionstate.ManageConnectionBaseState;
import com.bosch.CDLSDK.model.trip.Trip;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class BaseDrivingState {
  ManageConnectionBaseState connectionState;
  private ManageVehicleConfiguration vehicleConfigurationState;
  private ManageTripState tripState;

  public void init(DongleManager dongleManager) {

    connectionState = new ManageConnectionBaseState(dongleManager);
    vehicleConfigurationState = new ManageVehicleConfiguration(dongleManager);
    tripState = new ManageTripState(EngineManager.getInstance(), dongleManager);


    // Sets each state's successor, giving the order connection, vehicle configuration, trip.
    connectionState.setNextBaseState(vehicleConfigurationState);
    vehicleConfigurationState.setNextBaseState(tripState);
  }

  final PublishSubject<Trip> getLiveTripStream() {
    Timber.tag("Start_Trip").i("getLiveTripStream");
    // Lazily create the live trip stream on first request
    if (tripState.tripSubject == null) {
      tripState.tripSubject = PublishSubject.create();
    }
    return tripState.tripSubject;
  }
}
