/*
 * Term that calls a named function with a list of argument terms; it reads the name and then the
 * argument list after the superclass fields, and compares both.
 */
package com.bosch.diax.darth.model.sequence.term;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOFunBoxFunctionTerm extends DDOTerm {
    public String functionName;
    public ArrayList<DDOTerm> arguments;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.functionName = deser.readString();
        this.arguments = (ArrayList<DDOTerm>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.functionName == null ? 0 : this.functionName.hashCode());
        // Argument order affects both hash and equality, since ArrayList compares elements
        // position by position, so f(a, b) and f(b, a) are different terms.
        result = 31 * result + (this.arguments == null ? 0 : this.arguments.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Returns false for any other term class, even when the name and arguments match.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOFunBoxFunctionTerm other = (DDOFunBoxFunctionTerm) obj;
        return Objects.equals(this.functionName, other.functionName)
            && Objects.equals(this.arguments, other.arguments);
    }
}
