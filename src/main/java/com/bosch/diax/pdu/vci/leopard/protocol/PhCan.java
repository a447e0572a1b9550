/*
 * Base for CAN protocol handlers: holds CAN comparam values seeded from the ComParams defaults,
 * turns those that differ from their defaults into SET or MSET commands, and serializes requests
 * under the connection lock. A CAN bus error, reported through the callback registered in the
 * constructor, records the current baudrate for the current channel in config.channelIdFilters,
 * and validateBaudrate throws before any comparam write when config.containsChannelId matches the
 * channel and baudrate. Subclasses implement handleRequest, which sendRequest calls after optional
 * PHC105 command unwrapping and after counting the request in config.channelCounts.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.CanBusException;
import com.bosch.diax.pdu.vci.leopard.Channel;
import com.bosch.diax.pdu.vci.leopard.DiagnosticProtocol;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.OperationMode;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PhCan extends Ph implements ICanBusErrorCallback {

	/** Logger used for debugging and error purposes. */
	private static final Logger logger = LoggerFactory.getLogger(PhCan.class);

	/**
	 * Each of these fields starts at the default of its ComParams constant; applyComParams sends
	 * only those that differ from it.
	 */
	protected OperationMode operationMode;

	protected int baudrate;
	protected int physReqId;
	protected int respUsdtId;
	protected int respUsdtIdMask;
	protected int fillerByteHandling;
	protected int vwtpT1;
	protected int vwtpT3;

	protected int blockSize;
	protected int stMin;
	protected int fillerByte;
	protected int extendedAddress;

	/**
	 * Only assigned in the constructor, to 10000, while CP_RxTimeout defaults to 200, so
	 * applyComParams queues it whenever the firmware is at least 0x020100.
	 */
	private int rxTimeout;

	protected int bitRate;
	private int bitSamplePoint;
	private int syncJumpWidth;

	protected int diagProtocolFilter;

	protected PhCan(VciConnection conn, LeopardVciConfig cfg) {
		super(conn, cfg);
		// Registers this handler so the connection reports CAN bus errors to onCanBusError; the
		// channel starts at C1 until a subclass or configurePins changes it.
		connection.setCanBusErrorCallback(this);
		channel = Channel.C1;

		operationMode = OperationMode.fromId(ComParams.CP_CanOperationMode.getDefaultValue());
		baudrate = ComParams.CP_Baudrate.getDefaultValue();
		physReqId = ComParams.CP_CanPhysReqId.getDefaultValue();
		respUsdtId = ComParams.CP_CanRespUSDTId.getDefaultValue();
		respUsdtIdMask = ComParams.CP_CanRespUSDTIdMask.getDefaultValue();
		blockSize = ComParams.CP_BlockSize.getDefaultValue();
		stMin = ComParams.CP_StMin.getDefaultValue();
		rxTimeout = 10000;
		fillerByteHandling = ComParams.CP_CanFillerByteHandling.getDefaultValue();
		fillerByte = ComParams.CP_CanFillerByte.getDefaultValue();
		extendedAddress = ComParams.CP_ExtendedAddress.getDefaultValue();

		bitRate = ComParams.CP_Br.getDefaultValue();
		bitSamplePoint = ComParams.CP_BitSamplePoint.getDefaultValue();
		syncJumpWidth = ComParams.CP_SyncJumpWidth.getDefaultValue();
		diagProtocolFilter = ComParams.CP_DiagnosticProtocolFilter.getDefaultValue();
		vwtpT1 = ComParams.CPM_VWTP20_T1.getDefaultValue();
		vwtpT3 = ComParams.CPM_VWTP20_T3.getDefaultValue();
	}

	/**
	 * Rebuilds the comparam list from scratch, so entries queued earlier through setComParam or
	 * addComParam are dropped. A parameter is queued only when its field differs from its default
	 * and isSupportedParam accepts it; e.g. baudrate 250000 queues id 33 and is sent as "21
	 * 3D090", inside one MSET line from firmware 0x040601 on, otherwise as its own SET command.
	 */
	protected final void applyComParams() throws VciException {
		comParams.clear();

		if (rxTimeout != ComParams.CP_RxTimeout.getDefaultValue()) {
			addComParam(ComParams.CP_RxTimeout.getId(), rxTimeout);
		}

		if (operationMode.id != ComParams.CP_CanOperationMode.getDefaultValue()) {
			addComParam(ComParams.CP_CanOperationMode.getId(), operationMode.id);
		}
		if (baudrate != ComParams.CP_Baudrate.getDefaultValue()) {
			addComParam(ComParams.CP_Baudrate.getId(), baudrate);
		}
		if (physReqId != ComParams.CP_CanPhysReqId.getDefaultValue()) {
			addComParam(ComParams.CP_CanPhysReqId.getId(), physReqId);
		}
		if (respUsdtId != ComParams.CP_CanRespUSDTId.getDefaultValue()) {
			addComParam(ComParams.CP_CanRespUSDTId.getId(), respUsdtId);
		}
		if (respUsdtIdMask != ComParams.CP_CanRespUSDTIdMask.getDefaultValue()) {
			addComParam(ComParams.CP_CanRespUSDTIdMask.getId(), respUsdtIdMask);
		}
		if (blockSize != ComParams.CP_BlockSize.getDefaultValue()) {
			addComParam(ComParams.CP_BlockSize.getId(), blockSize);
		}
		if (stMin != ComParams.CP_StMin.getDefaultValue()) {
			addComParam(ComParams.CP_StMin.getId(), stMin);
		}
		if (fillerByteHandling != ComParams.CP_CanFillerByteHandling.getDefaultValue()) {
			addComParam(ComParams.CP_CanFillerByteHandling.getId(), fillerByteHandling);
		}
		if (fillerByte != ComParams.CP_CanFillerByte.getDefaultValue()) {
			addComParam(ComParams.CP_CanFillerByte.getId(), fillerByte);
		}
		if (extendedAddress != ComParams.CP_ExtendedAddress.getDefaultValue()) {
			addComParam(ComParams.CP_ExtendedAddress.getId(), extendedAddress);
		}

		if (bitRate != ComParams.CP_Br.getDefaultValue()) {
			addComParam(ComParams.CP_Br.getId(), bitRate);
		}
		if (bitSamplePoint != ComParams.CP_BitSamplePoint.getDefaultValue()) {
			addComParam(ComParams.CP_BitSamplePoint.getId(), bitSamplePoint);
		}
		if (syncJumpWidth != ComParams.CP_SyncJumpWidth.getDefaultValue()) {
			addComParam(ComParams.CP_SyncJumpWidth.getId(), syncJumpWidth);
		}
		if (diagProtocolFilter != ComParams.CP_DiagnosticProtocolFilter.getDefaultValue()) {
			addComParam(ComParams.CP_DiagnosticProtocolFilter.getId(), diagProtocolFilter);
		}
		if (vwtpT1 != ComParams.CPM_VWTP20_T1.getDefaultValue()) {
			addComParam(ComParams.CPM_VWTP20_T1.getId(), vwtpT1);
		}
		if (vwtpT3 != ComParams.CPM_VWTP20_T3.getDefaultValue()) {
			addComParam(ComParams.CPM_VWTP20_T3.getId(), vwtpT3);
		}

		// Checked after the list is built but before anything is written, so a rejected baudrate
		// sends no comparams at all.
		validateBaudrate();

		super.flushComParams();
	}

	@Override
	protected final void flushComParams() throws VciException {
		validateBaudrate();

		super.flushComParams();
	}

	private void validateBaudrate() throws VciException {
		// Throws a VciException wrapping an INVALID CanBusException when config.containsChannelId
		// matches the current channel and baudrate; onCanBusError is where this class adds
		// baudrates to config.channelIdFilters.
		if (config.containsChannelId(channel, baudrate)) {
			logger.isDebugEnabled();

			CanBusException e = new CanBusException(CanBusException.ERR.INVALID, "Tried to set invalid baudrate");
			throw new VciException(e.getMessage(), e);
		}

		logger.isDebugEnabled();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final ArrayList sendRequest(int[] request) throws EcuException, VciException, InterruptedException {
		try {
			// The lock is held across unwrapping, counting and handleRequest, and the finally
			// block releases it even when any of them throws.
			connection.lock();

			// PHC105 requests starting with 0xFF 0xFF are passed to the command interpreter first
			ByteArray data = new ByteArray();
			// Only PhPhc105 instances with a request starting FF FF take this path; bytes from
			// index 3 on are copied and index 2 is skipped.
			if (((this instanceof PhPhc105 && request[0] == 0xFF) && (request[1] == 0xFF))) {
				for (int i = 3; i < request.length; i++) {
					if (i == 3) {
						data.appendByte((byte)(request[i]));
					} else {
						data.appendByte((byte)(request[i]));
					}
				}

				// The cast needs this object to implement PhCmdInterpreter; the interpreter is
				// expected to leave its reply in data, which is read back below.
				PhCmdParser.dispatch(data, (PhCmdInterpreter) this);

				// the reply is now in the data byte array and has to be unwrapped
				byte[] copy = new byte[data.length];
				System.arraycopy(data.bytes, 0, copy, 0, data.length);
				// A reply not starting with 0x25 makes sendRequest return null without counting
				// the request or calling handleRequest.
				if (copy[0] != 0x25) {
					return null;
				}
				data.removeBytes(0, 1); // remove the 0x25 header

				// Also drops the byte after the 0x25 header. Example: reply 25 01 22 F3 becomes
				// the request {0x22, 0xF3}.
				data.removeBytes(0, 1);

				copy = new byte[data.length];
				System.arraycopy(data.bytes, 0, copy, 0, data.length);

				// Finally assign the replied data
				request = new int[copy.length];
				for (int i = 0; i < copy.length; i++) {
					// Masking keeps the values unsigned: (byte)0xF3 is -13 as a byte and becomes
					// 243 here.
					request[i] = (0x000000FF & copy[i]); // convert from byte to int here for the next step
				}
			}

			// increase channel counter
			Integer channelCounter = config.channelCounts.get(channel);
			// Counts requests per channel, starting at 1 for a channel not yet in the map.
			channelCounter = (channelCounter == null) ? 1 : channelCounter + 1;
			config.channelCounts.put(channel, channelCounter);

			return handleRequest(request);
		} finally {
			connection.unlock();
		}
	}

	@Override
	protected final boolean isSupportedParam(int id) {
		// Unknown ids give null and are rejected; known ones need firmware of at least
		// getMinFirmware, e.g. firmware 0x040700 accepts CP_Br (0x040601) but not CPM_VWTP20_T1
		// (0x040900).
		ComParams cp = ComParams.fromId(id);
		return (cp != null) && (config.firmwareVersion >= cp.getMinFirmware());
	}

	@Override
	public final void onCanBusError() {
		logger.isDebugEnabled();
		// Takes the channel and baudrate current when the error arrives, so the entry applies to
		// whatever was configured at that moment.
		Channel channel = this.channel;
		int baudRate = this.baudrate;
		List<Integer> idFilters = config.channelIdFilters.get(channel);
		if (idFilters == null) {
			idFilters = new ArrayList<Integer>();
		}
		// Each baudrate is stored once per channel; the list is put back so that a newly created
		// one ends up in the map.
		if (!idFilters.contains(baudRate)) {
			idFilters.add(baudRate);
		}
		config.channelIdFilters.put(channel, idFilters);
	}

	/**
	 * CAN comparams: getId is the number that Ph writes in hex in SET or MSET, getDefaultValue is
	 * the value applyComParams treats as needing no write, and getMinFirmware is the lowest
	 * firmware version isSupportedParam accepts.
	 */
	protected static enum ComParams {
		CP_RxTimeout {
			@Override
			public final int getId() {
				return 1;
			}

			@Override
			public final int getDefaultValue() {
				return 200;
			}
		},
		CP_CanOperationMode {
			@Override
			public final int getId() {
				return 2;
			}

			@Override
			public final int getDefaultValue() {
				return OperationMode.CAN_11BIT_RAW.id;
			}
		},
		CP_CanFillerByteHandling {
			@Override
			public final int getId() {
				return 5;
			}

			@Override
			public final int getDefaultValue() {
				return 0;
			}
		},
		CP_Baudrate {
			@Override
			public final int getId() {
				return 33;
			}

			@Override
			public final int getDefaultValue() {
				return 500000;
			}
		},
		CP_CanPhysReqId {
			@Override
			public final int getId() {
				return 34;
			}

			@Override
			public final int getDefaultValue() {
				return 2016;
			}
		},
		CP_CanRespUSDTId {
			@Override
			public final int getId() {
				return 35;
			}

			@Override
			public final int getDefaultValue() {
				return 2024;
			}
		},
		CP_CanRespUSDTIdMask {
			@Override
			public final int getId() {
				return 36;
			}

			@Override
			public final int getDefaultValue() {
				return 0;
			}
		},
		CP_BitSamplePoint {
			@Override
			public final int getId() {
				return 37;
			}

			@Override
			public final int getDefaultValue() {
				return 80;
			}

			@Override
			public final int getMinFirmware() {
				return 0x040601;
			}
		},
		CP_SyncJumpWidth {
			@Override
			public final int getId() {
				return 38;
			}

			@Override
			public final int getDefaultValue() {
				return 15;
			}

			@Override
			public final int getMinFirmware() {
				return 0x040601;
			}
		},
		CP_Br {
			@Override
			public final int getId() {
				return 48;
			}

			@Override
			public final int getDefaultValue() {
				return 10;
			}

			@Override
			public final int getMinFirmware() {
				return 0x040601;
			}
		},
		CP_ExtendedAddress {
			@Override
			public final int getId() {
				return 49;
			}

			@Override
			public final int getDefaultValue() {
				return 0;
			}
		},
		CP_BlockSize {
			@Override
			public final int getId() {
				return 50;
			}

			@Override
			public final int getDefaultValue() {
				return 0;
			}
		},
		CP_StMin {
			@Override
			public final int getId() {
				return 51;
			}

			@Override
			public final int getDefaultValue() {
				return 0;
			}
		},
		CP_CanFillerByte {
			@Override
			public final int getId() {
				return 52;
			}

			@Override
			public final int getDefaultValue() {
				return 0;
			}
		},
		CP_DiagnosticProtocolFilter {
			@Override
			public final int getId() {
				return 65;
			}

			@Override
			public final int getDefaultValue() {
				return DiagnosticProtocol.NOT_CONFIGURED.protocolId;
			}

			@Override
			public final int getMinFirmware() {
				return 0x040601;
			}
		},
		CPM_VWTP20_T1 {
			@Override
			public final int getId() {
				return 66;
			}

			@Override
			public final int getDefaultValue() {
				return 191;
			}

			@Override
			public final int getMinFirmware() {
				return 0x040900;
			}
		},
		CPM_VWTP20_T3 {
			@Override
			public final int getId() {
				return 67;
			}

			@Override
			public final int getDefaultValue() {
				return 74;
			}

			@Override
			public final int getMinFirmware() {
				return 0x040900;
			}
		};

		/**
		 * Constants that do not override this are accepted from firmware 0x020100 on.
		 */
		public int getMinFirmware() {
			return 0x020100;
		}

		/**
		 * Linear search over all constants; the ids here are distinct, so at most one matches, and
		 * null means the id is unknown.
		 */
		public static ComParams fromId(int id) {
			for (ComParams cp : ComParams.values()) {
				if (id == cp.getId()) {
					return cp;
				}
			}
			return null;
		}

		public abstract int getId();
		public abstract int getDefaultValue();
	}

}
