package com.bosch.pdu.vci.leopard.android.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;

import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the {@link InputStream} interface for the Bluetooth connection.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BtLeInputStream extends InputStream {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private ArrayBlockingQueue<Integer> receiveQueue;

	/**
	 * Prepares a new stream for reading for a Bluetooth connection.
	 */
	public BtLeInputStream() {
		// The capacity is 4096 bytes. ArrayBlockingQueue.add throws IllegalStateException once the
		// queue is full, so unread data beyond that is not kept.
		receiveQueue = new ArrayBlockingQueue<Integer>(4096);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() {
		// Blocks until a byte or the end marker arrives. An interrupt is reported as end of stream
		// (-1).
		int result;
		try {
			result = receiveQueue.take();
		} catch (InterruptedException e) {
			result = -1;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() {
		receiveQueue.clear();
	}

	/**
	 * Writes the received data to the stream.
	 *
	 * @param characteristic
	 *            The {@link BluetoothGattCharacteristic} that was changed and contains new data
	 */
	public void write(BluetoothGattCharacteristic characteristic) {
		/*
		 * Builds the queue with received data
		 */
		byte[] bytes = characteristic.getValue();
		Hex.toHex(new ByteArray(bytes), true);
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is masked to 0..255 so that it cannot collide with the -1 end-of-stream
			// marker.
			receiveQueue.add(bytes[i] & 0xff);
		}
	}

	/**
	 * Informs the stream that the Bluetooth connection has got disconnected.
	 */
	public void setDisconnected() {
		/*
		 * Stop reading from the stream
		 */
		receiveQueue.add(-1);
	}
}
