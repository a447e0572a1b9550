/*
 * Gathers what is needed to read trouble codes: label and description texts, a read call, a
 * freeze-frame definition, a DDODtcTemplate, DDOStatusByte entries and lists of freeze-frame and
 * plain service calls. deserialize reads two strings, three single objects and three object lists,
 * in that order, after the parent's fields. Nested objects arrive already built by readObject and
 * readObjectList, and their own equals and hashCode take part in this class's.
 */
package com.bosch.diax.darth.model.ecu.dtc;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOReadDTC extends DDOWithName {
    public String label;
    public String description;
    public DDOServiceCall readService;
    public DDOFreezeFrameServiceCall definition;
    public DDODtcTemplate template;
    public ArrayList<DDOStatusByte> extraData;
    public ArrayList<DDOFreezeFrameServiceCall> freezeFrames;
    public ArrayList<DDOServiceCall> items;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        // The parent's fields come first in the stream, so super.deserialize must run before any
        // read of this class.
        super.deserialize(deser);
        this.label = deser.readString();
        this.description = deser.readString();
        this.readService = (DDOServiceCall) deser.readObject();
        // Each readObject result is cast to the declared field type, so a stored object of another
        // class throws ClassCastException here.
        this.definition = (DDOFreezeFrameServiceCall) deser.readObject();
        this.template = (DDODtcTemplate) deser.readObject();
        // Only the list type is checked by this cast; entries are not known to be DDOStatusByte
        // until they are used.
        this.extraData = (ArrayList<DDOStatusByte>) deser.readObjectList();
        this.freezeFrames = (ArrayList<DDOFreezeFrameServiceCall>) deser.readObjectList();
        this.items = (ArrayList<DDOServiceCall>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
        result = 31 * result + (this.readService == null ? 0 : this.readService.hashCode());
        result = 31 * result + (this.definition == null ? 0 : this.definition.hashCode());
        result = 31 * result + (this.template == null ? 0 : this.template.hashCode());
        // List hashes depend on element order, so the same status bytes or calls in another order
        // give a different hash and compare unequal.
        result = 31 * result + (this.extraData == null ? 0 : this.extraData.hashCode());
        result = 31 * result + (this.freezeFrames == null ? 0 : this.freezeFrames.hashCode());
        result = 31 * result + (this.items == null ? 0 : this.items.hashCode());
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
        final DDOReadDTC other = (DDOReadDTC) obj;
        return Objects.equals(this.label, other.label)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.readService, other.readService)
            && Objects.equals(this.definition, other.definition)
            && Objects.equals(this.template, other.template)
            && Objects.equals(this.extraData, other.extraData)
            && Objects.equals(this.freezeFrames, other.freezeFrames)
            && Objects.equals(this.items, other.items);
    }
}
