package com.bosch.diax.filestore;

/**
 * Interface for accessing hierarchical stores for file based resources.
 *
 */
public interface FileStore {
	/**
	 * Returns an entry for the path without checking that it exists.
	 */
	public FileStoreEntry getEntry(String path);
}
