/*
 * Resolves slash-joined resource paths against a class loader. child only appends to the path, and
 * open looks up the resource, wraps its stream in a StreamResourceImpl, or throws
 * FileNotFoundException when the lookup finds nothing.
 */
package com.bosch.diax.filestore;

import java.io.FileNotFoundException;
import java.io.InputStream;

class ClassLoaderEntryImpl implements FileStoreEntry {

	private ClassLoader classLoader;
	private String resourcePath; 
	
	
	public ClassLoaderEntryImpl(ClassLoader ld, String path) {
		this.classLoader = ld;
		this.resourcePath = path;		
	}

	@Override
	public final FileStoreEntry child(String path) {
		return new ClassLoaderEntryImpl(this.classLoader, this.resourcePath + '/' + path);
	}

	@Override
	public final FileStoreResourceImpl open() throws FileNotFoundException {
		InputStream is = this.classLoader.getResourceAsStream(this.resourcePath);
		if(is == null) {
			throw new FileNotFoundException(this.resourcePath + " does not exist as resource");
		}
		return new StreamResourceImpl(is);
	}
}
