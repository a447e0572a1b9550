/*
 * Holds a count and a raw list of objects read from the stream. deserialize reads the count first,
 * then the list. equals and hashCode cover both values, and nothing checks that the count matches
 * the list size.
 */
package com.bosch.diax.darth.model.ecu;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;

public class DDOIdentNData extends DDOParent {
    public ArrayList nList;

    public int nCount;

    @Override
    public final void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        // The integer must be read before the list, because that is the stream order.
        this.nCount = deser.readInteger();
        this.nList = deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With nCount 3 and nList null: 31*1+3 = 34, then 34*31+0 = 1054.
        result = prime * result + this.nCount;
        result = prime * result + (this.nList == null ? 0 : this.nList.hashCode());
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
        final DDOIdentNData other = (DDOIdentNData) obj;
        // The int is compared first; a mismatch returns false before the list is compared element
        // by element.
        if (this.nCount != other.nCount) {
            return false;
        }
        if (this.nList == null) {
            if (other.nList != null) {
                return false;
            }
        } else if (!this.nList.equals(other.nList)) {
            return false;
        }
        return true;
    }
}
