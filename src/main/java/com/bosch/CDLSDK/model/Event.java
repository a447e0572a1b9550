package com.bosch.CDLSDK.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Local event makers
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Event
{
	/**
	 * Notification for making logout action
	 */
	short LOGOUT = 0x0300;

	/**
	 * Notification for making disconnection action
	 */
	short LOST_CONNECTION = 0x0001;

	/**
	 * Notification for failed synchronization
	 */
	short SYNC_FAILURE = 0x0400;

	/**
	 * Notification for application in foreground
	 */
	short APPLICATION_VISIBLE = 0x0201;

	/**
	 * Notification for application in background
	 */
	short APPLICATION_BACKGROUND = 0x0200;

	/**
	 * Notification when a trip has been calculated
	 */
	short TRIP_CALCULATED = 0x0100;

	/**
	 * Event when the diagnostics turned off
	 */
	short DIAX_OFF = 0x1100;

	/**
	 * Event when the diagnostics turned on
	 */
	short DIAX_ON = 0x1110;

	/**
	 * Event when diagnostic trouble codes have been collected
	 */
	short DTC_COLLECTED = 0x0101;
}
