/*
 * Describes system-software identification criteria: an identification name, an enum name, a
 * demo-mode value and a raw list of index objects. deserialize reads them in that order after the
 * parent data. toString, equals and hashCode each cover all four fields, so printed, compared and
 * hashed states agree.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;

public class DDOSystemSoftIdentCriteria extends DDOParent {

    /**
     * One constant, so readEnum can produce only VIN, or whatever it returns when no value is
     * found.
     */
    public enum SystemSoftName {
        VIN
    }

    public String demoModeVal;

    public String identName;

    /**
     * Raw list of objects from readObjectList. Element types are not checked here.
     */
    public ArrayList systemSoftIndexList;

    public SystemSoftName systemSoftName;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.identName = deser.readString();
        // The enum sits between the two strings in the stream, so this call must stay second.
        this.systemSoftName = deser.readEnum(SystemSoftName.class);
        this.demoModeVal = deser.readString();
        this.systemSoftIndexList = deser.readObjectList();
        deser.skipObject();
    }

    /**
     * The list prints through ArrayList.toString, which shows each element's own toString, or null
     * if the list was never read.
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();
        builder.append("DDOSystemSoftIdentCriteria [identName=");
        builder.append(this.identName);
        builder.append(", demoModeVal=");
        builder.append(this.demoModeVal);
        builder.append(", systemSoftIndexlist=");
        builder.append(this.systemSoftIndexList);
        builder.append(", systemSoftName=");
        builder.append(this.systemSoftName);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.demoModeVal == null ? 0 : this.demoModeVal.hashCode());
        result = prime * result + (this.identName == null ? 0 : this.identName.hashCode());
        result = prime * result + (this.systemSoftIndexList == null ? 0 : this.systemSoftIndexList.hashCode());
        // Enum identity hash, so the total can change between runs while equal objects in one run
        // still match.
        result = prime * result + (this.systemSoftName == null ? 0 : this.systemSoftName.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DDOSystemSoftIdentCriteria other = (DDOSystemSoftIdentCriteria) obj;
        if (this.demoModeVal == null) {
            if (other.demoModeVal != null) {
                return false;
            }
        } else if (!this.demoModeVal.equals(other.demoModeVal)) {
            return false;
        }
        if (this.identName == null) {
            if (other.identName != null) {
                return false;
            }
        } else if (!this.identName.equals(other.identName)) {
            return false;
        }
        if (this.systemSoftIndexList == null) {
            if (other.systemSoftIndexList != null) {
                return false;
            }
        } else if (!this.systemSoftIndexList.equals(other.systemSoftIndexList)) {
            return false;
        }
        // The enum is compared last, with ==, which is enough for enum constants.
        return this.systemSoftName == other.systemSoftName;
    }
}
