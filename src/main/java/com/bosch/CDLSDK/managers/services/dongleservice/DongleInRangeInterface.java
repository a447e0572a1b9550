/*
 * Marker interface that declares no methods for implementers.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

public interface DongleInRangeInterface {
}
