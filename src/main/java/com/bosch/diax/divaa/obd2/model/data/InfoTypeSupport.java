/*
 * Holds, for one ECU address, the set of supported info types, and may also hold the
 * negative-response exception for that ECU. Readers fill it through addInfoTypes, and toString
 * prints the types in sorted hex.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.obd2.NegativeResponseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * An instance of InfoTypeSupport describes, which Info Types are supported by the given ECU
 */
public class InfoTypeSupport {

	public EcuAddress ecuAddress;

	/**
	 * Holds boxed Integer values; as a set it ignores info types added twice across ranges.
	 */
	public HashSet supportedInfoTypes;

	/**
	 * Set only by the second constructor and read only by toString.
	 */
	private NegativeResponseException exception;

	public InfoTypeSupport(final EcuAddress ecuAddress) {
		this.ecuAddress = ecuAddress;
		supportedInfoTypes = new HashSet(50);
	} // ctor

	/**
	 * Used for an ECU that answered negatively; its set stays empty unless info types are added
	 * later.
	 */
	public InfoTypeSupport(final EcuAddress ecuAddress,
								final NegativeResponseException ndve) {
		this.ecuAddress = ecuAddress;
		supportedInfoTypes = new HashSet(50);
		exception = ndve;
	} // ctor

	public final void addInfoTypes(
			final int pids[]) {
		for (int pid : pids) {
			// Multiples of 0x20 are skipped, so adding [0x01, 0x20, 0x21] stores only 0x01 and
			// 0x21.
			if (pid % 0x20 != 0x00) {
				supportedInfoTypes.add(pid);
			} // if
		} // for
	} // addInfoTypes

	public String toString() {
		StringBuilder pidListBuilder = new StringBuilder();

		List pidList = new ArrayList(supportedInfoTypes);
		Collections.sort(pidList);
		Iterator iter = pidList.iterator();

		while (iter.hasNext()) {
			Integer pid = (Integer) iter.next();
			String pidAsString = Integer.toHexString(pid.intValue());
			// Pads single-digit hex to two characters, so 5 prints as 05 and 0x1a as 1a, each
			// followed by a space.
			if (pidAsString.length() < 2) {
				pidListBuilder.append('0');
			} // if 
			pidListBuilder.append(pidAsString);
			pidListBuilder.append(" ");
		} // while 
		
		return "InfoTypeSupport [ecuAddress=" + ecuAddress
			+ ", supportedInfoTypes=" + pidListBuilder.toString()
			+ ", exception=" + exception
			+ "]";
	} // toString

} // class
