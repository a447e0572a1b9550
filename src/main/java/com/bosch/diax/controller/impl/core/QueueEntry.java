/*
 * Holds one job for the controller: its type, URL, data object, parsed pin settings and uuid. A
 * root job is built from a request, and its optional "pinsettings" string is parsed by PinSettings
 * into a list of bus objects. Sub-jobs copy the URL, data object, persistence flag, pin list and
 * uuid from the job they come from. Every constructor goes through init, which takes a sequence
 * number from a counter that all instances share and caches the hash of the data object's ECU
 * name. Equality and hashCode use only the sequence number, while ordering uses only the name
 * hash.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.json.JSONException;
import com.bosch.diax.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

/**
 * Queue entry which contains a job for the controller.
 * 
 */
public class QueueEntry implements Comparable
{
    public enum EntryType {NONE, ROOT, STATUS, VCI, VIN, ECULIST, DTC, DTCLIST, AV,
        AVLIST, AVGROUPLIST, AVGROUP, SERVICE, ECUFEATURES, ACTUATORS, ACTUATOR, ADJUSTLIST, FNTESTLIST,
        SPECIALFUNCLIST, INFORMATIVEIDENT, SEQUENCE, SENSORS, SENSOR, DTCSCLEAR,
        CLOSEECU, SETCONNECTED, AVUUIDLIST, CONFIRMATION, UUID_AV, SERVICES,
        DTCFUNCTION, DTCFUNCTIONLIST, EXECUTE_DISCOVERY, ABORTDISCOVERY, };
    
    public boolean initialized;
    /**
     * Cleared to null by init on every construction.
     */
    public volatile Semaphore semaphore;
    public boolean active;
    public int priority;
    /**
     * Key for compareTo; it stays 0 when there is no data object or it has no ECU name.
     */
    private int nameHash;
    
    public String url;
    public BaseDataObject dataObject;
    public List<Object> pinSettings;
    public UUID uuid;
    public EntryType type;
    public boolean persistent;
    /**
     * init runs before the pin string is parsed. A malformed pin string throws RequestException
     * out of PinSettings, while a JSONException from getString leaves pinSettings null. uuid is
     * not set here.
     */
    public QueueEntry(QueueEntry masterJob, EntryType type, String url, JSONObject jRequest, BaseDataObject data) throws RequestException
    {
    	this.masterJob = masterJob;
    	this.type = type;
    	init(url,  data);
    	if (jRequest != null && jRequest.map.containsKey("pinsettings"))
        {
    		try
    		{
    			String pins = jRequest.getString("pinsettings");
    			this.pinSettings = new PinSettings(pins).buses;
    		}
    		catch (JSONException e)
    		{
    		}
        }
    }
    
    public QueueEntry (EntryType type, String url, JSONObject jRequest, BaseDataObject data) throws RequestException
    {
    	this(null, type, url, jRequest, data);
    }
    
    public QueueEntry (EntryType type, QueueEntry origin)
    {
    	// Sub job for current master
        this.type = type;
        // persistent is copied after init because init resets it to false; doing it the other way
        // round would drop the flag.
        init(origin.url, origin.dataObject);
        persistent = origin.persistent;
        // The pin list is shared by reference with the origin, not copied.
        this.pinSettings = origin.pinSettings;
        this.uuid = origin.uuid;
        this.origin = origin;
    }
    
    /**
     * Keeps the origin's type and changes only the URL.
     */
    public QueueEntry (String newUrl, QueueEntry origin)
    {
    	// Sub job for current master
    	// just modifies the URL and references the same datamodel object
        this.type = origin.type;
        init(newUrl, origin.dataObject);
        persistent = origin.persistent;
        this.pinSettings = origin.pinSettings;
        this.uuid = origin.uuid;
        this.origin = origin;
    }
    
    public QueueEntry (EntryType type, AvObject data, QueueEntry origin)
    {
    	this.type = type;
    	// The name hash comes from the given AvObject, not from the origin's data object.
    	init(origin.url,  data);
        persistent = origin.persistent;
        this.pinSettings = origin.pinSettings;
        this.uuid = origin.uuid;
    	this.origin = origin;
    }

	QueueEntry origin;					// The issuer of this sub-job

	public QueueEntry masterJob;
	
    public int sequenceNumber;
    public long timestamp;
    
    /**
     * Static and shared by every QueueEntry. Because of the pre-increment, the first entry gets 1
     * and the next gets 2.
     */
    private static int nextSequence;

	public void init(String url, BaseDataObject dataObj)
	{
		this.persistent = false;
		initialized = true;
        sequenceNumber = ++nextSequence;
        timestamp = System.currentTimeMillis();
        nameHash = 0;
        this.url = url;
        dataObject = dataObj;
        if (dataObject != null)
        {
        	String name = dataObject.ecuName;
        	if (name != null)
        		nameHash = name.hashCode();
        }
        semaphore = null;
	}
	
    // never equals anything else (each instance is unique)
    @Override
    public boolean equals(Object obj) 
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        QueueEntry other = (QueueEntry) obj;
        // Two entries are equal only if their sequence numbers match.
        if(this.sequenceNumber !=  other.sequenceNumber)
        {
        	return false;
        }
		return true;
    }

    // hash code ignoring any data
    @Override
    public int hashCode() 
    {
        return sequenceNumber;
    }

    // compares by the hash of the data object's name
		@Override
		public int compareTo(Object arg0) 
		{
        QueueEntry other = (QueueEntry)arg0;
        // Example: if this nameHash is 5 and the other's is 3, the result is 1. Entries for the
        // same ECU name compare as 0 even when they are different jobs.
        if (other.nameHash < nameHash)
        {
            return 1;
        }
        else if (other.nameHash > nameHash)
        {
            return -1;
        }
        else
        {
            return 0;
        }
		}
}
