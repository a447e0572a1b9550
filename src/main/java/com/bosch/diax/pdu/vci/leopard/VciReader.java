/*
 * Runs on its own thread and reads the VCI input stream one byte at a time, cutting it into lines
 * at each carriage return. Each line becomes a numbered queue entry handed to the shared
 * QueueHandler. The loop ends when the closed flag is set or the stream ends or fails. Then the
 * state callback reports PDU_MODST_AVAIL.
 */
package com.bosch.diax.pdu.vci.leopard;

import com.bosch.diax.pdu.vci.api.VciState;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runnable that reads lines from the given {@link InputStream
 * inputStream}, converts them to {@link QueueEntry queue entries} and hands
 * them to the {@link QueueHandler QueueHandler}.
 */
public class VciReader implements Runnable {
	final static Logger logger = LoggerFactory.getLogger(VciReader.class);

	InputStream inputStream;
	private QueueHandler queueHandler;
	private IVciStateCallback vciStateCallback;
	private int lineNumber;
	private StringBuffer lineBuffer;
	/**
	 * Volatile so that a flag set by VciConnection.disconnect on another thread is seen here; it
	 * also marks an IOException after closing as expected, logged only at trace.
	 */
	volatile boolean closed;

	public VciReader(QueueHandler queueHandler, IVciStateCallback vciStateCallback, InputStream inputStream) {
		super();
		this.queueHandler = queueHandler;
		this.vciStateCallback = vciStateCallback;
		this.inputStream = inputStream;
	}

	@Override
	public void run() {

		try {
			if (logger.isDebugEnabled())
				;

			lineBuffer = new StringBuffer();
			lineNumber = 0;
			while (!closed) {
				logger.trace("Reading from inputStream {}", inputStream);
				if (inputStream == null) {
					throw new IOException("NullPointerException caused by iputStream==null");
				}
				int ch = inputStream.read();
				if (ch < 0) {
					throw new IOException("End of stream");
				} else if (ch == '\r') { // line end
					if (logger.isDebugEnabled())
						;
					// The first line gets number 1; the buffer is reset only after the hand-off.
					QueueEntry entry = new QueueEntry(++lineNumber, lineBuffer.toString());
					queueHandler.addEntry(entry);
					lineBuffer.setLength(0);
				} else if (ch >= 0x20) {
					lineBuffer.append((char) ch);
				}
			}
		} catch (IOException e) {
			if (closed) {
				if (logger.isTraceEnabled())
					logger.trace("Ignoring IOException and settling down", e);
			} else {
				if (logger.isErrorEnabled())
					logger.error("Caught IOException and settling down", e);
			}
		}
		vciStateCallback.onStateChange(VciState.PDU_MODST_AVAIL);
		if (logger.isDebugEnabled())
			;
	}

}
