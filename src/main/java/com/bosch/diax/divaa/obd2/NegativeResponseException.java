package com.bosch.diax.divaa.obd2;

/**
 * Signals that the ECU rejected a request with a negative response.
 */
public class NegativeResponseException extends Exception {

  public NegativeResponseException(String message) {
    super(message);
  }

}
