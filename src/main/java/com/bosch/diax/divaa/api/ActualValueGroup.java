package com.bosch.diax.divaa.api;

import java.util.ArrayList;

/**
 * The Class ActualValueGroup.
 */
public class ActualValueGroup {
    
    /** The actual values. */
    public ArrayList actualValues;
    
    /** The name. */
    public TextValueImpl name;
    
    /**
     * Instantiates a new actual value group.
     *
     * @param txtImpl
     *            the text impl
     */
    public ActualValueGroup(TextValueImpl txtImpl) {
        // The actualValues list is left null here, so it must be assigned before toString is
        // called.
        this.name = txtImpl;
    }

    @Override
    public String toString() {
        // Throws NullPointerException while actualValues is still null; name may be null and
        // prints as "null".
        return "ActualValueGroup [name=" + name + ", avs=" + actualValues.toString() + "]";
    }

}
