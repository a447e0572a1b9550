/*
 * Unchecked exception that getExtension throws when no registered bundle supplies the requested
 * class.
 */
package com.bosch.diax.spi;

public class ExtensionNotFoundException extends RuntimeException {

	public ExtensionNotFoundException(String message) {
		super(message);
	}

}
