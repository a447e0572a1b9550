/*
 * Abstract base for loop structures that adds an optional count to the base structure. Each loop
 * subclass calls this deserialize through super, so the count is read after the base fields and
 * before the subclass's own field. hashCode and equals extend the base versions with count, and a
 * null count matches only null.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public abstract class DDOLoop extends DDOComParamStructure
{
    public DDOLoop()
    {
    }
    /**
     * Used by subclasses that pass a byte. It passes null for both base arguments, while the
     * no-arg constructor relies on the base default constructor.
     */
    public DDOLoop(
    	final byte bDummy)
    {
        super(null, null);

        count = null;
    }

    @Override
    public int hashCode()
    {
        int iHashMultiplikator = 31;
        int iHashCode = super.hashCode();
        
        iHashCode *= iHashMultiplikator;
        // With base hash h and count 5 the result is h * 31 + 5, because an Integer hashes to its
        // value.
        iHashCode += this.count == null ? 0 : this.count.hashCode();
        
        return iHashCode;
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

        DDOLoop sOther = (DDOLoop) sObj;

        if (this.count == null)
        {
            if (sOther.count != null)
            {
                return false;
            }
        }
        else if (!this.count.equals(sOther.count))
        {
            return false;
        }

        return true;
    }

    @Override
    public void deserialize(Deserializer deserializer) throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        count = deserializer.readInteger();

        deserializer.skipObject();
   }
    
    public Integer count;
}
