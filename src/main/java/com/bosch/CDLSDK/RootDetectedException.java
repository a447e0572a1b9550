package com.bosch.CDLSDK;

/**
 * Specifies that device root is detected
 */
public class RootDetectedException extends Exception {
}
