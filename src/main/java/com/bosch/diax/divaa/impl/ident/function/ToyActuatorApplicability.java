package com.bosch.diax.divaa.impl.ident.function;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.Zengine;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filters the applicable actuator objects.
 */
public class ToyActuatorApplicability
{

    /**
     * byte representation of actual values.
     */
    public List<ByteArray> byteArrays = new ArrayList<ByteArray>();

    /**
     * Contains the applicable data list.
     */
    private List<ByteArray> applicableActData = new ArrayList<ByteArray>();

    /**
     * Ids whose read response data is collected into the actuator table.
     */
    public ArrayList supportedIds = new ArrayList();

    /**
     * 2D array Representation which holds the info to filter actuator values based on read diag info response.
     */
    public int[][] actuatorTable = new int[0x100][0x103];

    /**
     * logger
     */
    public Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Builds the actuator table from the applicable data and collects the values whose applicability bits are not
     * all set in it.
     * 
     * @param values - batches values
     * 
     * @param divlink - divaaimpl
     * 
     * @param zengine - zengine
     * 
     * @return checkedValues - List of the values not confirmed by the actuator table
     */
    @SuppressWarnings(
    { "unchecked" })
    public final ArrayList filterApplicableActuators(final List values, final DivaaVariantImpl divlink,
                                                     final Zengine zengine)
    {
        // Unlike the actual-value filter, this list has no null check, so "applicableAct" must be
        // present in the context data.
        applicableActData = (List<ByteArray>) zengine.getContext().variables.get("applicableAct");
        
        ArrayList checkedValues = new ArrayList();
        String[] valueCode;
        int index = 0;

        // generating the actuator values table from the supported ids
        for (final ByteArray byteArray : applicableActData)
        {

            int idLength = 0;

            // if response is positive entire data is loaded
            if ((byteArray.length > 0) && (byteArray.byteAt(0) == 0xE8))
            {

                // Records are id, length, then data, so each step advances by idLength + 2. Nested
                // 0xE8 markers are not skipped here.
                for (int start = 2; start < byteArray.length; start += (idLength + 2))
                {
                    if (start + 1 >= byteArray.length)
                    {
                        break;
                    }

                    final int id = byteArray.byteAt(start);

                    idLength = byteArray.byteAt(start + 1);

                    // The id is boxed as an Integer, so supportedIds must hold Integer values for
                    // this lookup to match.
                    if (supportedIds.contains(id))
                    {

                        // the diagnostic service is filled in the 0th position of 2d array
                        actuatorTable[id][0] = 0x70;

                        // ident id is filled in 1st position of current id
                        actuatorTable[id][1] = id;

                        // filling index array information to enter into furter positions of current id
                        index = 2;

                        // Parameter status information is filled in 2nd position
                        actuatorTable[id][index++] = idLength;

                        // Data bytes fill columns 3 upward, which matches the byteNumber + 3
                        // lookup below.
                        for (int i = 1; i <= (idLength); i++)
                        {

                            // Bytes beyond the end of the block are left out, and the rest of the
                            // row keeps its earlier values.
                            if (byteArray.length > i + start + 1)
                            {
                                actuatorTable[id][index++] = byteArray.byteAt(i + start + 1);
                            }
                        }
                    }
                }
            }
        }

        for (Object value : values)
        {

            // An "AC_" value with no property entry is skipped; other values without an entry fail
            // on the null split.
            if ((((String) value).startsWith("AC_")) && 
                    (divlink.getParameter((String) value) == null))
            {
                continue;
            }

            valueCode = divlink.getParameter((String) value).split(";");
            int diagService = Integer.parseInt(valueCode[0], 16);

            // if data is avaliable in read states service entry
            if (actuatorTable[diagService][0] != 0)
            {
                int hexLength = valueCode[2].length();
                // The entry has the form "service;byteNumber;hexMask". Byte N is read from column
                // N + 3.
                int byteNumber = Integer.parseInt(valueCode[1]) + 3;
                int index2 = 2;

                // Masks are taken two hex digits at a time. There is no zero padding here, so an
                // odd-length mask runs the last substring past its end.
                for (int i = 0; i < hexLength; i += 2)
                {
                    final int valueToBeChecked = Integer.parseInt(valueCode[2].substring(i, index2), 16);

                    if (actuatorTable[diagService][byteNumber] != 0)
                    {

                        // Every bit of the mask pair must be set in the table byte for the value
                        // to pass this byte.
                        if (valueToBeChecked == (valueToBeChecked & actuatorTable[diagService][byteNumber]))
                        {
                            byteNumber++;
                        }

                        else
                        {
                            checkedValues.add(value);
                            break;
                        }
                    }

                    else
                    {
                        // A zero table byte adds the value and keeps looping, so duplicates are
                        // possible.
                        checkedValues.add(value);
                    }

                    // index2 always stays two ahead of i, giving the end of the current digit
                    // pair.
                    index2 += 2;

                }
            }

            else
            {
                checkedValues.add(value);
            }
        }

        return checkedValues;
    }

}
