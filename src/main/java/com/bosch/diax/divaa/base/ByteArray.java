package com.bosch.diax.divaa.base;

import com.bosch.diax.divaa.base.util.Hex;

/**
 * Very functional byte-based growable buffer for sequential access.
 *
 * <p>When an array of bytes is to be created with a fixed length and the size
 * is not known at compile time, this class avoids the direct usage of <code>System.arraycopy()</code>.
 *
 * <p>This class is similar to <code>ByteArrayOutputStream</code>, however it provides
 * some custom methods and allows direct access to the internal buffer.
 *
 * <p>As opposed to <code>ArrayList&lt;Byte&gt;</code> this implementation avoids
 * auto-boxing.
 */
public final class ByteArray
{
    /**
     * Lookup from character code to hex digit value, -1 for anything that is not 0-9, a-f or A-F;
     * only codes below 256 are covered.
     */
    private static final int[] hexValues = new int[256];

    static
    {
        for (int i = 0; i < hexValues.length; i++)
        {
            hexValues[i] = Character.digit(i, 16);
        }
    }

    /** the number of bytes in <code>this</code> array */
    public int length;

    /** the internal byte array that will expand when necessary */
    public byte[] bytes;

    /**
     * Create empty ByteArray with an initial capacity of 100 bytes.
     */
    public ByteArray()
    {
        this(100);
    }

    /**
     * Create empty ByteArray with capacity <code>size</code> of 0x00 bytes.
     * @param size the initial capacity of the array
     */
    public ByteArray(int size)
    {
        bytes = new byte[size];
        length = 0;
    }

    /**
     * Create ByteArray with buffer. The given buffer will have to match the
     * <code>offset</code> and <code>length</code> - <b>data will be copied,
     * not shared!!!</b>
     * @param bytes
     */
    public ByteArray(byte[] bytes)
    {
        this(bytes, 0, bytes.length);
    }

    /**
     * Create ByteArray. See {@link #ByteArray(byte[])}.
     * @param bytes data
     * @param offset offset in data
     * @param length length in data, starting at <code>offset</code>
     */
    public ByteArray(byte[] bytes, int offset, int length)
    {
        // create a little extra capacity to prevent immediate expansion
        this.bytes = new byte[length + 5];
        // test preconditions
        if (offset + length > bytes.length)
        {
            // offset within data
            throw new ArrayIndexOutOfBoundsException((offset + length) + " array index is not in valid range 0.." + bytes.length);
        }
        // extend internal array
        ensureCapacity(length);
        System.arraycopy(bytes, offset, this.bytes, 0, length);
        // The constructor starts at length 0, so this sets the length to the number of copied
        // bytes.
        this.length = Math.max(this.length, length);
    }

    /**
     * Create ByteArray from hex string. See {@link #ByteArray(byte[])}.
     * @param hex data as hex string
     */
    public ByteArray(String hex)
    {
        // Two hex digits make one byte, so half the string length is enough capacity when no
        // separators are present, e.g. "0A1B" gives 2 bytes.
        this(hex.length() / 2);
        int i = 0;
        // A trailing single digit is ignored because a byte needs both its high and its low digit.
        while (i + 1 < hex.length())
        {
            char h = hex.charAt(i++);
            char l = hex.charAt(i++);
            // The high digit goes into the upper four bits, e.g. "A5" gives (10 << 4) | 5 = 0xA5.
            byte b = (byte)((hexValue(h) << 4) | hexValue(l));

            appendByte(b);
            // Any run of spaces or commas may follow a byte, so "0A, 1B" and "0A1B" parse to the
            // same two bytes.
            while (i < hex.length() && (hex.charAt(i) == ' ' || hex.charAt(i) == ','))
            {
                i++; // skip spaces, commas
            }
        }
    }

    /**
     * Clear contents of <code>this</code> to allow reuse of ByteArray instance.
     * All existing bytes will be drowned in 0x00, this could be done also by
     * allocating a new ByteArray instance.
     * @return this
     */
    public final ByteArray clear()
    {
        this.length = 0;
        // The whole capacity is zeroed, not just the used part, so later growth through setByte or
        // insertByte exposes 0x00 instead of old data.
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = 0;
        }
        return this;
    }

    /**
     * Get byte int value at specific index.
     * @param index the position
     * @return the byte as unsigned value 0..255
     */
    public final int byteAt(int index)
    {
        if (index < 0 || index >= length)
        {
            throw new ArrayIndexOutOfBoundsException(index + " array index is not in valid range 0.." + (length - 1));
        }
        // The mask turns the signed Java byte into 0..255, e.g. (byte) 0xFF gives 255 rather than
        // -1.
        return bytes[index] & 0xff;
    }

    /**
     * Append the content of <code>array</code> to <code>this</code> array object.
     * @param array
     * @return this
     */
    public final ByteArray append(ByteArray array)
    {
        // Capacity for the combined size is ensured before copying, because arraycopy writes past
        // the current length.
        ensureCapacity(array.length + length);

        // actually append the byte array in record
        System.arraycopy(array.bytes, 0, bytes, length, array.length);
        length += array.length;
        return this;
    }

    /**
     * Append <code>append</code> bytes in <code>this</code> array object.
     * @param append bytes
     * @return this
     */
    public final ByteArray appendBytes(byte[] append)
    {
        // let array grow if necessary
        ensureCapacity(append.length + length);

        // append the array in record
        System.arraycopy(append, 0, bytes, length, append.length);
        length += append.length;
        return this;
    }

    /**
     * append byte be the integer value <code>byte_</code>, only 1byte
     * @param byte_ to be appended
     * @return this, such that method calls can be concatenated: bytes.appendPrefix(xy).appendByte(x1)
     */
    public final ByteArray appendByte(int byte_)
    {
        ensureCapacity(length + 1);
        // Only the low 8 bits of the int are kept, e.g. 0x1FF is stored as 0xFF.
        bytes[length] = (byte) byte_;
        length++;
        return this;
    }

    /**
     * Append <code>append</code> bytes in <code>this</code> array object given
     * by the first <code>numBytes</code> of <code>append</code>. <code>append[0..numBytes]</code>.
     * @param append full bytes
     * @return this
     */
    public final ByteArray appendPrefix(byte[] append, int numBytes)
    {
        // let array grow if necessary
        ensureCapacity(length + numBytes);
        System.arraycopy(append, 0, bytes, length, numBytes);
        length += numBytes;
        return this;
    }

    /**
     * inserts byte be the integer value <code>byte_</code> at position <code>pos</code>.
     *
     * <p>If <code>pos</code> &gt;= length, then the array will be enlarged to
     * size <code>pos+1</code> and the extra bytes will be filled up with 0x00
     *
     * @param pos position for the byte to be inserted
     * @param byte_ to be inserted
     * @return this - compatible with {@link #appendByte(int)} or {@link #setByte(int,int)}
     */
    public final ByteArray insertByte(int pos, int byte_)
    {
        // Capacity covers both the gap-filling case pos > length and the shift case where the
        // length grows by one.
        ensureCapacity(Math.max(length, pos) + 1);

        // Beyond the end, the byte is placed at pos and the bytes in between remain 0x00 because
        // ensureCapacity zeroed them; no shift is needed.
        if (pos > length)
        {
            bytes[pos] = (byte) byte_;
            length = pos + 1;
        }
        else
        {
            // Bytes from pos to the end move up by one to free the slot; arraycopy handles the
            // overlapping ranges correctly.
            System.arraycopy(bytes, pos, bytes, pos + 1, length - pos);
            bytes[pos] = (byte) byte_;
            length++;
        }
        return this;
    }

    /**
     * Assign byte value at specific index.
     * @param index given position
     * @param byte_ byte value to set
     * @return this
     */
    public final ByteArray setByte(int index, int byte_)
    {
        ensureCapacity(index + 1);
        bytes[index] = (byte) byte_;
        // Writing beyond the current end extends the length, so the skipped bytes become
        // zero-filled content.
        length = Math.max(length, index + 1);

        return this;
    }

    /**
     * OR value into the byte at given position.
     * @param index
     * @param byte_
     * @return this
     */
    public final ByteArray orByte(int index, int byte_)
    {
        ensureCapacity(index + 1);
        // The OR leaves bits already set untouched; a position beyond the end counts as 0x00 and
        // extends the length.
        bytes[index] = (byte) (bytes[index] | byte_);
        length = Math.max(length, index + 1);

        return this;
    }

    /**
     * Identify if a specific bit set within a byte is '1' or not.
     * @param index get index of the byte in the internal array to be valued
     * @param bit get position from the LSB, i.e. 0 is LSB, 7 is the MSB bit; higher bits address the preceding bytes.
     * @return '1' = true, '0' = false
     */
    public final boolean getBit(int index, int bit)
    {
        // Bit numbers above 7 step back one byte per 8 bits, e.g. index 5 with bit 10 reads bit 2
        // of byte 4.
        while (bit > 7)
        {
            bit -= 8;
            index--;
        }
        if (index < 0 || index >= length)
        {
            throw new ArrayIndexOutOfBoundsException("Given array index " + index + " is >= our size " + this.length);
        }
        // The test uses > 0 on the masked value, which is correct because the & 0xff on the mask
        // and the int promotion keep the result non-negative.
        int mask = (1 << bit) & 0xff;
        return (bytes[index] & mask) > 0;
    }

    /**
     * Remove specified number of bytes from this instance. Data will be shifted.
     * @param pos starting position of first byte to be removed
     * @param len number of bytes
     * @return this
     */
    public final ByteArray removeBytes(int pos, int len)
    {
        // When the removed range reaches the end, nothing follows it, so only the length shrinks.
        if (pos + len < this.length)
        {
            System.arraycopy(bytes, pos + len, bytes, pos, this.length - pos - len);
        }
        this.length -= len;
        return this;
    }

    /**
     * Allocate new byte[] containing a copy of internal array. The new array
     * will have <code>len</code> bytes starting at index <code>pos</code>.
     * @param position starting position of bytes to be contained in new array
     * @param len number of bytes
     * @return new byte array
     */
    public final byte[] copyOfRange(int position, int len)
    {
        if (position < 0)
        {
            throw new IllegalArgumentException("Position must not be negative");
        }
        if (len < 0)
        {
            throw new IllegalArgumentException("Length must not be negative");
        }
        if (position + len > length)
        {
            throw new ArrayIndexOutOfBoundsException(position);
        }
        byte[] arr = new byte[len];
        System.arraycopy(bytes, position, arr, 0, len);
        return arr;
    }

    @Override
    public final String toString()
    {
        return Hex.toHex(this, true);
    }

    /**
     * Return hex character as int value
     *
     * @param c character, expected to be in range 0 - f
     * @return value - 0 - 15
     * @throws IllegalArgumentException if c is not in expected range 0 - f
     */
    private static int hexValue(char c)
    {
        // The check guards the 256-entry lookup table against larger char codes.
        if (c < 256)
        {
            int value = hexValues[c];
            if (value >= 0)
            {
                return value;
            }
        }
        throw new IllegalArgumentException("Expected a hex character 0..9,a..f,A..F but got '" + c + "'");
    }

    /**
     * Lets the internal byte array be of at least size <code>size</code>.
     * Grows if necessary, fills up with 0x00.
     * @param size minimal size of the internal array
     */
    public final void ensureCapacity(int size)
    {
        if (bytes == null)
        {
            bytes = new byte[size];
            return;
        }
        // The condition uses <= so that the fill loop below, which writes index size inclusively,
        // always has room.
        if (bytes.length <= size)
        {
            grow(size);
        }
        // Bytes from the current length up to and including index size are zeroed so that newly
        // exposed positions read 0x00.
        if (size >= this.length)
        {
            // fill up with 0x00, initialize
            for (int i = this.length; i <= size; i++)
            {
                bytes[i] = 0x00;
            }
        }
    }

    private void grow(int newCapacity)
    {
        // grow: add 10% of the requested size, but at least 100 bytes
        int newSize = newCapacity + Math.max(100, newCapacity * 10 / 100);
        byte[] oldBuf = bytes;
        bytes = new byte[newSize];
        // Only the used bytes are copied; the rest of the new array is already 0.
        System.arraycopy(oldBuf, 0, bytes, 0, this.length);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode()
    {
        final int prime = 31;
        int result = 1;
        if (bytes != null)
        {
            for (int i = 0; i < this.length; i++)
            {
                // Only bytes below length are hashed, so spare capacity does not affect the hash,
                // matching equals.
                result = prime * result + (bytes[i] % 0x21);
            }
        }
        result = prime * result + length;
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object obj)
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
        ByteArray other = (ByteArray) obj;
        if (this.length != other.length)
        {
            return false;
        }
        // Only the first length bytes are compared, so instances with different capacities but the
        // same content are equal.
        if (bytes != null)
        {
            // test each byte
            for (int i = 0; i < this.length; i++)
            {
                if (i < bytes.length && i < other.bytes.length)
                {
                    if (bytes[i] != other.bytes[i])
                    {
                        return false;
                    }
                }
                else
                {
                    return false; // one byte is missing
                }
            }
        }
        return true;
    }

    /**
     * <p>toHexString</p>
     *
     * @param bytes the bytes to format, may be null
     * @return a {@link java.lang.String} object.
     */
    public static String toHexString(byte[] bytes)
    {
        // A null argument returns the text "null" instead of throwing.
        return bytes != null ? Hex.toHex(new ByteArray(bytes), true) : "null";
    }
}
