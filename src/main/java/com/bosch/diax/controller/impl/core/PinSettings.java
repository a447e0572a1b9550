package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.pdu.buspin.CAN;
import com.bosch.diax.pdu.buspin.J1850;
import com.bosch.diax.pdu.buspin.KL;
import com.bosch.diax.pdu.buspin.LSCAN;
import com.bosch.diax.pdu.buspin.SAE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container for pin settings: which buses need to be set up and on
 * which pins.
 * 
 */
public final class PinSettings
{
    public final static List<Object> EMPTY_LIST =
        Collections.unmodifiableList(new ArrayList<Object>());

    public ArrayList buses = new ArrayList();
    
    /**
     * Constructor fills from a 'pinsettings' request parameter string.
     * 
     * After this constructors execution, the list is guaranteed to be not
     * <code>null</code>.
     * 
     * @param pinStr
     *            A pinStr of the format [type[_pin[_pin]],]*
     *            For each entry in the pinStr, an entry is added to the list.
     *            E.g. can_1_2 specifies CAN bus on pins 1 and 2.
     *            
     * @throws RequestException
     *            if a bus type is unknown or a pin value is missing or invalid
     */
    public PinSettings(String pinStr) throws RequestException
    {
        // A null string leaves the list empty rather than null, and so does a string that fails
        // before any bus is added.
        if (pinStr != null)
        {
            // Only the whole string is trimmed here; each entry is split on "_" untrimmed, so
            // spaces around a type are removed below but spaces inside an entry stay.
            String[] buses = pinStr.trim().split(",");
            for (String bus : buses)
            {
                String[] beans = bus.split("_");
                // The type is matched case-insensitively, so "CAN_1_2" and "can_1_2" give the same
                // bus.
                String type = beans[0].trim().toLowerCase();

                if ("can".equals(type)) 
                {
                    CAN b = new CAN(parsePinIndex(beans, 1),
                            parsePinIndex(beans, 2));
                    this.buses.add(b);
                }
                else 
                    if ("lscan".equals(type)) 
                    {
                        // LSCAN and KL need one pin; a second pin is optional and passed as null
                        // when absent.
                        LSCAN b = new LSCAN(parsePinIndex(beans, 1), parseOptionalPin(beans));
                        this.buses.add(b);
                    } 
                    else if ("kl".equals(type)) 
                    {
                        KL b = new KL(parsePinIndex(beans, 1),
                                parseOptionalPin(beans));
                        this.buses.add(b);
                    } 
                    else if ("j1850".equals(type)) 
                    {
                        // J1850 takes no pins, so any pin values given after "j1850" are ignored.
                        J1850 b = new J1850();
                        this.buses.add(b);
                    } 
                    else if ("sae".equals(type)) 
                    {
                        SAE b = new SAE(parsePinIndex(beans, 1), parsePinIndex(beans, 2));
                        this.buses.add(b);
                    } 
                    else 
                    {
                        // One unknown type fails the whole string, so no partial list is returned
                        // to the caller.
                        throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                            "Invalid bus type " + type);
                    }
            }
        }
    }

    /**
     * Reads the pin at position idx of the split entry, where position 0 is the bus type.
     */
    private static Integer parsePinIndex(String[] beans, int idx)
        throws RequestException
    {
        try
        {
            // Leading and trailing spaces around a pin are allowed, for example "can_ 6 _14".
            return Integer.parseInt(beans[idx].trim());
        }
        catch (ArrayIndexOutOfBoundsException aioobe)
        {
            // An entry with too few parts, such as "can_6", ends up here with idx 2.
            throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                    "Missing pin index " + idx);
        }
        catch (NumberFormatException e)
        {
            throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                    "Wrong pin value " + beans[idx]);
        }
    }

    // the second pin is optional: null if it is not given
    private static Integer parseOptionalPin(String[] beans)
        throws RequestException
    {
        try
        {
            // Position 2 is the second pin; extra parts after it are never read.
            return Integer.parseInt(beans[2].trim());
        }
        catch (ArrayIndexOutOfBoundsException aioobe)
        {
            // A missing second pin is not an error, but a second pin that is present and not a
            // number is.
            return null;
        }
        catch (NumberFormatException e)
        {
            throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                    "Wrong pin value " + beans[2]);
        }
    }
}
