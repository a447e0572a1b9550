/*
 * One multiplexer case matched by a list of string values. It holds a name, the structure used for
 * the case, and the values. hashCode and equals cover only these three fields. deserialize lets
 * DDOParent read first and then reads name, structure and values in that order.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;

public class DDOMuxCaseValues extends DDOMuxCase
{

    public DDOMuxCaseValues()
    {
        super();
    }

    @Override
    public int hashCode()
    {
        // Starts at 31 + name's hash and then folds in structure and values with hash * 31 +
        // fieldHash; with all three null the result is 31^3 = 29791.
        int nHashCode = 31 + (this.name == null ? 0 : this.name
                .hashCode());
        nHashCode = 31 * nHashCode + (this.structure == null ? 0 : this.structure
                .hashCode());
        nHashCode = 31 * nHashCode + (this.values == null ? 0 : this.values
                .hashCode());

        return nHashCode;
    }
    
    @Override
    public boolean equals(Object sObject)
    {
        if (this == sObject)
        {
            return true;
        }

        if (sObject == null)
        {
            return false;
        }

        if (this.getClass() != sObject.getClass())
        {
            return false;
        }

        DDOMuxCaseValues other = (DDOMuxCaseValues) sObject;

        if (this.name == null)
        {
            if (other.name != null)
            {
                return false;
            }
        }
        else if (!this.name.equals(other.name))
        {
            return false;
        }

        if (this.structure == null)
        {
            if (other.structure != null)
            {
                return false;
            }
        }
        else if (!this.structure.equals(other.structure))
        {
            return false;
        }

        if (this.values == null)
        {
            if (other.values != null)
            {
                return false;
            }
        }
        else if (!this.values.equals(other.values))
        {
            // List equality is ordered, so the same values in a different order make two cases
            // unequal.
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

        this.name = deserializer.readString();

        // Throws ClassCastException if the next object is not a DDOComParamStructure; a null
        // object stays null.
        this.structure = (DDOComParamStructure) deserializer.readObject();

        // The cast to ArrayList throws ClassCastException for any other List type; the String
        // element type is not checked.
        this.values = (ArrayList<String>) deserializer.readStringList();

        deserializer.skipObject();
    }

    public DDOComParamStructure 	structure;
    public String					name;
    public ArrayList <String>		values;

}
