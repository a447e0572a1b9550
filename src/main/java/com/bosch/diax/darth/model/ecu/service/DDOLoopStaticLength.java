/*
 * Loop variant with a fixed Integer length. It adds length to DDOLoop's hashing and equality and
 * reads it after count.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOLoopStaticLength extends DDOLoop
{
    /**
     * Uses DDOLoop's no-argument constructor, so length and count start null.
     */
    public DDOLoopStaticLength()
    {
        super();
    }

    @Override
    public int hashCode()
    {
        int iHashMultiplikator = 31;
        int iHashCode = super.hashCode();
        
        iHashCode *= iHashMultiplikator;
        // With DDOLoop's hash h and length 4 the result is h * 31 + 4.
        iHashCode += length == null ? 0 : length.hashCode();
        
        return iHashCode;
    }
    
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }

        if (!super.equals(object))
        {
            return false;
        }

        if (this.getClass() != object.getClass())
        {
            return false;
        }

        DDOLoopStaticLength sOther = (DDOLoopStaticLength) object;
        
        if (length == null)
        {
        	if (sOther.length != null)
            {
                return false;
            }
        }
        else if (!length.equals(sOther.length))
        {
            return false;
        }
        return true;
    }

    /**
     * Final. The stream holds the base fields, then count, then length, in that order.
     */
    @Override
    public final void deserialize(Deserializer deserializer) throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        length = deserializer.readInteger();

        deserializer.skipObject();
    }

    public Integer length;
}
