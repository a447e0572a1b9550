package com.bosch.diax.controller.impl.data;

/** A representation of an AV Group object.
 *  
 */
public class AvGroupObject extends BaseDataObject {
	
    public String [] avNames;

	/**
	 * Keeps the given array as is; the names are not copied.
	 */
	public AvGroupObject(String ecuName, String [] avNames) {
		super(ecuName);
		this.avNames = avNames;
	}

}
