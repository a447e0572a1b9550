/*
 * Describes a multiplexer: a selector structure, a list of cases and a flag for a default case, on
 * top of the base structure. The constructor gives an empty case list and hasDefaultCase false but
 * leaves selector null. deserialize replaces all three, reading selector, cases and the flag in
 * that order after the base fields. hashCode and equals add these three fields.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;

public class DDOMux extends DDOComParamStructure
{
    public DDOMux()
    {
        super();

        hasDefaultCase = false;

        // Empty rather than null, so hashCode and equals see an empty list on a fresh instance.
        cases = new ArrayList<DDOMuxCase>();
    }

    @Override
    public int hashCode()
    {
        int iHashMultiplikator = 31;
        int iHashCode = super.hashCode();

        iHashCode *= iHashMultiplikator;
        iHashCode += this.selector == null ? 0 : this.selector.hashCode();
        iHashCode *= iHashMultiplikator;
        iHashCode += this.cases == null ? 0 : this.cases.hashCode();
        iHashCode *= iHashMultiplikator;
        iHashCode += this.hasDefaultCase == null ? 0 : this.hasDefaultCase
                .hashCode();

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

        DDOMux sOther = (DDOMux) sObject;

        if (this.selector == null)
        {
            if (sOther.selector != null)
            {
                return false;
            }
        }
        else if (!this.selector.equals(sOther.selector))
        {
            return false;
        }

        if (this.cases == null)
        {
            if (sOther.cases != null)
            {
                return false;
            }
        }
        else if (!this.cases.equals(sOther.cases))
        {
            // List equality compares element by element in order, so the same cases in another
            // order make two muxes unequal.
            return false;
        }

        if (this.hasDefaultCase == null)
        {
            if (sOther.hasDefaultCase != null)
            {
                return false;
            }
        }
        else if (!this.hasDefaultCase.equals(sOther.hasDefaultCase))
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

        // Throws ClassCastException if the next object is not a DDOComParamStructure; a null
        // object stays null.
        selector = (DDOComParamStructure) deserializer.readObject();
        // The cast to ArrayList throws ClassCastException for any other List type, and the element
        // types are not checked.
        cases = (ArrayList<DDOMuxCase>) deserializer.readObjectList();
        // No fallback is applied here, unlike DDOIntegerParam.signed, so this can become null
        // despite the constructor's false.
        hasDefaultCase = deserializer.readBoolean();

        deserializer.skipObject();
    }

    public DDOComParamStructure	 	selector;
    public Boolean        	 		hasDefaultCase;
    public ArrayList<DDOMuxCase>  	cases;
}
