/*
 * Unchecked exception with no fields or message, so callers need not declare it.
 */
package com.bosch.CDLSDK.exception;

public class BluetoothConnectionTypeMismatch extends RuntimeException {
}
