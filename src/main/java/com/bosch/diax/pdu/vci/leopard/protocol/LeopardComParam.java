package com.bosch.diax.pdu.vci.leopard.protocol;

/** Internal helper class for keeping of message corresponding to every comparam. */
public class LeopardComParam {

	/** Internal storage for current comparam's id. */
	int paramId;
	
	/** Internal storage for current comparam's value. */
	int paramValue;
	
	/**
	 * Creates instance of internal data structure for storing messages.
	 * @param p
	 *            comparam id
	 * @param v
	 *            comparam's value
	 */
	public LeopardComParam(int p, int v) {
		// Both fields are package-private so flushComParams can format them directly as hex into
		// SET or MSET commands.
		paramId = p;
		paramValue = v;
	}
}
