package com.bosch.diax.divaa.api;

/**
 * Returned by {@link InformativeIdent#getIdentificationValues() }.
 */
public class IdentificationValue {
    /**
     * Public mutable fields, so callers can change a value after it has been returned.
     */
    public TextValue name;
    public TextValue value;
    /**
     * @param name
     *            the name
     * @param value
     *            the value
     */
    public IdentificationValue(TextValue name, TextValue value) {
        this.name = name;
        this.value = value;
    }
    
    @Override
    public String toString() {
        return "IdentificationValue [name=" + name + ", value=" + value + "]";
    }
    
}
