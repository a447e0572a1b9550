package com.bosch.diax.pdu.vci.leopard;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.driver.VciDriverConnection;
import com.bosch.diax.pdu.vci.leopard.protocol.ICanBusErrorCallback;
import com.bosch.diax.pdu.vci.leopard.utils.Checksum;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection to a Leopard VCI. Commands are written to the driver connection,
 * answers are read by a {@link VciReader} and dispatched to queues per channel
 * and ECU ID.
 */
public class VciConnection {
	public static final int ACK_QUEUE_ID = -1;
	private static final Logger logger = LoggerFactory.getLogger(VciConnection.class);
	private ICanBusErrorCallback canBusErrorCallback;
	private VciReader reader;
	private VciDriverConnection driverConnection;
	private LeopardVciConfig vciConfig;
	private ILogPrinter logPrinter;
	private IVciStateCallback vciStateCallback;
	private String byteFormat;
	private volatile long lastActivityTime;
	private ReentrantLock connectionLock;
	private QueueHandler queueHandler;
	private ArrayList ackQueues;

	/**
	 * Creates one ACK queue per channel, in Channel.values() order; connect() relies on that order
	 * to pick the queue for each channel by index.
	 */
	public VciConnection(VciDriverConnection connection, LeopardVciConfig vciConfig, ILogPrinter logPrinter,
			IVciStateCallback vciStateCallback) {
		this.driverConnection = connection;
		this.vciConfig = vciConfig;
		this.logPrinter = logPrinter;
		this.vciStateCallback = vciStateCallback;
		this.byteFormat = " %02X";
		this.lastActivityTime = System.currentTimeMillis();
		this.connectionLock = new ReentrantLock();
		this.queueHandler = new QueueHandler();
		this.ackQueues = new ArrayList();
		for (Channel ch : Channel.values()) {
			logger.trace("Instantiate ACK-queue for channel {}", ch);
			this.ackQueues.add(new PriorityBlockingQueue<QueueEntry>());
		}
	}

	public String getByteFormat() {
		return this.byteFormat;
	}

	/**
	 * Firmware at or above 0x40800 gets DBG codes formatted without zero padding; older firmware
	 * always gets two hex digits. For example, 0x0A becomes " A" on newer firmware and " 0A" on
	 * older.
	 */
	public void setByteFormat() {
		if (this.vciConfig.firmwareVersion >= 0x40800) {
			this.byteFormat = " %X";
		} else {
			this.byteFormat = " %02X";
		}
	}

	public void setCanBusErrorCallback(ICanBusErrorCallback canBusErrorCallback) {
		this.canBusErrorCallback = canBusErrorCallback;
	}

	/**
	 * The ACK queues must be registered before the reader thread starts, so that ACK/RDY answers
	 * arriving early can already be routed to a queue.
	 */
	public void connect() throws VciException {
		if (logger.isDebugEnabled())
			;
		driverConnection.connect();
		int idx = 0;
		for (Channel ch : Channel.values()) {
			logger.trace("Activate ACK-queue for channel {}", ch);
			this.setEcuId(ch, ACK_QUEUE_ID, (BlockingQueue) ackQueues.get(idx++));
		}
		reader = new VciReader(queueHandler, this.vciStateCallback, this.driverConnection.getInputStream());
		new Thread(reader).start();
		if (logger.isDebugEnabled())
			;
	}

	/**
	 * Sets closed before closing the stream, so the IOException the reader then gets is logged
	 * only at trace level and not reported as an error.
	 */
	public void disconnect() {
		if (logger.isDebugEnabled())
			;
		for (Channel ch : Channel.values()) {
			logger.trace("Clear ACK-queue for channel {}", ch);
			this.clearQueue(ch, ACK_QUEUE_ID);
		}
		// stop the reader and close its input stream
		if (reader != null) {
			VciReader closingReader = reader;
			if (VciReader.logger.isDebugEnabled())
				;
			closingReader.closed = true;
			try {
				closingReader.inputStream.close();
			} catch (IOException e) {
				if (VciReader.logger.isErrorEnabled())
					VciReader.logger.error("Error closing inputStream during shutdown", e);
			}
			reader = null;
		}
		driverConnection.disconnect();
		if (logger.isDebugEnabled())
			;
	}

	/**
	 * Associates the given queue with the given channel and ECU ID in the
	 * queue handler. The given queue is cleared first; an existing equal
	 * queue is kept, any other one is replaced.
	 */
	public void setEcuId(Channel channel, int ecuId, BlockingQueue<QueueEntry> queue) {
		// The caller's queue is emptied even when the same queue is already registered, so stale
		// entries never survive a re-registration.
		queue.clear();
		synchronized (queueHandler.lock) {
			String key = QueueHandler.queueKey(channel, ecuId);
			QueueHandler.logger.trace("replaceQueue {} {}", key, queue);
			BlockingQueue<QueueEntry> oldQueue = queueHandler.queues.get(key);
			if (oldQueue == null || !oldQueue.equals(queue)) {
				queueHandler.queues.put(key, queue);
			}
		}
	}

	/**
	 * Waits up to the given <code>timeout</code> for an event to appear on the
	 * associated queue.
	 * <p>
	 * An ACK/RDY event reporting a CAN or K-line bus error leads to a
	 * {@link VciException}.
	 *
	 * @param channel the channel to read from
	 * @param ecuId   the expected event's ECU ID
	 * @param timeout the maximum time to wait in milliseconds
	 * @return the next event or <code>null</code> if the specified timeout
	 * elapsed
	 * @throws VciException when a bus error was reported on the underlying
	 *                      channel
	 */
	public QueueEntry read(Channel channel, int ecuId, long timeout) throws VciException {
		// A timeout of 0 makes this a non-blocking poll; the write paths use that to drain
		// leftover entries.
		QueueEntry pullQueueItem = queueHandler.pollEntry(channel, ecuId, timeout);
		if (pullQueueItem != null) {
			String msgType = pullQueueItem.messageType;
			int flag = pullQueueItem.flags;
			// On K1, ACK flags 5 and 6 mean a bus error. Every other channel checks ACK flag 5 or
			// RDY flag 3, and only those channels notify the CAN callback.
			if ((pullQueueItem.channelName != null) && pullQueueItem.channelName.equals(Channel.K1.name())) {
				if (("ACK".equals(msgType)) && ((flag == 5) || (flag == 6))) {
					KlineBusException kex = new KlineBusException("KLine bus error detected");
					throw new VciException(kex.getMessage(), kex);
				}
			} else {
				if ((("ACK".equals(msgType)) && (flag == 5)) || (("RDY".equals(msgType)) && (flag == 3))) {
					if (canBusErrorCallback != null)
						canBusErrorCallback.onCanBusError();
					CanBusException canBusEx = new CanBusException(CanBusException.ERR.DETECTED, "CAN bus error detected");
					throw new VciException(canBusEx.getMessage(), canBusEx);
				}
			}
		}
		return pullQueueItem;
	}

	/**
	 * Sends the given data and waits for a corresponding ACK/RDY event on the
	 * dedicated ACK queue.
	 *
	 * @param channel the channel to send the data on
	 * @param data    the raw data string to send
	 * @return the received ACK/RDY event
	 * @throws VciException when something went wrong, no ACK/RDY was received
	 *                      or a bus error was reported
	 */
	public QueueEntry write(Channel channel, String data) throws VciException {
		return this.write(channel, VciConnection.ACK_QUEUE_ID, data);
	}

	/**
	 * The checksum is added after the channel prefix, so it covers that prefix too. Example: "W1
	 * SEC" is sent as "<checksum> W1 SEC" on firmware below 0x40800.
	 */
	public QueueEntry write(Channel channel, int ecuId, String data) throws VciException {
		String content = channel.name() + " " + data;
		content = this.addChecksum(content);
		this.log(ILogPrinter.LogLevel.DEBUG, content);
		try {
			return writeAndAwaitAck(channel, ecuId, content.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new VciException("Failed to encode message string", e);
		}
	}

	/**
	 * Firmware at 0x40800 or above takes messages without a checksum.
	 */
	private String addChecksum(String content) throws VciException {
		if (this.vciConfig.firmwareVersion >= 0x40800) {
			return content;
		} else {
			return Checksum.calculate(content) + " " + content;
		}
	}

	/**
	 * Answers left unread from earlier commands are drained first, so that the ACK awaited
	 * afterwards belongs to this write. Without that, a late ACK could be mistaken for this one.
	 */
	private QueueEntry writeAndAwaitAck(Channel channel, int ecuId, byte[] bs) throws VciException {
		OutputStream out = driverConnection.getOutputStream();
		if (out == null) {
			throw new VciException("Connection not open");
		}

		long lastTime = System.currentTimeMillis();
		lastActivityTime = lastTime;

		QueueEntry entry = null;
		// skip all unread entries of the given ECU
		do {
			entry = this.read(channel, ecuId, 0);
			if (entry != null) {
				long dt = entry.timestamp - lastTime;
				this.log(ILogPrinter.LogLevel.DEBUG, "Skipped:" + dt + " " + entry.rawMessage);
			}
		} while (entry != null);

		// skip all unread ACKs on dedicated ACK queue too
		if (ecuId != ACK_QUEUE_ID) {
			do {
				entry = this.read(channel, VciConnection.ACK_QUEUE_ID, 0);
				if (entry != null) {
					long dt = entry.timestamp - lastTime;
					this.log(ILogPrinter.LogLevel.DEBUG, "Skipped:" + dt + " " + entry.rawMessage);
				}
			} while (entry != null);
		}

		try {
			out.write(bs);
			// Each command ends with a carriage return, the same line terminator VciReader splits
			// answers on.
			out.write('\r');
			out.flush();
		} catch (IOException e) {
			throw new VciException("Failed to write output stream", e);
		}

		// wait for ACK
		entry = this.read(channel, VciConnection.ACK_QUEUE_ID, 5000);
		if (entry == null) {
			throw new VciException("Missing ACK/RDY! VCI communication problem detected!");
		}

		this.log(ILogPrinter.LogLevel.DEBUG, entry.rawMessage);
		return entry;
	}

	/**
	 * Returns null on a timeout, on an answer that is not DBG, or when the answer has no debug
	 * text. Unlike write(), this never throws when no answer arrives.
	 */
	private String readDbgValue(byte valueCode) throws VciException {
		String value = null;

		// byteFormat already begins with a space, so the result looks like "W1 DBG 0A" on older
		// firmware.
		String content = "%s DBG" + byteFormat;
		String checksum = this.addChecksum(String.format(content, Channel.W1, valueCode));

		this.log(ILogPrinter.LogLevel.DEBUG, checksum);

		OutputStream out = driverConnection.getOutputStream();
		if (out == null) {
			throw new VciException("Connection not open");
		}

		long lastTime = System.currentTimeMillis();
		lastActivityTime = lastTime;

		QueueEntry entry = null;
		// skip all unread ACKs on dedicated ACK queue
		do {
			entry = this.read(Channel.W1, VciConnection.ACK_QUEUE_ID, 0);
			if (entry != null) {
				long dt = entry.timestamp - lastTime;
				this.log(ILogPrinter.LogLevel.DEBUG, "Skipped:" + dt + " " + entry.rawMessage);
			}
		} while (entry != null);

		try {
			out.write(checksum.getBytes("UTF-8"));
			out.write('\r');
			out.flush();
		} catch (IOException e) {
			throw new VciException("Failed to write output stream", e);
		}

		// wait for DBG
		entry = this.read(Channel.W1, VciConnection.ACK_QUEUE_ID, 2000);
		if ((entry != null) && ("DBG".equals(entry.messageType))) {
			if (entry.debugText != null) {
				value = entry.debugText.toString().trim();
			}
		}
		return value;
	}

	/**
	 * Reads the HW_ID
	 *
	 * @return HW_ID
	 * @throws VciException
	 */
	public String readHardwareId() throws VciException {
		String value = null;

		value = this.readDbgValue(DBGMessage.HW_ID.code);
		if (value != null) {
			value = value.replace(' ', '.');
		}
		return value;
	}

	/**
	 * Reads the SW_ID
	 *
	 * @return SW_ID
	 * @throws VciException
	 */
	public String readSoftwareId() throws VciException {
		String value = null;

		value = this.readDbgValue(DBGMessage.SW_ID.code);
		if (value != null) {
			value = value.replace(' ', '.');
		}
		return value;
	}

	/**
	 * Reads the software status
	 *
	 * @return software status
	 * @throws VciException
	 */
	public String readSoftwareStatus() throws VciException {
		return this.readDbgValue(DBGMessage.SW_STATUS.code);
	}

	/**
	 * Reads the internal Temperature
	 *
	 * @return internal Temperature
	 * @throws VciException
	 */
	public String readInternalTemperature() throws VciException {
		return this.readDbgValue(DBGMessage.TEMPERATURE.code);
	}

	/**
	 * Reads the acceleration
	 *
	 * @return acceleration
	 * @throws VciException
	 */
	public String readAcceleration() throws VciException {
		return this.readDbgValue(DBGMessage.ACCELERATION.code);
	}

	/**
	 * Reads the MAC address
	 *
	 * @return MAC
	 * @throws VciException
	 */
	public String readMAC() throws VciException {
		String mac = null;
		String value = this.readDbgValue(DBGMessage.MAC.code);
		if (value != null) {
			// The byte groups come back in reverse order and are joined with colons. For example,
			// "66 55 44 33 22 11" becomes "11:22:33:44:55:66". A single group gives null.
			String[] parts = value.split(" ");
			int size = parts.length;
			if (size > 1) {
				StringBuffer sb = new StringBuffer();
				sb.append(parts[size - 1]);
				for (int i = size - 2; i >= 0; i--) {
					sb.append(":");
					sb.append(parts[i]);
				}
				mac = sb.toString();
			}
		}
		return mac;
	}

	/**
	 * Reads the internal voltage
	 *
	 * @return internal voltage
	 * @throws VciException
	 */
	public String readVoltage() throws VciException {
		return this.readDbgValue(DBGMessage.VOLTAGE.code);
	}

	/**
	 * Reads the device name
	 *
	 * @return device name
	 * @throws VciException
	 */
	public String readDeviceName() throws VciException {
		return this.readDbgValue(DBGMessage.DEVICE_NAME.code);
	}

	/**
	 * Reads the production number
	 *
	 * @return production number
	 * @throws VciException
	 */
	public String readProductionNumber() throws VciException {
		return this.readDbgValue(DBGMessage.PRODUCTION_NUMBER.code);
	}

	/**
	 * Reads the status of terminal 15
	 *
	 * @return status of terminal 15
	 * @throws VciException
	 */
	public String readStatusTerminal15() throws VciException {
		return this.readDbgValue(DBGMessage.TERMINAL_15.code);
	}

	/**
	 * Reads the watchdog timer
	 *
	 * @return watchdog timer
	 * @throws VciException
	 */
	public String readWatchDogTimer() throws VciException {
		String value = null;
		String dbg = this.readDbgValue(DBGMessage.WATCHDOG_TIMER.code);
		if (dbg != null) {
			Integer val = null;
			try {
				// The answer is parsed as hex. For example, "1F" gives "31". A value that cannot
				// be parsed gives null.
				val = Integer.parseInt(dbg, 0x10);
			} catch (NumberFormatException nex) {
				// ignore and use null instead
			}
			if (val != null) {
				value = String.valueOf(val);
			}
		}
		return value;
	}

	/**
	 * An open connection is judged only by whether the driver currently supplies an output stream.
	 */
	public boolean isConnected() {
		return (driverConnection.getOutputStream() != null);
	}

	public void clearQueue(Channel channel, int ecuId) {
		synchronized (queueHandler.lock) {
			String key = QueueHandler.queueKey(channel, ecuId);
			QueueHandler.logger.trace("clearQueue {}", key);
			BlockingQueue<QueueEntry> queue = queueHandler.queues.get(key);
			if (queue != null) {
				queue.clear();
				queueHandler.queues.remove(key);
			}
		}
	}

	public void log(ILogPrinter.LogLevel logLevel, String string) {
		if (logger.isDebugEnabled())
			;
		// Messages at a level below DEBUG by ordinal are never passed to the log printer.
		if ((logPrinter != null) && logLevel.ordinal() >= ILogPrinter.LogLevel.DEBUG.ordinal()) {
			logPrinter.log(logLevel, string);
		}
	}

	/**
	 * Sends SEC only after at least 20000 ms without a write or DBG request. Each write resets the
	 * activity time, so calling this periodically keeps the session from idling.
	 */
	public void btSessionControl() throws VciException {
		if (this.isConnected() == true) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastActivityTime) >= 20000) {
				this.log(ILogPrinter.LogLevel.DEBUG, "Send Session Control Message");
				try {
					lock();
					this.write(Channel.W1, "SEC");
				} finally {
					unlock();
				}
			}
		}
	}

	public void switchToFirmwareUpdateMode() throws VciException {
		if (this.isConnected() == true) {
			this.log(ILogPrinter.LogLevel.DEBUG, "Switch to firmware update mode");
			try {
				lock();
				this.write(Channel.W1, "UPD 1");
			} finally {
				unlock();
			}
		}
	}

	public void switchToSleepMode() throws VciException {
		if (this.isConnected() == true) {
			this.log(ILogPrinter.LogLevel.DEBUG, "Switch to sleep mode");
			try {
				lock();
				this.write(Channel.W1, "SLP");
			} finally {
				unlock();
			}
		}
	}

	public void writeVCN(int blockCount, ByteArray block) throws VciException {
		if (this.isConnected() == true) {
			try {
				lock();
				String content = String.format("VCN %02d %s", blockCount, Hex.toHex(block, false));
				this.write(Channel.W1, content);
			} finally {
				unlock();
			}
		}
	}

	/**
	 * Returns true only when the ACK flag is 0. When not connected, it returns false and nothing
	 * is sent.
	 */
	public boolean writeVCF(String crc) throws VciException {
		boolean retVal = false;
		if (this.isConnected() == true) {
			QueueEntry entry;
			try {
				lock();
				String content = String.format("VCF %s", crc);
				entry = this.write(Channel.W1, content);
			} finally {
				unlock();
			}
			int flag = entry.flags;
			if (flag == 0) {
				retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * The lock is reentrant, so nested lock/unlock pairs on one thread must stay balanced; the
	 * hold count is logged to help check that.
	 */
	public void lock() {
		connectionLock.lock();
		this.log(ILogPrinter.LogLevel.DEBUG, "VciConnection locked (hold count=" + connectionLock.getHoldCount() + ")");
	}

	public void unlock() {
		try {
			connectionLock.unlock();
			this.log(ILogPrinter.LogLevel.DEBUG,
					"VciConnection unlocked (hold count=" + connectionLock.getHoldCount() + ")");
		} catch (IllegalMonitorStateException ex) {
			this.log(ILogPrinter.LogLevel.ERROR, "Thread did not hold lock on VciConnection!");
			this.log(ILogPrinter.LogLevel.ERROR, ex.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			this.log(ILogPrinter.LogLevel.ERROR, sw.toString());
			throw ex;
		}
	}

}
