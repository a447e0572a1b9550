/*
 * Orders pin lists. A null list sorts after a non-null list, and an empty list sorts after a
 * non-empty one. Equal lists compare as 0. Any other pair goes to comparePinLists, which sorts
 * both lists in place with PinComparator and compares them element by element. Because of that
 * sort, the result does not depend on the order in which the lists were given.
 */
package com.bosch.diax.service.discovery.comparator;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolPin;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class PinListComparator implements Comparator, Serializable {
	public int compare(Object pinList1, Object pinList2) {
		int result = 0;
		List pinList1List = (List) pinList1;
		List pinList2List = (List) pinList2;
		if (pinList1List == null || pinList2List == null) {
			if (pinList1List == null && pinList2List != null)
				result = 1;
			else if (pinList1List != null && pinList2List == null)
				result = -1;
			else
				result = 0;
		} else if (pinList1List.size() == 0 && pinList2List.size() == 0)
			result = 0;
		else if (pinList1List.size() == 0 && pinList2List.size() > 0) {
			result = 1;
		} else if (pinList1List.size() > 0 && pinList2List.size() == 0)
			result = -1;
		else if (pinList1List.equals(pinList2List)) {
			result = 0;
		} else {

			result = comparePinLists(pinList1List, pinList2List);
		}
		return result;
	}

	private static int comparePinLists(List<DDOKtsProtocolPin> pinList1, List<DDOKtsProtocolPin> pinList2) {
		int result = 0;
		PinComparator pinComparator = new PinComparator();

		// Sorting changes the callers' lists. Each list must be mutable and hold only
		// DDOKtsProtocolPin elements.
		Collections.sort(pinList1, pinComparator);
		Collections.sort(pinList2, pinComparator);

		for (int i = 0; i < pinList1.size(); ++i) {
			DDOKtsProtocolPin pin1 = pinList1.get(i);
			DDOKtsProtocolPin pin2;
			try {
				pin2 = pinList2.get(i);

				result = pinComparator.compare(pin1, pin2);
				if (result != 0) {
					break;
				}
			} catch (IndexOutOfBoundsException ex) {
				// The first list is longer and its prefix matches the second, so the longer list
				// sorts after.
				result = 1;
				break;
			}
		}
		// The first list is shorter and its elements all match, so it sorts first. For example,
		// [PLUS 1] against [PLUS 1, MINUS 2] gives -1.
		if (result == 0 && pinList1.size() < pinList2.size()) {
			result = -1;
		}
		return result;
	}
}
