package com.bosch.diax.pdu.comlink.api;

/**
 * A {@link ComParam} stores configuration or state information for a
 * {@link ComLogicalLink}.
 * 
 */
public class ComParam {

    /** Unique short name of the <code>ComParam</code>. */
    public String shortName;

    /** Value of the <code>ComParam</code>. */
    private Object value;

    /** Types of the <code>ComParam</code> for validation purposes. */
    private ComParamType comParamType;

    /** Class of the <code>ComParam</code>. */
    private ComParamClass comParamClass;

    /**
     * Constructor.
     * 
     * @param shortname
     *            Unique short name of the <code>ComParam</code>.
     * @param value
     *            The value of the <code>ComParam</code>.
     * @param comParamType
     *            Types of the <code>ComParam</code> for validation purposes.
     * @param comParamClass
     *            The class of the <code>ComParam</code>.
     */
    public ComParam(String shortname, Object value, ComParamType comParamType,
            ComParamClass comParamClass) {
        // Fields are stored as passed; none is checked for null, and the value is not copied.
        super();
        this.shortName = shortname;
        this.value = value;
        this.comParamType = comParamType;
        this.comParamClass = comParamClass;
    }
    
    // =====================================================================
    // POLYMORPHISM
    // =====================================================================

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // All four fields take part, so two params with the same short name but different values
        // or types are not equal.
        result = prime * result + ((comParamClass == null) ? 0 : comParamClass.hashCode());
        result = prime * result + ((comParamType == null) ? 0 : comParamType.hashCode());
        result = prime * result + ((shortName == null) ? 0 : shortName.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ComParam other = (ComParam) obj;
        // The two enum fields are compared by identity, which is sufficient for enum constants.
        if (comParamClass != other.comParamClass)
            return false;
        if (comParamType != other.comParamType)
            return false;
        if (shortName == null) {
            if (other.shortName != null)
                return false;
        } else if (!shortName.equals(other.shortName))
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ComParam [shortname=" + shortName + ", value=" + value + ", comParamType="
                + comParamType + ", comParamClass=" + comParamClass + "]";
    }
}
