/*
 * Hands out extension instances keyed by extension-point class, and lists those classes for
 * indexing.
 */
package com.bosch.diax.spi;

import java.util.ArrayList;

public interface ExtensionBundle {

	public <T extends Extension> T getExtension(Class<T> extensionPointId);

	public ArrayList getExtensionClasses();
}
