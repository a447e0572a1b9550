/*
 * Wraps an int as an ECU address whose ordering, equality and hash all follow that int, printed as
 * hex with a dollar prefix.
 */
package com.bosch.diax.divaa.base.impl;

import com.bosch.diax.divaa.base.EcuAddress;

/**
 * Implementation allows specifying of ECU addresses as ints.
 *
 */
public class IntEcuAddress implements EcuAddress
{
    public int address;

    /** {@inheritDoc} */
    @Override
    public int compareTo(EcuAddress o)
    {
        EcuAddress other = o;
        int a, b;
        a = this.address;
        b = 0;
        // Any other EcuAddress type compares as address 0, so an address of 5 sorts after it and 0
        // ties with it, though equals still returns false.
        if (other instanceof IntEcuAddress)
        {
            b = ((IntEcuAddress) other).address;
        }
        if (a < b)
        {
            return -1;
        }
        else if (a == b)
        {
            return 0;
        }
        return 1;
    }

    public IntEcuAddress(int address)
    {
        this.address = address;
    }

    @Override
    public String toString()
    {
        // Example: address 0x7E0 prints as $7e0, and a negative value prints as eight hex digits
        // of its two's complement.
        return "$" + Integer.toHexString(this.address);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.address;
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The exact class match keeps a subclass from equaling a plain IntEcuAddress, even with
        // the same address.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        IntEcuAddress other = (IntEcuAddress) obj;
        if (this.address != other.address)
        {
            return false;
        }
        return true;
    }
}
