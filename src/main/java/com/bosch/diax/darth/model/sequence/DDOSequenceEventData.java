/*
 * Base of the event data types: it adds a nullable Integer id and two strings to DDOParent, and
 * each event data class in this package extends it directly or through the single- or
 * multiple-exit class. Its deserialize runs DDOParent's first, then reads eventId, eventName and
 * name, so these three precede all subclass fields in the stream.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

/**
 * The data of one event (node) of a sequence.
 */
public class DDOSequenceEventData extends DDOParent {
    public Integer eventId;
    public String eventName;
    public String name;

    public DDOSequenceEventData() {
        super();
    }

    /**
     * Sets only name; eventId and eventName stay null until deserialize fills them.
     */
    public DDOSequenceEventData(final String name) {
        super();
        this.name = name;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.eventId = deser.readInteger();
        this.eventName = deser.readString();
        this.name = deser.readString();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.eventId == null ? 0 : this.eventId.hashCode());
        result = 31 * result + (this.eventName == null ? 0 : this.eventName.hashCode());
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclasses call this first, so the runtime-class check here already rejects objects of
        // another event type before any subclass field is compared.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOSequenceEventData other = (DDOSequenceEventData) obj;
        return Objects.equals(this.eventId, other.eventId)
            && Objects.equals(this.eventName, other.eventName)
            && Objects.equals(this.name, other.name);
    }
}
