/*
 * Ranks pin types by their index in a fixed list: PLUS 0, MINUS 1, K 2, L 3. Any other type gets
 * Integer.MAX_VALUE, so it sorts after these four.
 */
package com.bosch.diax.service.discovery.comparator;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolPin.PinType;

import java.util.ArrayList;

class DefaultPinTypeSortPriority implements SortPriority<PinType> {
	private ArrayList priorityOrder = new ArrayList();

	// return an integer value where a lower value indicats a higher priority
	@Override
	public final int priorityOf(PinType type) {
		int priorityOfType = priorityOrder.indexOf(type);
		if (priorityOfType < 0) {
			priorityOfType = Integer.MAX_VALUE;
		}

		return priorityOfType;
	}

	public DefaultPinTypeSortPriority() {
		priorityOrder.add(PinType.PLUS);
		priorityOrder.add(PinType.MINUS);
		priorityOrder.add(PinType.K);
		priorityOrder.add(PinType.L);
	}
}
