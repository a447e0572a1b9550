/*
 * Keeps the current DIAX state for the process in a BehaviorSubject that starts at ON, so each new
 * subscriber first receives the latest state. turnOn, restart and turnOff publish the new state
 * before calling DongleManager.
 */
package com.bosch.CDLSDK.tools.diaxswitcher;

import com.bosch.CDLSDK.dongle.DongleManager;

import rx.Observable;
import rx.Single;
import rx.subjects.BehaviorSubject;

public final class DiaxSwitcher {

  private static DiaxSwitcher instance = null;

  /**
   * Because it starts at ON, turnOn does nothing until turnOff or setNewState moves the state to
   * OFF or STAND_BY.
   */
  private BehaviorSubject<DiaxSwitchEvent> stateSubject =
      BehaviorSubject.create(new DiaxSwitchEvent(DiaxSwitchEvent.DiaxState.ON));

  private DiaxSwitcher() {
  }

  public static DiaxSwitcher getInstance() {
    if (instance == null) {
      instance = new DiaxSwitcher();
    }
    return instance;
  }

  public final void turnOn() {
    turnOn(null);
  }

  public final void turnOn(String vin) {
    // Acts only from OFF or STAND_BY; restart below sends the same calls without this check.
    if (stateSubject.getValue().isSwitchingOff()) {
      setNewState(DiaxSwitchEvent.DiaxState.RESTART);
      DongleManager.getInstance().diaxOn(vin);
      DongleManager.getInstance()
          .setStandByRequest();
    }
  }

  public final void restart(String vin) {
    setNewState(DiaxSwitchEvent.DiaxState.RESTART);
    DongleManager.getInstance().diaxOn(vin);
    DongleManager.getInstance()
        .setStandByRequest();
  }

  public final void turnOff() {
    if (stateSubject.getValue().isOn()) {
      setNewState(DiaxSwitchEvent.DiaxState.STAND_BY);
      DongleManager.getInstance().diaxOff();
      DongleManager.getInstance().stop();
    }
  }

  public final Observable<DiaxSwitchEvent> getStateStatus() {
    return stateSubject.asObservable();
  }

  /**
   * Captures the value when this method runs, not when the Single is subscribed.
   */
  public final Single<DiaxSwitchEvent> getStateStatusSingle() {
    return Single.just(stateSubject.getValue());
  }

  public final void setNewState(@DiaxSwitchEvent.DiaxState final int newState) {
    stateSubject.onNext(new DiaxSwitchEvent(newState));
  }
}
