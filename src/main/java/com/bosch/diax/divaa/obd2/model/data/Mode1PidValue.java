/*
 * Holds one reading of one DDOPid for one ECU address. It starts without a value (NaN, "---",
 * hasValue false) until a caller fills it. Identity depends only on the ECU address and the pid.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPid;
import com.bosch.diax.divaa.obd2.model.ddos.DDOSwitchData;

public class Mode1PidValue {
	public DDOPid pid;

	public EcuAddress ecuAddress;

	public DDOSwitchData switchData = null;

	/**
	 * The transient value fields are left out of default Java serialization.
	 */
	public transient double value;

	public transient String valueAsString;

	public transient boolean hasValue;

	public Mode1PidValue (
			final EcuAddress pEcuAddress,
			final DDOPid pPID) {
		ecuAddress = pEcuAddress;
		pid = pPID;
		value = Double.NaN;
		valueAsString = "---";
		hasValue = false;
	} // ctor


	/**
	 * Ignores the value fields, so two readings of the same pid from the same ECU compare equal
	 * and hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((ecuAddress == null) ? 0 : ecuAddress.hashCode());
		result = prime * result + ((pid == null) ? 0 : pid.hashCode());
		return result;
	} // hashCode

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Mode1PidValue other = (Mode1PidValue) obj;
		if (ecuAddress == null) {
			if (other.ecuAddress != null)
				return false;
		} else if (!ecuAddress.equals(other.ecuAddress))
			return false;
		if (pid == null) {
			if (other.pid != null)
				return false;
		} else if (!pid.equals(other.pid))
			return false;
		return true;
	} // equals

	/**
	 * Prints the pid's length field in hex, so a length of 0x0c shows as c.
	 */
	public String toString() {
		return pid.longName + "(" + ecuAddress +  "/" + Integer.toHexString(pid.length.intValue()) + "): " + valueAsString;
	}
} // class
