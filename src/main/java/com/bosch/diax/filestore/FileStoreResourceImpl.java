package com.bosch.diax.filestore;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public abstract class FileStoreResourceImpl implements FileStoreResource {

	/**
	 * Package visible so that subclasses can read the same stream.
	 */
	InputStream stream;

	/**
	 * Constructor.
	 */
	public FileStoreResourceImpl(InputStream is) {
		this.stream = is;
	}


	/**
	 * Returns a stream allowing to read the resource.
	 */
	@Override
	public final InputStream getStream() {
		return stream;
	}
	
	/**
	 * Returns a byte array representing the resource.
	 */
	@Override
	public final ByteArray getBytes() throws IOException {
		// Consumes the stream; a later call, or a mix with getText, sees only the rest of it.
		return FileUtils.readBytes(this.stream);
	}
	
	/**
	 * @see Closeable#close()
	 */
	@Override
	public void close() throws IOException {
		this.stream.close();
	}

	/**
	 * Returns the resource as UTF-8 text.
	 */
	@Override
	public final String getText() throws IOException {
		// Copies exactly length bytes, since the backing array may be longer than the content.
		ByteArray ba = FileUtils.readBytes(this.stream);
		byte[] data = new byte[ba.length];
		System.arraycopy(ba.bytes, 0, data, 0, ba.length);
		// "UTF8" is the older alias name of the UTF-8 charset.
		return new String(data, "UTF8");
	}
}
