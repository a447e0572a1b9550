/*
 * Ranks each bus type by its index in a fixed list that the constructor builds, from CAN at 0
 * through OBDISO at 7. Any type not in the list ranks Integer.MAX_VALUE, after all listed types.
 */
package com.bosch.diax.service.discovery.comparator;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolBusPinCombination;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolBusPinCombination.BusType;

import java.util.ArrayList;

class DefaultBusTypeSortPriority implements SortPriority<BusType> {
	private ArrayList priorityOrder = new ArrayList();

	// return an integer value where a lower value indicats a higher priority
	@Override
	public final int priorityOf(BusType type) {
		// indexOf matches with equals, so SWCAN returns 2.
		int priorityOfType = priorityOrder.indexOf(type);
		if (priorityOfType < 0) {
			priorityOfType = Integer.MAX_VALUE;
		}

		return priorityOfType;
	}

	public DefaultBusTypeSortPriority() {
		// The order of these adds defines the priority, so inserting a type shifts the rank of
		// every type after it.
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.CAN);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.LSCAN);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.SWCAN);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.J1850);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.KL);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.OBDCAN);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.OBDSAE);
		priorityOrder.add(DDOKtsProtocolBusPinCombination.BusType.OBDISO);
	}
}
