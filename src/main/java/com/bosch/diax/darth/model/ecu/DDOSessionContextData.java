/*
 * Holds a session context as a variable/value pair, a selected protocol and an optional filter.
 * deserialize reads the variable, the value and the protocol as plain strings and the filter as a
 * nullable string. toString prints all four fields, and equals and hashCode compare all four.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

public class DDOSessionContextData extends DDOParent {
    /**
     * The only field read with readNullableString, so null here is an expected outcome of reading
     * and not only the start state.
     */
    public String phFilter;

    public String selectedProtocol;

    public String sessionContextVal;

    public String sessionContextVar;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The variable is read before the value, which is the reverse of the declaration order.
        // These calls follow the stream order.
        this.sessionContextVar = deser.readString();
        this.sessionContextVal = deser.readString();
        this.selectedProtocol = deser.readString();
        this.phFilter = deser.readNullableString();
        deser.skipObject();
    }


    /**
     * StringBuilder.append prints a null field as the text null, so this method never throws on
     * unread fields.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("DDOSessionContextData [sessionContextVar=");
        builder.append(this.sessionContextVar);
        builder.append(", sessionConextVal=");
        builder.append(this.sessionContextVal);
        builder.append(", selectedProtocol=");
        builder.append(this.selectedProtocol);
        builder.append(", phFilter=");
        builder.append(this.phFilter);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.selectedProtocol == null ? 0 : this.selectedProtocol.hashCode());
        result = prime * result + (this.sessionContextVal == null ? 0 : this.sessionContextVal.hashCode());
        result = prime * result + (this.sessionContextVar == null ? 0 : this.sessionContextVar.hashCode());
        // The filter is mixed in last; a null filter adds 0, just as the other null fields do.
        result = prime * result + (this.phFilter == null ? 0 : this.phFilter.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOSessionContextData other = (DDOSessionContextData) obj;
        // The fields are compared in the same set as in hashCode, with each one checked
        // null-safely before equals is called on it.
        if (this.selectedProtocol == null) {
            if (other.selectedProtocol != null) {
                return false;
            }
        } else if (!this.selectedProtocol.equals(other.selectedProtocol)) {
            return false;
        }
        if (this.sessionContextVal == null) {
            if (other.sessionContextVal != null) {
                return false;
            }
        } else if (!this.sessionContextVal.equals(other.sessionContextVal)) {
            return false;
        }
        if (this.sessionContextVar == null) {
            if (other.sessionContextVar != null) {
                return false;
            }
        } else if (!this.sessionContextVar.equals(other.sessionContextVar)) {
            return false;
        }
        if (this.phFilter == null) {
            if (other.phFilter != null) {
                return false;
            }
        } else if (!this.phFilter.equals(other.phFilter)) {
            return false;
        }
        return true;
    }
}
