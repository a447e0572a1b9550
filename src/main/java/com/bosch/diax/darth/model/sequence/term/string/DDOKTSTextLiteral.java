/*
 * A string term identified by a text number rather than by text content. It can be built empty for
 * deserialization or with a number, it dispatches through evaluate to visitKTSTextLiteral, and it
 * compares by class, inherited state and textNo.
 */
package com.bosch.diax.darth.model.sequence.term.string;

import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOKTSTextLiteral extends DDOStringTerm {
    /**
     * textNo is a boxed Integer, so it may be null; null hashes as 0 and equals another null.
     */
    public Integer textNo;

    @Override
    public <T> T evaluate(final StringTermVisitor<T> visitor) {
        return visitor.visitKTSTextLiteral(this);
    }

    public DDOKTSTextLiteral() {
        super();
    }

    public DDOKTSTextLiteral(final Integer textNo) {
        super();
        this.textNo = textNo;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // deserialize overwrites any number passed to the constructor with the one read from the
        // stream.
        this.textNo = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super 0 and textNo 12, the hash is 31*0+12 = 12.
        result = 31 * result + (this.textNo == null ? 0 : this.textNo.hashCode());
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
        final DDOKTSTextLiteral other = (DDOKTSTextLiteral) obj;
        return Objects.equals(this.textNo, other.textNo);
    }
}
