/*
 * Pairs a bus type with a list of DDOKtsProtocolPin entries, read after the DDOParent data.
 * DDOKtsProtocolInfo holds a list of these combinations.
 */
package com.bosch.diax.darth.model.protocol.kts;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Objects;

public class DDOKtsProtocolBusPinCombination extends DDOParent {
    /**
     * The constants readEnum can choose from when it sets busType.
     */
    public enum BusType {
        CAN, J1850, KL, LSCAN, OBDCAN, OBDISO, OBDSAE, SWCAN
    }

    public BusType busType;
    public ArrayList<DDOKtsProtocolPin> pins;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.busType = deser.readEnum(BusType.class);
        this.pins = (ArrayList<DDOKtsProtocolPin>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.busType == null ? 0 : this.busType.hashCode());
        // List hashing and list equality follow element order, so the order of the pins is part of
        // the value.
        result = 31 * result + (this.pins == null ? 0 : this.pins.hashCode());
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
        final DDOKtsProtocolBusPinCombination other = (DDOKtsProtocolBusPinCombination) obj;
        return Objects.equals(this.busType, other.busType)
            && Objects.equals(this.pins, other.pins);
    }
}
