package com.bosch.diax.divaa.api;

/**
 * Exception for a precondition result.
 */
public class PreconditionException extends Exception {
    public final PreconditionResult result;
    
    /**
     * Ctor.
     * @param preConditionResults the precondition result
     */
    public PreconditionException(PreconditionResult preConditionResults) {
        // preConditionResults and its text must both be non-null, or this throws
        // NullPointerException.
        super(preConditionResults.text.getLocalizedText());
        result = preConditionResults;
    }
    
}
