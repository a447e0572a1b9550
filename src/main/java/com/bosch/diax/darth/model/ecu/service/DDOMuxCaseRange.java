/*
 * One multiplexer case matched by a range. It holds lower and upper limits as strings, a label,
 * and the response structure used for that case. hashCode and equals look only at these four
 * fields and do not call DDOParent's versions. deserialize still lets DDOParent read its part
 * before the four fields.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOMuxCaseRange extends DDOMuxCase
{

    public DDOMuxCaseRange()
    {
        super();
    }

    @Override
    public int hashCode()
    {
        // Starts at 31 + lowerLimit's hash, then applies hash * 31 + fieldHash for label, response
        // and upperLimit; with all four null the result is 31^4 = 923521.
        int nHashCode = 31 + (this.lowerLimit == null ? 0 : this.lowerLimit
                .hashCode());
        nHashCode = 31 * nHashCode + (this.label == null ? 0 : this.label
                .hashCode());
        nHashCode = 31 * nHashCode + (this.response == null ? 0 : this.response
                .hashCode());
        nHashCode = 31 * nHashCode + (this.upperLimit == null ? 0 : this.upperLimit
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

        // This explicit null check takes the place of a super.equals call, so the getClass call
        // below cannot be reached with null.
        if (sObject == null)
        {
            return false;
        }

        if (this.getClass() != sObject.getClass())
        {
            return false;
        }

        DDOMuxCaseRange other = (DDOMuxCaseRange) sObject;

        if (this.lowerLimit == null)
        {
            if (other.lowerLimit != null)
            {
                return false;
            }
        }
        else if (!this.lowerLimit.equals(other.lowerLimit))
        {
            return false;
        }

        if (this.label == null)
        {
            if (other.label != null)
            {
                return false;
            }
        }
        else if (!this.label.equals(other.label))
        {
            return false;
        }

        if (this.response == null)
        {
            if (other.response != null)
            {
                return false;
            }
        }
        else if (!this.response.equals(other.response))
        {
            return false;
        }

        if (this.upperLimit == null)
        {
            if (other.upperLimit != null)
            {
                return false;
            }
        }
        else if (!this.upperLimit.equals(other.upperLimit))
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

        // The read order is lowerLimit, label, response, upperLimit, which differs from the field
        // declaration order; the stream decides the order.
        this.lowerLimit = deserializer.readString();
        this.label = deserializer.readString();
        // Throws ClassCastException if the next object is not a DDOComParamStructure; null passes
        // through.
        this.response = (DDOComParamStructure) deserializer.readObject();
        this.upperLimit = deserializer.readString();

        deserializer.skipObject();
    }

    public DDOComParamStructure response;
    public String		lowerLimit;
    public String		upperLimit;
    public String		label;
}
