package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.divaa.base.ByteArray;

import java.util.Iterator;
import java.util.List;

/**
 * Parser class for commands received from the VCI device.
 */
public final class PhCmdParser {

	/**
	 * Method for determining the type of receive messages and their subsequent parsing.
	 * 
	 * @param commandsReceivedFromUsb
	 *            commands received from the VCI device.
	 * @param cmdInterpreter
	 *            the interpreter for the received commands.
	 */
	public static void parse(List<byte[]> commandsReceivedFromUsb, PhCmdInterpreter cmdInterpreter) {
		// A null list is ignored. Entries shorter than two bytes or not starting with 0 are
		// skipped.
		if (commandsReceivedFromUsb == null) {
			return;
		}

		for (Iterator<byte[]> iterator = commandsReceivedFromUsb.iterator(); iterator.hasNext();) {
			byte[] commandReceivedFromUsb = iterator.next();

			ByteArray cmd = new ByteArray(commandReceivedFromUsb);

			if (cmd.length < 2 || cmd.byteAt(0) != 0) {
				continue;
			}
			switch (cmd.byteAt(1)) {
			// A second byte of 0 means the rest is a series of length-prefixed messages. For
			// example, 00 00 02 AA BB 01 CC yields AA BB and then CC. A truncated last message is
			// dropped.
			case 0: // length-prefixed messages
				cmd.removeBytes(0, 2);
				// may contain more than one message
				while (cmd.length > 0) {
					int cmdLen = cmd.byteAt(0);
					cmd.removeBytes(0, 1);
					if (cmd.length < cmdLen) {
						break;
					}
					cmdInterpreter.onMessage(new ByteArray(cmd.copyOfRange(0, cmdLen)));
					cmd.removeBytes(0, cmdLen);
				}
				break;
			default: // single message
				// Only the leading 0 is removed, so the second byte stays part of the message
				// passed on.
				cmd.removeBytes(0, 1);
				cmdInterpreter.onMessage(cmd);
			}
		}
	}

	/**
	 * Passes a single command directly to the interpreter.
	 * 
	 * @param commandsReceivedFromUsb
	 *            command received from the VCI device.
	 * @param cmdInterpreter
	 *            the interpreter for the received command.
	 */
	public static void dispatch(ByteArray commandsReceivedFromUsb, PhCmdInterpreter cmdInterpreter) {
		// Passes the same array without framing, so any reply the interpreter writes into it is
		// visible to the caller, as sendRequest expects.
		cmdInterpreter.onMessage(commandsReceivedFromUsb);
	}
}
