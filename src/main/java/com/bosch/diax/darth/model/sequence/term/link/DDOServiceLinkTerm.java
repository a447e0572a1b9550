/*
 * Holds four service strings (name, id, value and parameter) plus one nested term, and dispatches
 * to visitServiceLink. The strings are read before the term, and all five fields feed hash and
 * equality in that same order.
 */
package com.bosch.diax.darth.model.sequence.term.link;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOServiceLinkTerm extends DDOLinkTerm {
    public String serviceName;
    public String serviceId;
    public String serviceValue;
    public String serviceParameter;
    public DDOTerm serviceTerm;

    @Override
    public <T> T accept(final LinkTermVisitor<T> visitor) {
        return visitor.visitServiceLink(this);
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The four string reads are positional. Only their order tells name, id, value and
        // parameter apart.
        this.serviceName = deser.readString();
        this.serviceId = deser.readString();
        this.serviceValue = deser.readString();
        this.serviceParameter = deser.readString();
        // The nested term is read last as an object. A non-DDOTerm object throws
        // ClassCastException.
        this.serviceTerm = (DDOTerm) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The superclass hash ends up multiplied by 31 to the fifth power (28629151), and each
        // field adds its hash times a smaller power of 31. Null fields contribute 0, and overflow
        // wraps.
        result = 31 * result + (this.serviceName == null ? 0 : this.serviceName.hashCode());
        result = 31 * result + (this.serviceId == null ? 0 : this.serviceId.hashCode());
        result = 31 * result + (this.serviceValue == null ? 0 : this.serviceValue.hashCode());
        result = 31 * result + (this.serviceParameter == null ? 0 : this.serviceParameter.hashCode());
        result = 31 * result + (this.serviceTerm == null ? 0 : this.serviceTerm.hashCode());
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
        final DDOServiceLinkTerm other = (DDOServiceLinkTerm) obj;
        // The && chain stops at the first mismatch, so the nested term is compared only when all
        // four strings are equal.
        return Objects.equals(this.serviceName, other.serviceName)
            && Objects.equals(this.serviceId, other.serviceId)
            && Objects.equals(this.serviceValue, other.serviceValue)
            && Objects.equals(this.serviceParameter, other.serviceParameter)
            && Objects.equals(this.serviceTerm, other.serviceTerm);
    }
}
