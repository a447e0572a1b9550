/*
 * Pairs an ECU address with a support-variable name and defines equality and hashing over both
 * fields, so the pair can serve as a key in hash-based collections. Either field may be null.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

public class EcuSupportVariable {
	public EcuAddress ecuAddress;
	public String supportVariableName;

	public EcuSupportVariable (
			final EcuAddress pEcuAddress,
			final String pSupportVariableName) {
		ecuAddress = pEcuAddress;
		supportVariableName = pSupportVariableName;
	} // ctor

	/**
	 * Combines both field hashes with the factor 31, with null counting as 0, so objects that are
	 * equal by equals hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((ecuAddress == null) ? 0 : ecuAddress.hashCode());
		result = prime
				* result
				+ ((supportVariableName == null) ? 0 : supportVariableName
				.hashCode());
		return result;
	}

	/**
	 * Matches only the exact same class, so a subclass instance never equals a base instance; two
	 * null fields count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EcuSupportVariable other = (EcuSupportVariable) obj;
		if (ecuAddress == null) {
			if (other.ecuAddress != null)
				return false;
		} else if (!ecuAddress.equals(other.ecuAddress))
			return false;
		if (supportVariableName == null) {
			if (other.supportVariableName != null)
				return false;
		} else if (!supportVariableName.equals(other.supportVariableName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "EcuSupportVariable [ecuaddress=" + ecuAddress
				+ ", supportVariableName=" + supportVariableName + "]";
	}

}
