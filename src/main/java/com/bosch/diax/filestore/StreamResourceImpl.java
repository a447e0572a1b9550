package com.bosch.diax.filestore;

import com.bosch.diax.divaa.base.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * InputStream based resource.
 *
 */
class StreamResourceImpl extends FileStoreResourceImpl {
	
	private File tempFile;
	private Logger log = LoggerFactory.getLogger(getClass());


	/**
	 * Constructor
	 */
	public StreamResourceImpl(InputStream is) {
		super(is);
	}

	/**
	 * Copies the stream into a temporary file and returns it.
	 * The file is deleted when this resource is closed.
	 */
	@Override
	public final File getFile() throws IOException {
		// Every call makes a new temporary file; only the last one is tracked for deletion on
		// close.
		this.tempFile = File.createTempFile("dataStoreItem", ".temp");
		// Deletion at JVM exit backs up the delete in close when close is never called.
		tempFile.deleteOnExit();
		// Drains the stream, so it cannot be read again afterwards.
		FileUtils.copy(this.stream, tempFile);

		if(log.isDebugEnabled()) {
			tempFile.length();
		}
		return tempFile;
	}
	
	
	/**
	 * @see Closeable#close()
	 */
	@Override
	public void close() throws IOException {
		// The stream is closed first, so a failure there skips the temporary file deletion.
		super.close();

		if(this.tempFile != null) {
			tempFile.delete();
			log.isDebugEnabled();
		}
		
	}
}
