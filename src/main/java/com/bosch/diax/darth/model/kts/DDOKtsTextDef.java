/*
 * Holds a key string, a Long code and an Integer index after the DDOParent data, filled by
 * deserialize in that order and compared field by field.
 */
package com.bosch.diax.darth.model.kts;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOKtsTextDef extends DDOParent {
    public String key;
    public Long code;
    public Integer index;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.key = deser.readString();
        this.code = deser.readLong();
        this.index = deser.readInteger();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        // Each field folds in as result = 31 * result + h, with h = 0 for null; for example,
        // parent hash 1, key null, code 5L and index 2 give 31, then 31 * 31 + 5 = 966, then 31 *
        // 966 + 2 = 29948.
        int result = super.hashCode();
        result = 31 * result + (this.key == null ? 0 : this.key.hashCode());
        result = 31 * result + (this.code == null ? 0 : this.code.hashCode());
        result = 31 * result + (this.index == null ? 0 : this.index.hashCode());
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
        final DDOKtsTextDef other = (DDOKtsTextDef) obj;
        return Objects.equals(this.key, other.key)
            && Objects.equals(this.code, other.code)
            && Objects.equals(this.index, other.index);
    }
}
