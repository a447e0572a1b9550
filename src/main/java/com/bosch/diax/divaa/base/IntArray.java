package com.bosch.diax.divaa.base;

/**
 * Very functional int-based growable buffer for sequential access.
 *
 * <p>When an array of ints is to be created with a fixed length and the size
 * is not known at compile time, this class avoids the direct usage of <code>System.arraycopy()</code>.
 *
 */
public class IntArray
{
    /** the number of ints in <code>this</code> array */
    public int size;

    /** the internal int array that will expand when necessary */
    public int[] values;

    /**
     * Create empty IntArray with an initial capacity of 256 ints.
     */
    public IntArray()
    {
        // The byte argument only selects the private constructor; its value is not used.
        this((byte) 0);
    }

    /**
     * Create empty IntArray with an initial capacity of 256 ints.
     * @param initialSize not used
     */
    private IntArray(byte initialSize)
    {
        int DEFAULT_LIST_SIZE = 256;
        this.ensureCapacity(DEFAULT_LIST_SIZE);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        int i = 0;
        // Every element except the last is followed by ", ", and the last is appended below, e.g.
        // "[1, 2, 3]"; an empty list gives "[]".
        for (i = 0; i < size - 1; i++)
        {
            sb.append(values[i]);
            sb.append(',');
            sb.append(' ');
        }
        if (i < size)
        {
            sb.append(values[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Lets the internal array be of at least size <code>size</code>.
     * Grows if necessary, fills up with 0x00.
     * @param size minimal size of the internal array
     */
    public final void ensureCapacity(int size)
    {
        if (values == null)
        {
            values = new int[size];
            return;
        }
        // The condition compares against the element count, not the capacity, so it reallocates
        // whenever size reaches the count; the new array has 50 spare slots.
        if (size >= this.size)
        {
            int SPARE = 50;
            // grow:
            int[] newValues = new int[size + SPARE];
            System.arraycopy(values, 0, newValues, 0, this.size);
            values = newValues;
        }
    }

}
