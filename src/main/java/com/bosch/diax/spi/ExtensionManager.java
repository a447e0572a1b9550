/*
 * Keeps registered bundles and maps each extension class a bundle reports to that bundle.
 * getExtension forwards a request to the mapped bundle, so a bundle must be registered before its
 * classes can be looked up. An unmapped class raises ExtensionNotFoundException.
 */
package com.bosch.diax.spi;

import com.bosch.diax.extensions.DiaxDefaultExtensionBundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtensionManager {

	private Logger log = LoggerFactory.getLogger(getClass());

	private ArrayList bundles = new ArrayList();

	private HashMap bundlesByExtensionClass = new HashMap();

	public final <T extends Extension> T getExtension(Class<T> extensionPointId) {
		ExtensionBundle bundle = (ExtensionBundle) bundlesByExtensionClass.get(extensionPointId);
		if (bundle != null) {
			return bundle.getExtension(extensionPointId);
		} else {
			// A lookup with no mapped bundle fails with an unchecked exception instead of
			// returning null.
			throw new ExtensionNotFoundException(extensionPointId + " extension not found");
		}
	}

	public final void registerBundle(DiaxDefaultExtensionBundle extensionBundle) {
		bundles.add(extensionBundle);
		ArrayList supportedClasses = extensionBundle.getExtensionClasses();
		for (Object o : (ArrayList<Object>) supportedClasses) {
			log.isDebugEnabled();
			// If a later bundle reports the same class, it replaces the earlier mapping.
			bundlesByExtensionClass.put(o, extensionBundle);
		}
	}
}
