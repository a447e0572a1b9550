package com.bosch.CDLSDK.exception;

/**
 * <p>
 * Exception is thrown when an error occurred during firmware reading
 * </p>
 */

public class FirmwareReadingException extends RuntimeException {

}
