package com.bosch.diax.filestore;

public interface DataStoreProvider {

	/**
	 * Returns the file system store.
	 */
	public FilesystemStoreImpl getStore();
	
}
