package com.bosch.CDLSDK.exception;

/**
 * <p>
 *     Thrown when not connected to diax
 * </p>
 *
 */

public class NotConnectedToDiaxException extends Exception {


}
