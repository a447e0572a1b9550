/*
 * Pairs a raw map of com param values with a Unique Response ID configuration table, both created
 * empty. equals, hashCode and toString give the pair value semantics over exactly those two
 * fields.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.pdu.comlink.api.UniqueResponseIdConfigurationTable;

import java.util.HashMap;

/**
 * A ComParamHandlerBuffer contains a Hashmap with the comparam data and the
 * configuration table for selecting Unique Response ID tables.
 */

public class ComParamHandlerBuffer
{

    /**
     * Contains the com param values.
     **/
    HashMap comParams = new HashMap();

    /**
     * Contains the Unique Response ID configuration table.
     */
    private UniqueResponseIdConfigurationTable uridConfigurationTable = new UniqueResponseIdConfigurationTable();

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Each field contributes 0 when null and is folded in with multiplier 31, so two buffers
        // equal by equals also produce the same hash.
        result = prime * result + ((comParams == null) ? 0 : comParams.hashCode());
        result = prime * result + ((uridConfigurationTable == null) ? 0 : uridConfigurationTable.hashCode());
        return result;
    }

    /**
     * Equal only to an object of exactly this class whose map and table are each equal or both
     * null; a subclass instance never matches because getClass is compared.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ComParamHandlerBuffer other = (ComParamHandlerBuffer) obj;
        if (comParams == null)
        {
            if (other.comParams != null)
            {
                return false;
            }
        }
        else if (!comParams.equals(other.comParams))
        {
            return false;
        }
        if (uridConfigurationTable == null)
        {
            if (other.uridConfigurationTable != null)
            {
                return false;
            }
        }
        else if (!uridConfigurationTable.equals(other.uridConfigurationTable))
        {
            return false;
        }
        return true;
    }

    /**
     * Output reads "ComParamHandlerBuffer [comParams=..., uridConfigurationTable=...]", using each
     * field's own toString.
     */
    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("ComParamHandlerBuffer [comParams=");
        builder.append(comParams);
        builder.append(", uridConfigurationTable=");
        builder.append(uridConfigurationTable);
        builder.append("]");
        return builder.toString();
    }

}
