/*
 * Holds no state or behaviour; the class body is empty.
 */
package com.bosch.CDLSDK.managers;

public class DongleCheckResult {}
