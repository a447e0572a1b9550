package com.bosch.diax.divaa.coding.formula;

/**
 * An exception that occurs during coding interpreter runtime.
 * 
 */
public class FormulaParserException extends Exception {

    /**
     * Constructor that just takes a message string as argument.
     * 
     * @param msg
     *            the message string.
     */
    public FormulaParserException(final String msg) {
        // Used for expressions that cannot be parsed.
        super(msg);
    }

    /**
     * Constructor that takes a message and the exception to wrap as arguments.
     * 
     * @param msg
     *            the message string.
     * @param nfe
     *            the runtime exception to wrap
     */
    public FormulaParserException(final String msg, final RuntimeException nfe) {
        // Keeps the runtime exception as the cause.
        super(msg, nfe);
    }

}
