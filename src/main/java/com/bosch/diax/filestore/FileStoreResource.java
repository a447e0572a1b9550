package com.bosch.diax.filestore;

import com.bosch.diax.divaa.base.ByteArray;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStoreResource extends Closeable {
	
	/**
	 * Returns a stream allowing to read the resource.
	 */
	public InputStream getStream();

	/**
	 * Returns a file allowing to read the resource.
	 */
	public File getFile() throws IOException;

	/**
	 * Returns a byte array representing the resource.
	 */
	public ByteArray getBytes() throws IOException;
	
	/**
	 * Returns a text representation.
	 */
	public String getText() throws IOException;
	

	/**
	 * Closing releases the stream and any file created for this resource.
	 */
	@Override
	public void close() throws IOException;
}
