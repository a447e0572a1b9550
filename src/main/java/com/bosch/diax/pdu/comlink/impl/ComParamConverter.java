/*
 * Turns a list of dpdu com param records into the API's ComParamList, keyed by short name.
 * toComParamList delegates to convertParams, which decodes each record's name bytes and parses its
 * string value according to its parameter type. It then maps the dpdu type and class enums onto
 * the API enums by constant name. parseLongArray and parseInteger do the value parsing; both
 * accept decimal or a 0x/0X hex prefix and return null for null input.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.darth.model.protocol.dpdu.DDODPduComParam;
import com.bosch.diax.darth.model.protocol.dpdu.DDOPduComParamClass;
import com.bosch.diax.darth.model.protocol.dpdu.DDOPduComParamType;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.StringUtil;
import com.bosch.diax.pdu.comlink.api.ComParam;
import com.bosch.diax.pdu.comlink.api.ComParamClass;
import com.bosch.diax.pdu.comlink.api.ComParamList;
import com.bosch.diax.pdu.comlink.api.ComParamType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Converts com param related data structures into according data structures
 * of the dpdu API related namespace.
 */
public final class ComParamConverter
{

    /**
     * Elements must be DDODPduComParam, or a ClassCastException follows; a null list yields an
     * empty ComParamList. When two records share a short name, the later one in list order
     * replaces the earlier in the map.
     */
    public static ComParamList toComParamList(final ArrayList comParams)
    {
        final HashMap<String, ComParam> map = new HashMap<>();
        ArrayList convertComParams = convertParams(comParams);
        for (final Iterator iterator = convertComParams.iterator(); iterator.hasNext();)
        {
            final ComParam param = (ComParam) iterator.next();
            map.put(param.shortName, param);
        }
        return new ComParamList(map);
    }

    /**
     * Returns ComParam objects in input order; an unsupported parameter type throws
     * IllegalArgumentException and aborts the whole conversion.
     */
    private static ArrayList convertParams(final ArrayList comParams)
    {
        final ArrayList list = new ArrayList();
        if (comParams != null)
        {
            for (final Iterator iterator = comParams.iterator(); iterator.hasNext();)
            {
                final DDODPduComParam comParam = (DDODPduComParam) iterator.next();
                final String shortName = StringUtil.bytesToString(comParam.paramName);
                final String value = comParam.paramValue;

                Object convertedValue = null;
                DDOPduComParamType faultyParamType = comParam.paramType;
                // A missing type is parsed as SNUM32, but the resulting ComParam still gets a null
                // type, because the mapping below reads the original field again.
                if (faultyParamType == null)
                {
                    faultyParamType = DDOPduComParamType.PDU_PT_SNUM32;
                }

                switch (faultyParamType)
                {
                    case PDU_PT_BYTEFIELD:
                        convertedValue = new ByteArray(value);
                        break;

                    case PDU_PT_LONGFIELD:
                        convertedValue = parseLongArray(value);
                        break;

                    // All six integer widths, signed or unsigned, go through parseInteger, so no
                    // range check against the declared width happens here; for example, "300" for
                    // UNUM8 stays 300.
                    case PDU_PT_SNUM16: // same parsing as 32 bit integers
                    case PDU_PT_SNUM32: // same parsing as 32 bit integers
                    case PDU_PT_SNUM8: // same parsing as 32 bit integers
                    case PDU_PT_UNUM16: // same parsing as 32 bit integers
                    case PDU_PT_UNUM32: // same parsing as 32 bit integers
                    case PDU_PT_UNUM8: // same parsing as 32 bit integers
                        convertedValue = parseInteger(value);
                        break;

                    default:
                        throw new IllegalArgumentException("ComParamType is not known: " + faultyParamType);
                }

                ComParamType myComParamType = null;
                DDOPduComParamType paramType = comParam.paramType;
                if (paramType != null)
                {
                    // valueOf matches by constant name, so the API enum needs a constant named
                    // like each dpdu constant, or IllegalArgumentException is thrown; class
                    // mapping below works the same way.
                    myComParamType = ComParamType.valueOf(paramType.name());
                }

                ComParamClass myComParamClass = null;
                DDOPduComParamClass paramClass = comParam.paramClass;
                if (paramClass != null)
                {
                    myComParamClass = ComParamClass.valueOf(paramClass.name());
                }

                final ComParam result = new ComParam(shortName, convertedValue, myComParamType, myComParamClass);
                list.add(result);
            }
        }
        return list;
    }

    /**
     * Splits on single spaces and parses each token, so "0x10 5" gives [16, 5]. Two adjacent
     * spaces produce an empty token, which makes Long.valueOf throw NumberFormatException.
     */
    private static Long[] parseLongArray(final String value)
    {
        Long[] longArray = null;
        if (value != null)
        {
            final String[] longValues = value.split(" ");
            longArray = new Long[longValues.length];
            for (int i = 0; i < longValues.length; i++)
            {
                Long convertedValue = null;
                String longValue = longValues[i];
                if (longValue != null)
                {
                    // Only a lower- or upper-case 0x prefix marks hex; the prefix is stripped
                    // before parsing in base 16.
                    if (longValue.startsWith("0x") || longValue.startsWith("0X"))
                    {
                        longValue = longValue.substring(2);
                        convertedValue = Long.parseLong(longValue, 16);
                    }
                    else
                    {
                        convertedValue = Long.valueOf(longValue);
                    }
                }
                longArray[i] = convertedValue;
            }
        }

        return longArray;
    }

    /**
     * Hex is parsed as a long and then narrowed, so values above Integer.MAX_VALUE wrap:
     * "0xFFFFFFFF" is 4294967295 as a long and -1 as an int. Decimal goes through Integer.valueOf,
     * so "4294967295" throws NumberFormatException instead.
     */
    public static Integer parseInteger(final String value)
    {
        Integer integer = null;
        if (value != null)
        {
            if (value.startsWith("0x") || value.startsWith("0X"))
            {
                final String cleaned = value.substring(2);
                final int convertedValue = (int) Long.parseLong(cleaned, 16);
                integer = Integer.valueOf(convertedValue);
            }
            else
            {
                integer = Integer.valueOf(value);
            }
        }
        return integer;
    }
}
