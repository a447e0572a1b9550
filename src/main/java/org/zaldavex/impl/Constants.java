/*
 * Format constants shared by reader and writer: the leading header bytes, and the 20-byte index
 * entry holding id, offset and length.
 */
package org.zaldavex.impl;

import com.bosch.diax.divaa.base.ByteArray;

public final class Constants {
	static public final ByteArray MAGIC = new ByteArray(new byte[]{   });

	static public final ByteArray VERSION = new ByteArray(new byte[]{ });

	public static final long HEADER_LENGTH = MAGIC.length + VERSION.length + 8;

	public static final int INDEX_BLOCK_LEN = 20;

	private Constants() {
		// no need to instantiate
	}
}
