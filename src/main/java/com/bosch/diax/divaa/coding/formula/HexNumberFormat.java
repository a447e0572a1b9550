package com.bosch.diax.divaa.coding.formula;

import java.math.BigInteger;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * This class provides the formatting and parsing of numbers.
 * 
 */

public class HexNumberFormat extends NumberFormat {
    
    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------

    /** The Number format to delegate the parsing to. */
    private NumberFormat delegate = null;

    /** minimum digits to create. */
    private String minDigits = "";

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Initializes the delegated {@link NumberFormat}.
     * 
     * @param theDelegate
     *            the decimal format that does the parsing.
     * @param theMinDigits
     *            the minimum amount of digits for the hexadecimal number
     */
    public HexNumberFormat(final NumberFormat theDelegate, final String theMinDigits) {
        super();
        this.delegate = theDelegate;
        this.minDigits = theMinDigits;
    }

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see java.text.NumberFormat#format(double, java.lang.StringBuffer, java.text.FieldPosition)
     */
    @Override
    public StringBuffer format(final double number, final StringBuffer toAppendTo, final FieldPosition pos) {
        final StringBuffer buf = new StringBuffer();
        // A copy of the delegate without fraction digits produces decimal text in a fresh buffer,
        // which is then converted to hex.
        final NumberFormat integerFormat = (NumberFormat) this.delegate.clone();
        integerFormat.setMaximumFractionDigits(0);
        final StringBuffer lhs = integerFormat.format(number, buf, pos);

        return appendHex(toAppendTo, lhs);
    }

    /**
     * Appends the value of the hex string to the buffer.
     * 
     * @param targetBuffer
     *            the target buffer.
     * @param hex
     *            the hex string
     * @return the appended String buffer
     */
    private StringBuffer appendHex(final StringBuffer targetBuffer, final StringBuffer hex) {
        // The decimal text must parse as a BigInteger, so a fraction or grouping separator causes
        // NumberFormatException. minDigits becomes the width: "2" gives "%2X" (10 -> " A"), "02"
        // gives "%02X" (10 -> "0A").
        targetBuffer.append(String.format("%" + this.minDigits + "X", new BigInteger(hex.toString())));
        return targetBuffer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.text.NumberFormat#format(long, java.lang.StringBuffer, java.text.FieldPosition)
     */
    @Override
    public StringBuffer format(final long number, final StringBuffer toAppendTo, final FieldPosition pos) {
        final StringBuffer buf = new StringBuffer();
        final StringBuffer lhs = this.delegate.format(number, buf, pos);

        return appendHex(toAppendTo, lhs);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.text.NumberFormat#parse(java.lang.String, java.text.ParsePosition)
     */
    @Override
    public Number parse(final String source, final ParsePosition parsePosition) {
        // Parsing is delegated unchanged and reads decimal text, not hex.
        return this.delegate.parse(source, parsePosition);
    }

}
