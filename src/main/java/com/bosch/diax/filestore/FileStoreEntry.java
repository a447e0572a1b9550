package com.bosch.diax.filestore;

import java.io.FileNotFoundException;

public interface FileStoreEntry {
	
	/**
	 * Return entry relative to this entry.
	 *
	 * @return fileStoreEntry
	 */
	public FileStoreEntry child(String path);
	
	
	/**
	 * Open resource for this entry.
	 *
	 * @return FileStoreResource
	 * @throws FileNotFoundException 
	 */
	public FileStoreResourceImpl open() throws FileNotFoundException;
}
