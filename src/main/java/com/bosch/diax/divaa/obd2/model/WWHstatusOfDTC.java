/*
 * Splits a DTC status byte into eight flags, bit 0 as testFailed up to bit 7 as
 * warningIndicatorRequested.
 */
package com.bosch.diax.divaa.obd2.model;

public class WWHstatusOfDTC {

	private boolean testFailed;
	private boolean testFailedThisOperationCycle;
	private boolean pendingDtc;
	private boolean confirmedDtc;
	private boolean testNotCompletedSinceClear;
	private boolean testFailedSinceClear;
	private boolean testNotCompletedThisCycle;
	private boolean warningIndicatorRequested;

	/**
	 * Only the low eight bits are tested; for example 0x0C sets pendingDtc and confirmedDtc and
	 * clears the rest.
	 */
	public WWHstatusOfDTC(int statusOfDtc) {
		testFailed = (statusOfDtc & 0x01) == 0x01;
		testFailedThisOperationCycle = (statusOfDtc & 0x02) == 0x02;
		pendingDtc = (statusOfDtc & 0x04) == 0x04;
		confirmedDtc = (statusOfDtc & 0x08) == 0x08;
		testNotCompletedSinceClear = (statusOfDtc & 0x10) == 0x10;
		testFailedSinceClear = (statusOfDtc & 0x20) == 0x20;
		testNotCompletedThisCycle = (statusOfDtc & 0x40) == 0x40;
		warningIndicatorRequested = (statusOfDtc & 0x80) == 0x80;
	}

}
