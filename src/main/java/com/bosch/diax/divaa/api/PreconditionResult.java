package com.bosch.diax.divaa.api;

/**
 * Result of a Precondition check.
 */
public class PreconditionResult {
    /**
     *  Flag, if precondition is critical.
     */
    public boolean critical;
    /**
     * flag, if precondition is satisfied.
     */
    public boolean fulfilled;    
    /** the text for this precondition. */
    public TextValueImpl text;
}
