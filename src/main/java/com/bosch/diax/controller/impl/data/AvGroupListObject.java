package com.bosch.diax.controller.impl.data;

/**
 * A representation of an AV Group that is used
 * during the communication of a full collection.
 * 
 */
public class AvGroupListObject extends BaseDataObject {
    
	/**
	 * Ties a group name to an ECU for listing a full collection of groups.
	 */
	public AvGroupListObject(String ecuName, String groupName) {
		super(ecuName);
		this.groupName = groupName;
	}
	
	public String groupName = null;
}
