/*
 * Holds data tied to one ECU by name and adds nothing to its base class.
 */
package com.bosch.diax.controller.impl.data;

public class InformativeIdentObject extends BaseDataObject {
public InformativeIdentObject(String ecuName) {
	super(ecuName);
}
}
