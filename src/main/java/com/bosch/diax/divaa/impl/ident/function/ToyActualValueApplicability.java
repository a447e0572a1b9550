package com.bosch.diax.divaa.impl.ident.function;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.Zengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the applicable actual value objects.
 */
public class ToyActualValueApplicability
{

    /**
     * byte representation of actual values.
     */
    public List<ByteArray> byteArrays = new ArrayList<ByteArray>();

    /**
     * Contains the applicable data list.
     */
    private List<ByteArray> applicableAvData = new ArrayList<ByteArray>();

    /**
     * Ids whose read response data is collected into the value table.
     */
    public ArrayList supportedIds = new ArrayList();

    /**
     * 2D array Representation which holds the info to filter actual values based on read diag info response.
     */
    public int[][] valueTable = new int[0x100][0x103];

    /**
     * Builds the value table from the applicable data and collects the values whose applicability bits are not all
     * set in it.
     * 
     * @param values - batches values
     * 
     * @param divlink - divaaimpl
     * 
     * @param zengine - zengine
     * 
     * @return checkedValues - List of the values not confirmed by the value table
     * @throws NumberFormatException
     */
    @SuppressWarnings(
    { "unchecked" })
    public final ArrayList filterApplicableValues(final List values, final DivaaVariantImpl divlink,
                                                  final Zengine zengine)
    {
        // A missing "applicableAV" entry leaves the table as it was, so rows filled by an earlier
        // call stay set.
        applicableAvData = (List<ByteArray>) zengine.getContext().variables.get("applicableAV");
        ArrayList checkedValues = new ArrayList();
        String[] valueCode;
        int index = 0;

        // generating the nv values table from the supported ids
        if (applicableAvData != null)
        {

            // Each block is one read response; only blocks whose first byte is 0xE8 are parsed.
            for (final ByteArray byteArray : applicableAvData)
            {

                // if response is positive entire data is loaded
                if (byteArray.byteAt(0) == 0xE8)
                {

                    int idLength = 0;

                    // Records are laid out as id, length, then length data bytes, so the next
                    // record starts idLength + 2 further on. Example: id 0x10 with length 3 at
                    // start 2 puts the next record at 7.
                    for (int start = 2; start < byteArray.length; start += (idLength + 2))
                    {

                        // if response data filled for read states data structure
                        if (byteArray.byteAt(start) == 0xE8)
                        {
                            // A nested 0xE8 marker and the byte after it are skipped before the
                            // record is read.
                            start += 2;
                        }

                        if (start + 1 >= byteArray.length)
                        {
                            break;
                        }

                        final int id = byteArray.byteAt(start);

                        idLength = byteArray.byteAt(start + 1);

                        // The id is boxed as an Integer, so supportedIds must hold Integer values
                        // for this lookup to match.
                        if (supportedIds.contains(id))
                        {

                            // the diagnostic service is filled in the 0th position of 2d array
                            valueTable[id][0] = 0x61;

                            // ident id is filled in 1st position of current id
                            valueTable[id][1] = id;

                            // filling index array information to enter into furter positions of current id
                            index = 2;

                            // Parameter status information is filled in 2nd position
                            valueTable[id][index++] = idLength;

                            // Data bytes land in columns 3 upward, so a value's byte number N is
                            // read from column N + 3.
                            for (int i = 1; i <= (idLength); i++)
                            {

                                // A record cut short by the end of the block stores only the bytes
                                // present; the rest of the row keeps its earlier values.
                                if (byteArray.length > i + start + 1)
                                {
                                    valueTable[id][index++] = byteArray.byteAt(i + start + 1);
                                }
                            }
                        }
                    }
                }
            }
        }

        for (Object value : values)
        {

            // An "AV_" value with no property entry is dropped silently; any other value must have
            // an entry, or the split below fails on null.
            if ((((String) value).startsWith("AV_")) && 
                    (divlink.getParameter((String) value) == null))
            {
                continue;
            }

            // The entry has the form "service;byteNumber;hexMask", for example "10;0;0C".
            valueCode = divlink.getParameter((String) value).split(";");
            int diagService = Integer.parseInt(valueCode[0], 16);

            // if data is avaliable in read states service entry
            if (valueTable[diagService][0] != 0)
            {

                // The mask is read two hex digits at a time, one table byte per pair.
                int hexLength = valueCode[2].length();
                int byteNumber = Integer.parseInt(valueCode[1]) + 3;

                for (int i = 0; i < hexLength; i += 2)
                {

                    // A one-digit mask gets a leading zero, while hexLength is still 1. Example:
                    // "C" becomes "0C" and is checked as 0x0C.
                    if (valueCode[2].length() < 2)
                    {
                        valueCode[2] = ("0".concat(valueCode[2]));
                    }

                    final int valueToBeChecked = Integer.parseInt(valueCode[2].substring(i, i + 2), 16);

                    if (valueTable[diagService][byteNumber] != 0)
                    {

                        // The value passes this byte only when every bit of the mask pair is also
                        // set in the table byte. Example: 0x0C & 0x0E gives 0x0C, so it passes.
                        if (valueToBeChecked == (valueToBeChecked & valueTable[diagService][byteNumber]))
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
                        // A zero table byte adds the value without leaving the loop, so a
                        // multi-byte mask can add it more than once.
                        checkedValues.add(value);
                    }

                }

            }

            else
            {
                // A service with no table row means the value is reported as unconfirmed.
                checkedValues.add(value);
            }
        }

        return checkedValues;
    }

}
