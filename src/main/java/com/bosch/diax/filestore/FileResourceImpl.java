/*
 * Disk-file resource: the constructor opens the file's stream at once, so a missing file fails
 * construction; getFile returns that same file.
 */
package com.bosch.diax.filestore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Direct file based resource.
 */
class FileResourceImpl extends FileStoreResourceImpl {

	private File file = null;

	public FileResourceImpl(File f) throws FileNotFoundException {
		super(new FileInputStream(f));
		this.file = f;
	}

	@Override
	public final File getFile() {
		return file;
	}
}
