package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.divaa.base.ByteArray;

/**
 * Interface for handling messages parsed from the VCI device's responses.
 */
public interface PhCmdInterpreter {

	/**
	 * Method executed on every received response from the VCI device.
	 * 
	 */
	void onMessage(ByteArray commandReceivedFromUsb);
}
