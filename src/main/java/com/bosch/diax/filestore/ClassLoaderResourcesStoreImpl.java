/*
 * FileStore over class loader resources; getEntry builds a new entry for the path without checking
 * that it exists.
 */
package com.bosch.diax.filestore;

public class ClassLoaderResourcesStoreImpl implements FileStore {

	private ClassLoader classLoader;

	public ClassLoaderResourcesStoreImpl(ClassLoader ld) {
		this.classLoader = ld;
	}

	@Override
	public final FileStoreEntry getEntry(String path) {
		return new ClassLoaderEntryImpl(this.classLoader, path);
	}
}
