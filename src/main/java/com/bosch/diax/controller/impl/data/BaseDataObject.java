package com.bosch.diax.controller.impl.data;

/**
 * A base class for every type of Data object.
 * Enforces the most simple association to a defined Ecu Name.
 * 
 */
public class BaseDataObject {

	/**
	 * Every data object is bound to one ECU name; label is left null.
	 */
	public BaseDataObject(String ecuName) {
		this.ecuName = ecuName;
	}
	
	public String ecuName;
	public String label;
	
}
