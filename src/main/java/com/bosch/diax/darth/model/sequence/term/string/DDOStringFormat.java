/*
 * Holds a string term built from a format string and one argument term, both read from serialized
 * data. evaluate passes the term to the visitor's format method, and equals and hashCode both
 * cover the inherited state plus format and argument.
 */
package com.bosch.diax.darth.model.sequence.term.string;

import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOStringFormat extends DDOStringTerm {
    public String format;
    public DDOTerm argument;

    @Override
    public <T> T evaluate(final StringTermVisitor<T> visitor) {
        return visitor.visitStringFormat(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // Base-class fields come first in the stream, so this call must precede the reads of
        // format and argument, or every later value lands in the wrong field.
        super.deserialize(deser);
        this.format = deser.readString();
        this.argument = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each field folds in as 31 * result + hash, with 0 for null, so a null format still
        // hashes and matches the null-safe Objects.equals below.
        result = 31 * result + (this.format == null ? 0 : this.format.hashCode());
        result = 31 * result + (this.argument == null ? 0 : this.argument.hashCode());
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
        final DDOStringFormat other = (DDOStringFormat) obj;
        return Objects.equals(this.format, other.format)
            && Objects.equals(this.argument, other.argument);
    }
}
