/*
 * Loop variant carrying an identifier string. It reuses DDOLoop for count and the base fields, and
 * appends identifier to hashing, equality and the stream layout.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOLoopDynamicIdentifier extends DDOLoop
{
    /**
     * Routes through the private byte constructor, which calls DDOLoop's byte constructor so both
     * base-structure arguments are null and identifier starts null.
     */
    public DDOLoopDynamicIdentifier()
    {
        this((byte) 0);
    }
    private DDOLoopDynamicIdentifier(
    	final byte nothing)
    {
        super((byte) 0);
        identifier = null;
    }

    @Override
    public int hashCode()
    {
        int iHashMultiplikator = 31;
        int iHashCode = super.hashCode();
        
        iHashCode *= iHashMultiplikator;
        // With DDOLoop's hash h and a null identifier the result is h * 31.
        iHashCode += identifier == null ? 0 : identifier.hashCode();

        return iHashCode;
    }
    
    @Override
    public boolean equals(Object sObject)
    {
        if (this == sObject)
        {
            return true;
        }

        if (!super.equals(sObject))
        {
            return false;
        }

        if (this.getClass() != sObject.getClass())
        {
            return false;
        }

        DDOLoopDynamicIdentifier sOther = (DDOLoopDynamicIdentifier) sObject;
        
        if (identifier == null)
        {
        	if (sOther.identifier != null)
            {
                return false;
            }
        }
        else if (!identifier.equals(sOther.identifier))
        {
            return false;
        }
        return true;
    }

    /**
     * Final, so the stream layout stops here: the base fields, then count through DDOLoop, then
     * identifier, all inside this class's own enterLevel/skipObject pair.
     */
    @Override
    public final void deserialize(Deserializer deserializer)
            throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        identifier = deserializer.readString();

        deserializer.skipObject();
    }
    
    public String identifier;
}
