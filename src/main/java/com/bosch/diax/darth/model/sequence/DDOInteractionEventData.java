/*
 * Holds an int id, a label, a list of action terms, lists of condition groups and exit options,
 * and a default exit, on top of the multiple-exit event fields. deserialize reads them in that
 * order after the inherited fields. The lists come from readObjectList through unchecked casts, so
 * element types are not tested there. The groups and exits are DDOInteractionGroup and
 * DDOInteractionExitData objects, each of which reads and compares its own fields the same way.
 */
package com.bosch.diax.darth.model.sequence;

import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionExitData;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionGroup;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOInteractionEventData extends DDOMultipleExitEventData {
    public int id;
    public String label;
    public ArrayList<DDOTerm> actions;
    public ArrayList<DDOInteractionGroup> conditions;
    public ArrayList<DDOInteractionExitData> options;
    public DDOInteractionExitData defaultExit;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.id = deser.readInteger();
        this.label = deser.readString();
        // Actions, conditions and options are three separate lists read in this order; swapping
        // two reads would put one list's elements into another field with no error at this point.
        this.actions = (ArrayList<DDOTerm>) deser.readObjectList();
        this.conditions = (ArrayList<DDOInteractionGroup>) deser.readObjectList();
        this.options = (ArrayList<DDOInteractionExitData>) deser.readObjectList();
        this.defaultExit = (DDOInteractionExitData) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.id;
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        result = 31 * result + (this.actions == null ? 0 : this.actions.hashCode());
        result = 31 * result + (this.conditions == null ? 0 : this.conditions.hashCode());
        result = 31 * result + (this.options == null ? 0 : this.options.hashCode());
        result = 31 * result + (this.defaultExit == null ? 0 : this.defaultExit.hashCode());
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
        final DDOInteractionEventData other = (DDOInteractionEventData) obj;
        // List equality compares elements pairwise in order, so two interactions with the same
        // options in a different order are unequal.
        return this.id == other.id
            && Objects.equals(this.label, other.label)
            && Objects.equals(this.actions, other.actions)
            && Objects.equals(this.conditions, other.conditions)
            && Objects.equals(this.options, other.options)
            && Objects.equals(this.defaultExit, other.defaultExit);
    }
}
