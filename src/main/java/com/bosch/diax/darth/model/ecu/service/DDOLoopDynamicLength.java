/*
 * Loop variant carrying a lengthIdentifier string. It is handled like the identifier of
 * DDOLoopDynamicIdentifier, but it is built through DDOLoop's no-arg constructor rather than the
 * byte one.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOLoopDynamicLength extends DDOLoop
{

    /**
     * Uses DDOLoop's no-argument constructor, so the base structure gets its own defaults instead
     * of two explicit nulls.
     */
    public DDOLoopDynamicLength()
    {
        super();
    }

    @Override
    public int hashCode()
    {
        int iHashMultiplikator = 31;
        int nHashCode = super.hashCode();
        
        nHashCode *= iHashMultiplikator;
        // A null lengthIdentifier adds 0, so the result is then DDOLoop's hash times 31.
        nHashCode += lengthIdentifier == null ? 0 : lengthIdentifier.hashCode();

        return nHashCode;
    }
    
    @Override
    public boolean equals(Object sObj)
    {
        if (this == sObj)
        {
            return true;
        }

        if (!super.equals(sObj))
        {
            return false;
        }

        if (this.getClass() != sObj.getClass())
        {
            return false;
        }

        DDOLoopDynamicLength sOther = (DDOLoopDynamicLength) sObj;
        
        if (lengthIdentifier == null)
        {
        	if (sOther.lengthIdentifier != null)
            {
                return false;
            }
        }
        else if (!lengthIdentifier.equals(sOther.lengthIdentifier))
        {
            return false;
        }
        return true;
    }

    /**
     * Final. lengthIdentifier is read only after DDOLoop has consumed the base fields and count.
     */
    @Override
    public final void deserialize(Deserializer deserializer) throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        lengthIdentifier = deserializer.readString();

        deserializer.skipObject();
    }
 	
    public String 	lengthIdentifier;
}
