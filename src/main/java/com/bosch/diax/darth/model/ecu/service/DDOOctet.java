/*
 * Byte-string parameter holding a declared length and the raw bytes. Both are read after the base
 * fields and are added to hashing and equality. The bytes are compared by content, not by array
 * identity.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Arrays;

public class DDOOctet extends DDOComParam
{
    public DDOOctet()
    {
        super();
    }

    @Override
    public int hashCode()
    {
        int nHashMultiplikator = 31;
        int nHashCode = super.hashCode();

        nHashCode = nHashMultiplikator * nHashCode
                + (this.length == null ? 0 : this.length.hashCode());
        // Arrays.hashCode hashes the array content and gives 0 for null, so equal byte contents
        // hash alike.
        nHashCode = nHashMultiplikator * nHashCode + Arrays.hashCode(bytes);

        return nHashCode;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!super.equals(obj))
        {
            return false;
        }

        if (this.getClass() != obj.getClass())
        {
            return false;
        }

        DDOOctet other = (DDOOctet) obj;

        if (this.length == null)
        {
            if (other.length != null)
            {
                return false;
            }
        }
        else if (!this.length.equals(other.length))
        {
            return false;
        }
        // Compares content; two null arrays count as equal, and a null array never equals a
        // non-null one.
        if (!Arrays.equals(bytes, other.bytes))
		{
			return false;
		}
        return true;
    }

    @Override
    public void deserialize(Deserializer descr) throws SerializationException
    {
        descr.enterLevel();

        super.deserialize(descr);

        length = descr.readInteger();
        // length is read before bytes. Nothing here checks that the array size matches length.
        bytes = descr.readByteArray();

        descr.skipObject();
    }

    public Integer  length;
    public byte [] 	bytes;
}
