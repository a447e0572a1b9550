/*
 * FileStore rooted at a directory; getEntry resolves the given path relative to that root without
 * checking existence.
 */
package com.bosch.diax.filestore;

import java.io.File;

public class FilesystemStoreImpl implements FileStore {

	private File root;

	public FilesystemStoreImpl(File root) {
		this.root = root;
	}

	@Override
	public final FileStoreEntry getEntry(String url) {
		return new FilesystemEntryImpl(new File(this.root, url));
	}


}
