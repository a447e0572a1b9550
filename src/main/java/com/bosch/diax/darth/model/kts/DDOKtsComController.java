/*
 * Holds a comController enum value and a Boolean flag on top of the DDOParent data. deserialize
 * reads the parent part first and then these two values in that order, all inside the enterLevel
 * and skipObject calls. equals and hashCode cover the same two fields plus the parent's result.
 */
package com.bosch.diax.darth.model.kts;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOKtsComController extends DDOParent {
    public enum EnumComController {
        DefaultComController, ComControllerAA, ComControllerPrePost, ComControllerSaeJ1939, ComControllerBMW3, ComControllerRenaultPOC
    }

    public EnumComController comController;
    public Boolean flag;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // readEnum is given the nested enum's class, so the constants of EnumComController are the
        // values this field can be set to.
        this.comController = deser.readEnum(EnumComController.class);
        this.flag = deser.readBoolean();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.comController == null ? 0 : this.comController.hashCode());
        // A null flag adds 0, while true and false add 1231 and 1237, so null, true and false each
        // hash apart.
        result = 31 * result + (this.flag == null ? 0 : this.flag.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass test means an instance of any subclass never equals a DDOKtsComController,
        // even when every field matches.
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOKtsComController other = (DDOKtsComController) obj;
        return Objects.equals(this.comController, other.comController)
            && Objects.equals(this.flag, other.flag);
    }
}
