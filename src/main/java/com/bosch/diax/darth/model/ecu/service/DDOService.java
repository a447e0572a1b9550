/*
 * Ties together the parts of one service on top of a named base. These are the request, the
 * positive and negative responses, a demo response and a DDODPduServiceConfiguration. deserialize
 * reads the named base first and then these five objects in a fixed order. hashCode and equals
 * combine the base with all five, and a null part matches only null.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduServiceConfiguration;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOService extends DDOWithName
{
    /**
     * Leaves all five parts null. They are filled only by deserialize or by assigning the public
     * fields directly.
     */
    public DDOService()
    {
        super();
    }
    public DDOService(
    	final String	sShortName)
    {
        super(sShortName);
    }

    @Override
    public int hashCode()
    {
        // The fields are hashed in the order demoResponse, negativeResponse, configuration,
        // positiveResponse, request, which differs from the read order. It only has to agree with
        // equals, which compares the same five fields.
        int nHashMultiplikator = 31;
        int nHashCode = super.hashCode();

        nHashCode *= nHashMultiplikator;
        nHashCode += this.demoResponse == null ? 0 : this.demoResponse.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.negativeResponse == null ? 0 : this.negativeResponse.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.configuration == null ? 0 : this.configuration.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.positiveResponse == null ? 0 : this.positiveResponse.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.request == null ? 0 : this.request.hashCode();

        return nHashCode;
    }
    
    @Override
    public boolean equals(Object sObject) {
        if (this == sObject)
        {
            return true;
        }

        if (!super.equals(sObject))
        {
            return false;
        }

        // The classes must match exactly, so an instance of a subclass never equals a plain
        // DDOService.
        if (this.getClass() != sObject.getClass())
        {
            return false;
        }

        DDOService sOther = (DDOService) sObject;
        
        if (this.demoResponse == null)
        {
        	if (sOther.demoResponse != null)
            {
                return false;
            }
        }
        else if (!this.demoResponse.equals(sOther.demoResponse))
        {
            return false;
        }

        if (this.negativeResponse == null)
        {
        	if (sOther.negativeResponse != null)
            {
                return false;
            }
        }
        else if (!this.negativeResponse.equals(sOther.negativeResponse))
        {
            return false;
        }
        
        if (this.configuration == null)
        {
        	if (sOther.configuration != null)
            {
                return false;
            }
        }
        else if (!this.configuration.equals(sOther.configuration))
        {
            return false;
        }
        
        if (this.positiveResponse == null)
        {
        	if (sOther.positiveResponse != null)
            {
                return false;
            }
        }
        else if (!this.positiveResponse.equals(sOther.positiveResponse))
        {
            return false;
        }
        
        if (this.request == null)
        {
        	if (sOther.request != null)
            {
                return false;
            }
        }
        else if (!this.request.equals(sOther.request))
        {
            return false;
        }
        
        return true;
    }

    @Override
    public final void deserialize(Deserializer deserializer)
            throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        // Each cast throws ClassCastException if the stream holds another type at that position,
        // and a null object is kept as null. The five reads must stay in this order to match the
        // stream.
        this.request = (DDORequest) deserializer.readObject();
        this.positiveResponse = (DDOPositiveResponse) deserializer.readObject();
        this.negativeResponse = (DDONegativeResponse) deserializer.readObject();
        this.demoResponse = (DDODemoResponse) deserializer.readObject();
        this.configuration = (DDODPduServiceConfiguration) deserializer.readObject();
        // Comes only after the fifth object has been read, closing the level opened at the top.
        deserializer.skipObject();
    }

    public DDOPositiveResponse  positiveResponse;
    public DDODemoResponse 		demoResponse;
    public DDORequest			request;
    public DDODPduServiceConfiguration configuration;
    public DDONegativeResponse negativeResponse;
}
