/*
 * Parameter holding a list of DDOComParam values on top of the base parameter. The list starts
 * empty and deserialize replaces it with the list read from the stream. hashCode and equals add
 * the list to the base versions.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.List;

public class DDOMultiStringParam extends DDOComParam
{

    public DDOMultiStringParam()
    {
        super();
        // Empty rather than null, so a fresh instance hashes and compares as an empty list.
        values = new ArrayList<DDOComParam>();
    }

    @Override
    public int hashCode()
    {
        int nHashMultiplikator = 31;
        int iHashCode = super.hashCode();

        iHashCode *= nHashMultiplikator;
        // List hashing depends on each element's hashCode and on element order.
        iHashCode += this.values == null ? 0 : this.values.hashCode();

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

        DDOMultiStringParam sOther = (DDOMultiStringParam) sObject;

        if (this.values == null)
        {
            if (sOther.values != null)
            {
                return false;
            }
        }
        else if (!this.values.equals(sOther.values))
        {
            return false;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void deserialize(Deserializer deserializer)
            throws SerializationException
    {
        deserializer.enterLevel();

        super.deserialize(deserializer);

        // The result is cast to ArrayList, so a different List implementation throws
        // ClassCastException. Element types are not checked by this cast.
        values = (ArrayList<DDOComParam>) deserializer.readObjectList();

        deserializer.skipObject();
    }

    public List<DDOComParam> 	values;
}
