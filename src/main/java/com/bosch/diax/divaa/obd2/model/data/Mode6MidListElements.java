/*
 * Serializable holder for a map from Integer keys to Mode6Mids that starts empty.
 */
package com.bosch.diax.divaa.obd2.model.data;

import java.io.Serializable;
import java.util.HashMap;

public class Mode6MidListElements implements Serializable {

	public HashMap<Integer, Mode6Mids> midElements = new HashMap<>();

	public String toString() {
		return "Mode6MidListElements [map=" + midElements + "]";
	} // toString

} // class
