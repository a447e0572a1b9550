/*
 * Starts with '[' and the object's simple class name; callers may append to the public builder
 * before toString adds the closing ']'.
 */
package com.bosch.diax.serialization;

import com.bosch.diax.pdu.comlink.api.CopControlData;

/**
 * Utility class for building compact toString representations of objects.
 *
*/
public class ToStringBuilder {
    public StringBuilder builder = new StringBuilder();

    public ToStringBuilder(final CopControlData object) {
        this.builder.append("[" + object.getClass().getSimpleName());
    }

    @Override
    public String toString() {
        this.builder.append("]");
        final String out = this.builder.toString();
        // Because the builder is cleared here, a second toString call returns only ']'.
        this.builder.setLength(0);
        return out;
    }
}
