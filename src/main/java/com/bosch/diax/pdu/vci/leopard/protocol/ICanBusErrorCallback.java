package com.bosch.diax.pdu.vci.leopard.protocol;

/**
 * Interface used to be notified if a Can Bus Error occurs.
 * 
 */
public interface ICanBusErrorCallback {

	/**
	 * Callback function called when a Can Bus Error is received. In that case, the baudrate must be remembered and disallowed to prevent sending data on the concrete channel anymore. 
	 */
	public void onCanBusError();
}
