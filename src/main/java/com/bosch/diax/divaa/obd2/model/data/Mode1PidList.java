package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PID values with an index from ECU to PID to list. The index must be rebuilt whenever the values
 * change.
 */
public class Mode1PidList {
	public ArrayList values;

	public ArrayList pids;

	/**
	 * The index reflects values only as of the last rebuildIndex. Changes made later through the
	 * public fields are not seen by it.
	 */
	private HashMap index;

	public Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Empty list, only use addValue() to fill
	 */
	private Mode1PidList() {
		values = new ArrayList();
		pids = new ArrayList();
		this.index = new HashMap();
	} // ctor

	public Mode1PidList(
			final ArrayList pValues,
			final ArrayList pPids) {
		values = pValues;
		pids = pPids;
		index = new HashMap();
		rebuildIndex();
	} // ctor

	/**
	 * Returns the values of the given PID
	 * @param ecuAddress
	 *            Ecu-Address or null: then the values of the pid from all
	 *            respones are returned
	 * @param pid
	 *            PID
	 * @return matching values, empty if none
	 */
	public final List<Mode1PidValue> getValues(final EcuAddress ecuAddress, final int pid) {
		// With an address, the lookup uses the index and returns the stored list itself. Without
		// one, it scans all values and returns a new list.
		if (ecuAddress != null) {
			if (index.get(ecuAddress) != null	&& ((Map) index.get(ecuAddress)).get(pid) != null) {
				return (List) ((Map) index.get(ecuAddress)).get(pid);
			} else {
				return new ArrayList();
			}
		} 

		List result = new ArrayList();
		Iterator iter = values.iterator();
		while (iter.hasNext()) {
			Mode1PidValue value = (Mode1PidValue)iter.next();
			// The PID number is taken from pid.length.
			if (value.pid.length.intValue() == pid) {
				result.add(value);
			}
		}
		return result;
	}

	private void addValue(final Mode1PidValue value) {
		values.add(value);
		if (!pids.contains(value.pid.length))
			pids.add(value.pid.length);
	}

	public String toString() {
		return "Mode1PidList [values=" + values + "]";
	}

	public final Mode1PidList filterByPids(final int[] pidFilter) {
		Mode1PidList result = new Mode1PidList();
		Iterator iter = values.iterator();
		while (iter.hasNext()) {
			Mode1PidValue value = (Mode1PidValue)iter.next();
			int pid = value.pid.length.intValue();
			// A value is added once per matching filter entry, so duplicate filter entries add it
			// more than once.
			for (int i = 0; i < pidFilter.length; i++) {
				if (pidFilter[i] == pid)
					result.addValue(value);
			} // for i
		} // while iter
		result.rebuildIndex();
		return result;
	}

	/**
	 * Only nameFilter[0] is used. An empty array throws an index exception.
	 */
	public final Mode1PidList filterByName(final String[] nameFilter) {
		Mode1PidList result = new Mode1PidList();
		Iterator iter = values.iterator();
		MyLoop1:
		while (iter.hasNext()) {
			Mode1PidValue value = (Mode1PidValue)iter.next();
			// only the first name of the filter is compared
			for (int i = 0; i <= 0; i++) {
				if (nameFilter[i] != null) {
					if (value.pid != null) {
						if (value.pid.longName != null) {
							if (nameFilter[i].equals(value.pid.longName)) {
								result.addValue(value);
								continue MyLoop1;
							}
						}
					}
				}
			} // for i
		}
		result.rebuildIndex();
		return result;
	}


	/**
	 * Sorts values by longName and then by ECU address, and both must be non-null. Each index list
	 * keeps that order.
	 */
	private void rebuildIndex() {
		Collections.sort(values, new Comparator() {
		public int compare(Object valueA, Object valueB) {
			int result = ((Mode1PidValue)valueA).pid.longName.compareTo(((Mode1PidValue)valueB).pid.longName);
			if (result != 0)
				return result;
			return ((Mode1PidValue)valueA).ecuAddress.compareTo(((Mode1PidValue)valueB).ecuAddress);
		}
		});

		index.clear();
		Iterator iter = values.iterator();
		while (iter.hasNext()) {
			Mode1PidValue value = (Mode1PidValue)iter.next();
			EcuAddress ecuAddress = value.ecuAddress;
			int pid = value.pid.length.intValue();
			if (index.get(ecuAddress) == null)
				index.put(ecuAddress, new HashMap());

			if (((Map) index.get(ecuAddress)).get(pid) == null) 
				((Map) index.get(ecuAddress)).put(pid, new ArrayList());

			((List) ((Map) index.get(ecuAddress)).get(pid)).add(value);
		}
	}

	/**
	 * Returns the first Mode1PidValue which matches to the specified PID name
	 * @param name Specified PID name
	 * @param ecuAddress Filter for ECU, or null for any ECU
	 * @return the matching value or null
	 */
	public final Mode1PidValue findValue(final EcuAddress ecuAddress, final String name) {
		// Returns the first match in the sorted order.
		Iterator iter = values.iterator();
		while (iter.hasNext()) {
			Mode1PidValue value = (Mode1PidValue)iter.next();
			if (ecuAddress != null) {
				if (value.pid.longName.equals(name) && value.ecuAddress.equals(ecuAddress)) {
					return value;
				}
			} else {
				if (value.pid.longName.equals(name)) {
					return value;
				}
			}
		}
		return null;
	}
}
