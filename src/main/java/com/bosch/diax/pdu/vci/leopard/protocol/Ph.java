package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolBusPinCombination;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolPin;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.Channel;
import com.bosch.diax.pdu.vci.leopard.Hardware;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Abstract superclass for all protocol handlers. */
public abstract class Ph implements IPh {

	/** VCI Configuration. */
	protected LeopardVciConfig config;

	/** Logger used for debugging and error purposes. */
	private static final Logger logger = LoggerFactory.getLogger(Ph.class);

	/** Channel used for writing commands to the VCI. */
	protected Channel channel;

	/** Byte format (for conversion to hexadecimal string, etc. */
	protected String byteFormat;

	/** Instance of VciConnection, required for commmunication with the VCI Device. */
	protected VciConnection connection;

	/** Currently sent comparams. */
	ArrayList comParams;

	/**
	 * Standardized (part of PH interface) method for sending diagnostic requests to the VCI and to the ecu.
	 */
	@SuppressWarnings("rawtypes")
	protected abstract ArrayList handleRequest(int[] request) throws EcuException, VciException, InterruptedException;

	/**
	 * Check if this comparam is supported by the currently connected firmware version.
	 */
	protected abstract boolean isSupportedParam(int id);

	/**
	 * Internal enum used for compartam manipulation.
	 */
	protected static enum CP {

		/** Clear the list of comparams before adding the comparam. */
		CLEAR,

		/** Add comparam to the list. */
		ADD,

		/** Add comparam to the list and write all comparams to the VCI. */
		WRITE,

		/** Clear the list, add the comparam and write it immediately. */
		WRITE_IMMEDIATE,
	}

	/**
	 * Constructor used for setting some internal variables such as the VCI configuration.
	 * 
	 * @param conn
	 *            the instance of VCI Connection object.
	 * @param cfg
	 *            the leopard vci configuration
	 */
	protected Ph(VciConnection conn, LeopardVciConfig cfg) {
		connection = conn;
		config = cfg;
		byteFormat = connection.getByteFormat();
		// Holds only LeopardComParam entries, because flushComParams casts the list to that
		// element type when iterating.
		comParams = new ArrayList();
	}

	/**
	 * Sends a "RST" command to VCI.
	 * 
	 */
	protected final void sendRst() throws VciException {
		connection.write(channel, "RST");
	}

	/**
	 * Sends a "CLR" command to VCI.
	 * 
	 */
	protected final void sendClr() throws VciException {
		connection.write(channel, "CLR 2");
	}

	/**
	 * Sends a "CON" command to VCI to enable the connection.
	 * 
	 */
	protected final void sendCon1() throws VciException {
		connection.write(channel, "CON 1");
	}

	/**
	 * Sends a "CON" command to VCI to disable the connection.
	 * 
	 */
	protected final void sendCon0() throws VciException {
		connection.write(channel, "CON 0");
	}

	/**
	 * Sends a "STP" command to VCI.
	 * 
	 */
	protected final void sendStp() throws VciException {
		connection.write(channel, "STP");
	}

	/**
	 * Logger method for printing information about Ph into the error or debugging log.
	 * 
	 * @param level
	 *            log level
	 * @param s
	 *            a string to be printed.
	 */
	protected final void log(ILogPrinter.LogLevel level, String s) {
		logger.isDebugEnabled();
		connection.log(level, s);
	}

	/**
	 * Method for adding a particular comparam and its value into the currently sent comparams.
	 * 
	 * @param id
	 * 		the comparam's id
	 * @param value
	 * 		the comparam's value
	 */
	protected final void addComParam(int id, int value) {
		// Unsupported ids are dropped without notice, so isSupportedParam decides which comparams
		// are ever written.
		if (isSupportedParam(id)) {
			comParams.add(new LeopardComParam(id, value));
		}
	}

	/**
	 * Writes all currently collected comparams to the VCI.
	 * 
	 */
	protected void flushComParams() throws VciException {
		// Firmware 0x040601 or later gets one batched MSET line; older firmware gets one SET line
		// per comparam. Example: ids 1 and 33 with values 500 and 250000 give "MSET 0;1 1F4;21
		// 3D090". An empty list still sends "MSET 0" on newer firmware and nothing on older
		// firmware.
		if (config.firmwareVersion >= 0x040601) {
			StringBuilder comparamBuilder = new StringBuilder();
			comparamBuilder.append("MSET 0");
			for (LeopardComParam curr : (ArrayList<LeopardComParam>)comParams) {
				comparamBuilder.append(String.format(";%X %X", curr.paramId, curr.paramValue));
			}
			connection.write(channel, comparamBuilder.toString());
		}
		else {
			for (LeopardComParam curr : (ArrayList<LeopardComParam>)comParams) {
				String cmd = String.format("SET %X %X", curr.paramId, curr.paramValue);
				connection.write(channel, cmd);
			}
		}
	}

	/**
	 * Sets comparam, adding it to the currently sent comparams and writing them depending on the command.
	 * 
	 * @param id
	 * 		the comparam's id
	 * @param value
	 * 		the comparam's value
	 * @param command
	 * 		the comparam command (clear, write or write_imemdieately)
	 */
	protected final void setComParam(int id, int value, CP command) throws VciException {
		// A non-positive id or a negative value makes the whole call a no-op, so CLEAR does not
		// clear and WRITE does not flush.
		if (id > 0 && value >= 0) {
			if (command == CP.CLEAR || command == CP.WRITE_IMMEDIATE) {
				comParams.clear();
			}

			if (isSupportedParam(id)) {
				comParams.add(new LeopardComParam(id, value));
			}
			// CLEAR and ADD only change the list; nothing reaches the VCI until a WRITE or
			// WRITE_IMMEDIATE.
			if (command == CP.WRITE || command == CP.WRITE_IMMEDIATE) {
				flushComParams();
			}
		}
	}

	/**
	 * Sets comparam with a given value, ignoring the comparams stored internally.
	 * 
	 * @param id
	 * 		the comparam's id
	 * @param value
	 * 		the comparam's value
	 */
	protected final void writeComParam(int id, int value) throws VciException {
		// Bypasses both isSupportedParam and the collected list, so the comparam is written even
		// if the firmware check would reject it.
		if (id > 0 && value >= 0) {
			String cmd = String.format("SET %X %X", id, value);
			connection.write(channel, cmd);
		}
	}

	@SneakyThrows
	protected final void configurePins(DDOKtsProtocolInfo protocolInfo) {
		// With no combinations, the channel keeps its previous value.
		if (null == protocolInfo.busPinCombinations) {
			return;
		}
		// The first combination with a handled bus type decides the channel and ends the method;
		// combinations with a null or other bus type are skipped.
		for (DDOKtsProtocolBusPinCombination pci : protocolInfo.busPinCombinations) {
			if (pci.busType == null) {
				continue;
			}
			switch (pci.busType) {
			case CAN:
			case LSCAN:
			case SWCAN:
				int mask = 0;
				String pinFailureMsg = "Pins not connected - pin configuration not supported by hardware";
				for (DDOKtsProtocolPin pin : (List<DDOKtsProtocolPin>) pci.pins) {
					int pinNr = pin.number; // the pin numbers are 1 thru 16
					if (pinNr > 0 && pinNr <= 16) {
						// Pin n sets bit n-1, for example pins 6 and 14 give 0x2020; pin numbers
						// outside 1 to 16 are ignored.
						mask |= (1 << (pinNr - 1));
					}
				}
				// Order matters: pins 1 and 9 (0x0101) are tested before pin 1 alone (0x0001), so
				// the pair selects channel C rather than B. 0x0084 is pins 3 and 8, 0x0404 pins 3
				// and 11, 0x2020 pins 6 and 14.
				if ((mask & 0x0101) == 0x0101) {
					channel = config.hardware.getChannelC();
				} else if ((mask & 0x0001) == 0x0001) {
					channel = config.hardware.getChannelB();
				} else if ((mask & 0x0084) == 0x0084) {
					channel = config.hardware.getChannelD();
				} else if ((mask & 0x0404) == 0x0404) {
					channel = config.hardware.getChannelA();
				} else if ((mask & 0x2020) == 0x2020) {
					channel = Hardware.getDefaultChannel();
				} else {
					channel = null;
					pinFailureMsg = "Pins not connected - invalid pin configuration";
				}

				// A null channel from a matched pin pair keeps the "not supported by hardware"
				// message; no matching pins gives "invalid pin configuration".
				if (channel == null) {
					throw new VciException(pinFailureMsg);
				} else {
					return;
				}
			case KL:
				int klMask = 0;
				String klPinFailureMsg = "Pins not connected - pin configuration not supported by hardware";
				for (DDOKtsProtocolPin pin : (List<DDOKtsProtocolPin>) pci.pins) {
					int pinNr = pin.number; // the pin numbers are 1 thru 16
					if (pinNr > 0 && pinNr <= 16) {
						klMask |= (1 << (pinNr - 1));
					}
				}
				// K-line needs pin 7 (bit 0x0040); other pins do not affect the choice.
				if ((klMask & 0x0040) == 0x0040) {
					channel = config.hardware.getChannelE();
				} else {
					channel = null;
					klPinFailureMsg = "Pins not connected - invalid pin configuration";
				}

				if (channel == null) {
					throw new VciException(klPinFailureMsg);
				} else {
					return;
				}
			case OBDISO:
				// OBDISO ignores the pin list entirely and always uses channel E.
				channel = config.hardware.getChannelE();
				if (channel == null) {
					throw new VciException("Pins not connected - pin configuration not supported by hardware");
				}
				return;
			}
		}
	}

}
