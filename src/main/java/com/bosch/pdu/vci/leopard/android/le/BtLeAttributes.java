package com.bosch.pdu.vci.leopard.android.le;

import java.util.HashMap;
import java.util.UUID;

/**
 * GATT attribute UUIDs used by the Bluetooth LE serial port connection.
 */
public final class BtLeAttributes {

	/**
	 * Standard client characteristic configuration
	 */
	public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Service UUID of proprietary serial port service
	 */
	public static final UUID UUID_SERVICE_SERIALPORT = UUID.fromString("e079c6a0-aa8b-11e3-a903-0002a5d5c51b");

	/**
	 * Serial port write characteristic UUID
	 */
	public static final UUID UUID_SERIALPORT_TX = UUID.fromString("ffee12c0-aa89-11e3-9cef-0002a5d5c51b");

	/**
	 * Serial port read characteristic UUID
	 */
	public static final UUID UUID_SERIALPORT_RX = UUID.fromString("aabb12c0-aa89-11e3-9cef-0002a5d5c51b");

	/**
	 * Filled only by the static block below, so lookups only ever resolve the serial port service
	 * and its two characteristics.
	 */
	private static HashMap<UUID, String> uuidNames = new HashMap<UUID, String>();

	static {
		/* SERIAL PORT SERVICE */
		uuidNames.put(UUID_SERVICE_SERIALPORT, "Serial Port Service");
		uuidNames.put(UUID_SERIALPORT_TX, "Serial Port TX Characteristic");
		uuidNames.put(UUID_SERIALPORT_RX, "Serial Port RX Characteristic");
	}

	/*
	 * No public constructor to prevent instantiation
	 */
	private BtLeAttributes() {
	}

	/**
	 * Returns the registered display name for the UUID, or defaultName when none is registered,
	 * including for a null UUID.
	 */
	public static String lookup(UUID uuid, String defaultName) {
		String name = uuidNames.get(uuid);
		return name == null ? defaultName : name;
	}

	/**
	 * UUID.fromString throws IllegalArgumentException for a malformed string, so this overload
	 * fails rather than returning defaultName.
	 */
	public static String lookup(String uuid, String defaultName) {
		UUID uuidObj = UUID.fromString(uuid);
		return lookup(uuidObj, defaultName);
	}
}
