package com.bosch.pdu.vci.leopard.android.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the {@link OutputStream} interface for the Bluetooth LE connection.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BtLeOutputStream extends OutputStream {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private BtLeService service;

	private BluetoothGattCharacteristic characteristic;

	private ByteArray buffer;

	/**
	 * Prepares a new stream for writing for a Bluetooth LE connection.
	 */
	public BtLeOutputStream(BtLeService service, BluetoothGattCharacteristic characteristic) {
		this.service = service;
		this.characteristic = characteristic;
		this.buffer = new ByteArray();
	}

	/**
	 * Adds a byte to the buffer and sends it to the Bluetooth peripheral on flush.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void write(int b) {
		// Nothing is sent here. Bytes are only accumulated until flush() is called.
		buffer.appendByte((byte) b);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#flush()
	 */
	@Override
	public void flush() throws IOException {
		Hex.toHex(this.buffer, true);
		try {
			/*
			 * Send bytes (max. 20 byte per message)
			 */
			int frameSize = 20;
			final int completeSize = buffer.length;
			// For example, a 45 byte buffer is sent as frames starting at 0, 20 and 40, the last
			// one with 5 bytes.
			for (int index = 0; index < completeSize; index += frameSize) {
				ByteArray frame = new ByteArray(buffer.copyOfRange(index, Math.min(completeSize - index, frameSize)));
				Hex.toHex(frame, true);
				characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				// Only the used part of the frame is copied, so unused capacity in the backing
				// array is not sent.
				characteristic.setValue(Arrays.copyOf(frame.bytes, frame.length));
				service.writeCharacteristic(characteristic);
			}
		} finally {
			/*
			 * Clear buffer
			 */
			buffer.clear();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() {
		// Closing only discards unflushed bytes. Nothing is sent and the service stays connected.
		buffer.clear();
	}
}
