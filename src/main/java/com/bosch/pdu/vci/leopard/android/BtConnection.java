/*
 * Opens an RFCOMM link to the VCI's serial-port service and hands the socket's streams to the
 * shared Bluetooth connection code. connect has to succeed before the streams are used, because
 * the stream getters return null until it does. A failed connect closes the socket it made and
 * then reports a VciException. disconnect can be called whether or not a socket is open.
 */
package com.bosch.pdu.vci.leopard.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.bt.AbstractBtConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth classic implementation of {@link AbstractBtConnection}: an RFCOMM serial port socket
 * to the VCI, whose streams are the connection's streams.
 */
public class BtConnection extends AbstractBtConnection {

	/** Serial port profile. */
	private static final UUID UUID_SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * May be null. connect then fails with a VciException, and the address and name getters return
	 * null.
	 */
	private final BluetoothDevice device;
	private final ILogPrinter logPrinter;
	private BluetoothSocket socket;
	private InputStream inputStream;
	private OutputStream outputStream;

	public BtConnection(BluetoothDevice device, ILogPrinter logPrinter) {
		this.device = device;
		this.logPrinter = logPrinter;
	}

	/**
	 * The log printer is optional; with none, messages are dropped.
	 */
	private void printLog(ILogPrinter.LogLevel level, String message) {
		if (logPrinter != null) {
			logPrinter.log(level, message);
		}
	}

	@Override
	public void connect() throws VciException {
		try {
			// Thrown here so the catch below turns it into the same VciException as any other
			// connect failure.
			if (device == null) {
				throw new IOException("Device not paired or BT not enabled");
			}
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				try {
					// A discovery that is still running slows down a Bluetooth connection, so it
					// is stopped first. Lacking the permission to stop it only logs a warning, and
					// connecting goes on.
					adapter.cancelDiscovery();
				} catch (SecurityException e) {
					printLog(ILogPrinter.LogLevel.WARNING, "No rights to stop BT discovery");
				}
			}
			printLog(ILogPrinter.LogLevel.DEBUG, "Connecting to " + device.getAddress());
			socket = device.createRfcommSocketToServiceRecord(UUID_SERIAL_PORT);
			// Blocks until the link is up, or fails with an IOException.
			socket.connect();
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (IOException | SecurityException e) {
			// Closes a half-open socket before the failure is reported, so a retry starts from
			// scratch.
			disconnect();
			throw new VciException("Could not connect to VCI", e);
		}
	}

	@Override
	public void disconnect() {
		// Does nothing when no socket is open. A failed close is only logged, and the field is
		// cleared anyway.
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				printLog(ILogPrinter.LogLevel.WARNING, "Closing the BT socket failed");
			}
			socket = null;
		}
	}

	@Override
	public InputStream getInputStream() {
		return inputStream;
	}

	@Override
	public OutputStream getOutputStream() {
		return outputStream;
	}

	@Override
	public String getBluetoothMacAddress() {
		return device == null ? null : device.getAddress();
	}

	@Override
	public String getBluetoothName() {
		return device == null ? null : device.getName();
	}

	@Override
	public DeviceInfo.ConnectionType getConnectionType() {
		return DeviceInfo.ConnectionType.BLUETOOTH;
	}
}
