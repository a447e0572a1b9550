/*
 * Loop variant ended by a terminator string. It is built through DDOLoop's byte constructor, and
 * terminator is added to hashing, equality and the stream after count.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOLoopTerminated extends DDOLoop
{
    /**
     * Routes through the private byte constructor so the base structure gets null for both
     * arguments, and terminator starts null.
     */
    public DDOLoopTerminated()
    {
        this((byte) 0);
    }
    private DDOLoopTerminated(
    	final byte bDummy)
    {
        super((byte) 0);

        terminator = null;
    }

    @Override
    public int hashCode()
    {
        int iHashMultiplikator = 31;
        int iHashCode = super.hashCode();

        iHashCode *= iHashMultiplikator;
        // A null terminator adds 0, giving DDOLoop's hash times 31.
        iHashCode += terminator == null ? 0 : terminator.hashCode();

        return iHashCode;
    }
    
    @Override
    public boolean equals(Object sobj)
    {
        if (this == sobj)
        {
            return true;
        }

        if (!super.equals(sobj))
        {
            return false;
        }

        if (this.getClass() != sobj.getClass())
        {
            return false;
        }

        DDOLoopTerminated sOther = (DDOLoopTerminated) sobj;

        if (this.terminator == null)
        {
            if (sOther.terminator != null)
            {
                return false;
            }
        }
        else if (!this.terminator.equals(sOther.terminator))
        {
            return false;
        }

        return true;
    }

    /**
     * Final. terminator is the last value read, after DDOLoop's count.
     */
    @Override
    public final void deserialize(Deserializer deserializer)
            throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        terminator = deserializer.readString();

        deserializer.skipObject();
    }

    public String terminator;
}
