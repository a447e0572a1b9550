/*
 * Entry for a path in a directory tree: child resolves a subpath with File(parent, child), and
 * open reads the file through FileResourceImpl, failing if it cannot be opened.
 */
package com.bosch.diax.filestore;

import java.io.File;
import java.io.FileNotFoundException;

class FilesystemEntryImpl implements FileStoreEntry {

	private File file;
	
	
	public FilesystemEntryImpl(File f) {
		this.file = f;
	}

	@Override
	public final FileStoreEntry child(String path) {
		return new FilesystemEntryImpl(new File(this.file, path));
	}

	@Override
	public final FileStoreResourceImpl open() throws FileNotFoundException {
		return new FileResourceImpl(this.file);
	}

}
