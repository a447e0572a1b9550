/*
 * Holds one Service 05 test result for a sensor, ECU address and test id. The constructor sets
 * only these three; the other boxed fields stay null until filled.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.obd2.iso15031.Mode5Impl;

/**
 * Results of Service 05: Test Id Values
 */
public class Mode5TestValue {

	public Mode5Impl.Sensor sensor;

	public EcuAddress ecuAddress;

	public Integer tid;

	public String isoDesc;

	public Integer ktxTextNo;

	public Double min;

	public Double max;

	public Double value;

	public Integer valueKtsTextNo;

	public String unit;

	public Mode5TestValue(Mode5Impl.Sensor pSensor, EcuAddress pEcuAddress, int pTid) {
		sensor = pSensor;
		ecuAddress = pEcuAddress;
		// The int test id is autoboxed into the Integer field.
		tid = pTid;
	} // ctor

} // class
