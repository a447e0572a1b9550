package com.bosch.diax.divaa.obd2;

/**
 * Wraps failures in OBD logic and database access, keeping the cause when there is one.
 */
public class Obd2Exception extends Exception {

  public Obd2Exception(String message) {
    super(message);
  }

  public Obd2Exception(String message, Exception ex) {
    super(message, ex);
  }

}
