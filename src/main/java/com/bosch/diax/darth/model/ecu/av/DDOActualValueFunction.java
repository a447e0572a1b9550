/*
 * Extends an actual value with a function name, format, return type, a display string and an
 * ordered list of DDOFunctionException entries, all read after the base actual value. Hashing and
 * equality add exactly these five fields.
 */
package com.bosch.diax.darth.model.ecu.av;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOActualValueFunction extends DDOActualValue {
    public String functionName;
    public String format;
    public String returnType;
    public String displayAnimations;
    /**
     * Each element is a DDOFunctionException holding a name, two codes, a big-integer value and a
     * message; list order matters for equals.
     */
    public ArrayList<DDOFunctionException> arguments;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        // For the VAG subclass, levels open in the order VAG, function, actual value, and the
        // skipObject calls close them in reverse.
        deser.enterLevel();
        super.deserialize(deser);
        this.functionName = deser.readString();
        this.format = deser.readString();
        this.returnType = deser.readString();
        this.displayAnimations = deser.readString();
        // The arguments list is the last read here, so a subclass's first value follows it.
        this.arguments = (ArrayList<DDOFunctionException>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // The five fields are folded in declaration order; for example, a functionName that is
        // null with an inherited hash of h contributes 31 * h.
        int result = super.hashCode();
        result = 31 * result + (this.functionName == null ? 0 : this.functionName.hashCode());
        result = 31 * result + (this.format == null ? 0 : this.format.hashCode());
        result = 31 * result + (this.returnType == null ? 0 : this.returnType.hashCode());
        result = 31 * result + (this.displayAnimations == null ? 0 : this.displayAnimations.hashCode());
        result = 31 * result + (this.arguments == null ? 0 : this.arguments.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOActualValueFunction other = (DDOActualValueFunction) obj;
        // Both sides share the exact class here, so the arguments lists can be compared directly,
        // element by element.
        return Objects.equals(this.functionName, other.functionName)
            && Objects.equals(this.format, other.format)
            && Objects.equals(this.returnType, other.returnType)
            && Objects.equals(this.displayAnimations, other.displayAnimations)
            && Objects.equals(this.arguments, other.arguments);
    }
}
