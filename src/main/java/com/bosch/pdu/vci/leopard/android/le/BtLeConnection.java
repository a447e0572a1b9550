/*
 * Wraps a shared BtLeService as an AbstractBtConnection to a device that offers the serial port
 * GATT service. The constructor configures the service and records the device name and address.
 * connect then connects by address, finds the TX and RX characteristics, turns on indication for
 * RX and creates both streams. Received data reach the BtLeInputStream registered with the
 * service, while BtLeOutputStream writes to TX through the same service. getInputStream and
 * getOutputStream return null until connect has succeeded, and disconnect turns indication off and
 * closes the service.
 */
package com.bosch.pdu.vci.leopard.android.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.bt.AbstractBtConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bluetooth LE implementation of {@link AbstractBtConnection}:
 * Manages the connection and provides access to the in/output streams.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BtLeConnection extends AbstractBtConnection {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	private BtLeService service;

	private ILogPrinter logPrinter;
	private BluetoothAdapter bluetoothAdapter;

	private String bluetoothName;
	private String bluetoothMacAddress;

	private BluetoothGattCharacteristic txCharacteristic;
	private BluetoothGattCharacteristic rxCharacteristic;

	private BtLeInputStream inputStream;

	private BtLeOutputStream outputStream;

	/**
	 * Prepares the Bluetooth LE connection.
	 *
	 * @param device
	 *            The {@link BluetoothDevice} to connect to
	 * @param highPriorityConnection
	 *            <code>true</code> if a high priority connection shall be established
	 * @param logPrinter
	 *            The {@link ILogPrinter} that is used for logging
	 */
	public BtLeConnection(BluetoothDevice device, boolean highPriorityConnection, ILogPrinter logPrinter) {
		this.logPrinter = logPrinter;
		// The service comes from BtLeService.getInstance(), so the priority flag and log printer
		// set here are applied to that object and are not held by this connection.
		service = BtLeService.getInstance();
		service.setHighPriorityConnection(highPriorityConnection);
		service.setLogPrinter(logPrinter);

		// Each early return leaves bluetoothMacAddress null, so connect later fails with "Device
		// not paired or BT not enabled" instead of the constructor throwing.
		bluetoothAdapter = service.initialize();
		if ((bluetoothAdapter == null) || !bluetoothAdapter.isEnabled()) {
			/* Bluetooth not available or not enabled */
			return;
		}
		if (device == null) {
			return;
		}
		bluetoothName = device.getName();
		bluetoothMacAddress = device.getAddress();
		printLog(ILogPrinter.LogLevel.DEBUG, "Using device with name " + bluetoothName
				+ " and address " + bluetoothMacAddress);
	}

	/*
	 * Logs the message only if a log printer is set and the level is at least DEBUG
	 */
	private void printLog(ILogPrinter.LogLevel level, String message) {
		// Messages are dropped when no printer is set or when the level's ordinal is below
		// DEBUG's.
		if ((logPrinter != null) && (level.ordinal() >= ILogPrinter.LogLevel.DEBUG.ordinal())) {
			logPrinter.log(level, message);
		}
	}

	@Override
	public void connect() throws VciException {
		try {
			if (bluetoothMacAddress == null) {
				throw new IOException("Device not paired or BT not enabled");
			}

			/*
			 * Stop discovery before connecting
			 */
			if (bluetoothAdapter != null) {
				printLog(ILogPrinter.LogLevel.DEBUG, "Discovery state: " + bluetoothAdapter.isDiscovering());
				try {
					// A SecurityException here is only logged, so lacking the right to stop
					// discovery does not end the connection attempt.
					bluetoothAdapter.cancelDiscovery();
					printLog(ILogPrinter.LogLevel.DEBUG, "Discovery stopped");
				} catch (SecurityException e) {
					printLog(ILogPrinter.LogLevel.WARNING, "No rights to stop BT discovery");
				}
			}

			service.connect(bluetoothMacAddress);

			// Both are cleared before the search so that characteristics from an earlier connect
			// cannot pass the check below.
			rxCharacteristic = null;
			txCharacteristic = null;

			List<BluetoothGattService> services = service.getSupportedGattServices();
			// The loop variable shadows the service field, so inside this loop service means the
			// GATT service being examined, not the BtLeService.
			loop: for (BluetoothGattService service : services) {
				UUID uuid = service.getUuid();
				if (uuid.equals(BtLeAttributes.UUID_SERVICE_SERIALPORT)) {
					/* Service GATT_SERVICE_SERIALPORT found */
					printLog(ILogPrinter.LogLevel.DEBUG, "Serial Port Service with UUID=" + uuid.toString());

					/* Parse all characteristic */
					List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
					for (BluetoothGattCharacteristic characteristic : characteristics) {
						uuid = characteristic.getUuid();
						if (uuid.equals(BtLeAttributes.UUID_SERIALPORT_TX)) {
							/* Characteristic SERIALPORT_TX found */
							printLog(ILogPrinter.LogLevel.DEBUG, "+ Serial Port TX Characteristic");
							printLog(ILogPrinter.LogLevel.DEBUG, "  + UUID=" + uuid.toString());
							printLog(ILogPrinter.LogLevel.DEBUG,
									String.format("  + Permissions=%04X", characteristic.getPermissions()));
							printLog(ILogPrinter.LogLevel.DEBUG,
									String.format("  + Properties=%04X", characteristic.getProperties()));
							txCharacteristic = characteristic;

						} else if (uuid.equals(BtLeAttributes.UUID_SERIALPORT_RX)) {
							printLog(ILogPrinter.LogLevel.DEBUG,
									"+ Serial Port RX Characteristic with UUID=" + uuid.toString());
							printLog(ILogPrinter.LogLevel.DEBUG, "  + UUID=" + uuid.toString());
							printLog(ILogPrinter.LogLevel.DEBUG,
									String.format("  + Permissions=%04X", characteristic.getPermissions()));
							printLog(ILogPrinter.LogLevel.DEBUG,
									String.format("  + Properties=%04X", characteristic.getProperties()));
							rxCharacteristic = characteristic;
						}
						// Once both are found, the labeled break leaves both loops at once.
						// Otherwise the plain break after the inner loop still ends the search at
						// the first serial port service, even if that service lacks one of them.
						if ((txCharacteristic != null)  && (rxCharacteristic != null)) {
							break loop;
						}
					}
					/* Only the first serial port service is examined */
					break;
				}
			}
			if ((txCharacteristic == null) || (rxCharacteristic == null)) {
				throw new IOException("Characteristics SERIALPORT_TX/RX not found!");
			} else {
				/*
				 * Activate indication of the read characteristic
				 */
				service.isCharacteristicIndicationEnabled(rxCharacteristic);
				// Indication is switched off before it is switched on, and its state is queried
				// before, between and after; the results of those queries are not used.
				service.setCharacteristicIndication(rxCharacteristic, false);
				service.isCharacteristicIndicationEnabled(rxCharacteristic);
				service.setCharacteristicIndication(rxCharacteristic, true);
				service.isCharacteristicIndicationEnabled(rxCharacteristic);
			}

			// The stream is created only after indication is enabled and is then registered with
			// the service, which is what feeds received data into it.
			inputStream = new BtLeInputStream();
			service.setInputStream(inputStream);

			// Writes go to the TX characteristic found above, through the same service.
			outputStream = new BtLeOutputStream(service, txCharacteristic);

		} catch (IOException e) {
			throw new VciException("Could not connect to VCI", e);
		}
	}

	@Override
	public void disconnect() {
		try {
			// Each step is nested in a finally block, so service.close() runs even when disabling
			// indication or disconnecting throws an IOException, which is ignored.
			service.setCharacteristicIndication(rxCharacteristic, false);
			service.isCharacteristicIndicationEnabled(rxCharacteristic);
		} catch (IOException e) {
			// ignore
		} finally {
			try {
				service.disconnect();
			} catch (IOException e) {
				// ignore
			} finally {
				service.close();
			}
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
	public String getBluetoothName() {
		return bluetoothName;
	}

	@Override
	public String getBluetoothMacAddress() {
		return bluetoothMacAddress;
	}

	@Override
	public DeviceInfo.ConnectionType getConnectionType() {
		return DeviceInfo.ConnectionType.BLUETOOTH_LE;
	}
}
