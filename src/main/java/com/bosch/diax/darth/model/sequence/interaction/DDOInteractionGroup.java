/*
 * Holds a group name, a condition term and a list of interaction properties on top of DDOParent's
 * fields, and is the element type of the condition list in DDOInteractionEventData. deserialize
 * reads the three in that order, and hashCode and equals cover them.
 */
package com.bosch.diax.darth.model.sequence.interaction;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOInteractionGroup extends DDOParent {
    public String groupName;
    public DDOTerm condition;
    /**
     * Groups built by a constructor start with an empty list; deserialize replaces this instance
     * with the one readObjectList returns, so a reference held to the old list no longer reflects
     * the group.
     */
    public ArrayList<DDOInteractionProperty> members = new ArrayList<DDOInteractionProperty>();

    public DDOInteractionGroup() {
        super();
    }

    public DDOInteractionGroup(final String groupName) {
        super();
        this.groupName = groupName;
    }

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.groupName = deser.readString();
        this.condition = (DDOTerm) deser.readObject();
        this.members = (ArrayList<DDOInteractionProperty>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.groupName == null ? 0 : this.groupName.hashCode());
        result = 31 * result + (this.condition == null ? 0 : this.condition.hashCode());
        result = 31 * result + (this.members == null ? 0 : this.members.hashCode());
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
        final DDOInteractionGroup other = (DDOInteractionGroup) obj;
        // Members compare in order, so the same properties in another order make two groups
        // unequal.
        return Objects.equals(this.groupName, other.groupName)
            && Objects.equals(this.condition, other.condition)
            && Objects.equals(this.members, other.members);
    }
}
