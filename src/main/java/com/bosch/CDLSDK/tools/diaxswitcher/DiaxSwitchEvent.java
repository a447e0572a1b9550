/*
 * Immutable event holding one of four DIAX states; the queries group them, with OFF and STAND_BY
 * counted as switching off and ON and RESTART counted as on.
 */
package com.bosch.CDLSDK.tools.diaxswitcher;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiaxSwitchEvent {

  /**
   * Source retention means these are plain ints at runtime; only lint checks that callers pass one
   * of them.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({DiaxState.OFF, DiaxState.STAND_BY, DiaxState.ON, DiaxState.RESTART})
  public @interface DiaxState {
    int OFF = 0;
    int STAND_BY = 1;
    int ON = 2;
    int RESTART = 3;
  }

  private final int state;

  public DiaxSwitchEvent(@DiaxState int state) {
    this.state = state;
  }

  public boolean isSwitchingOff() {
    return state == DiaxState.OFF || state == DiaxState.STAND_BY;
  }

  public boolean isOff() {
    return state == DiaxState.OFF;
  }

  public boolean isOn() {
    return state == DiaxState.ON || state == DiaxState.RESTART;
  }

  public int getState() {
    return state;
  }

  @Override
  public String toString() {
    return "DiaxSwitchEvent{"
        + "state="
        + state
        + '}';
  }
}
