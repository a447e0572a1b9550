/*
 * Extends DDOProtocolInfo with fourteen more values: seven strings, a Long speed, two byte arrays,
 * two lists of byte arrays, an Integer timeout and a list of DDOKtsProtocolBusPinCombination
 * entries. deserialize reads them in declaration order after the parent part. List.equals would
 * compare byte arrays by identity. hashCode and equals therefore turn the two byte-array lists
 * into Object arrays with arrays() and use Arrays.deepHashCode and Arrays.deepEquals, which
 * compare each byte[] by content. The single byte arrays use Arrays.hashCode and Arrays.equals.
 */
package com.bosch.diax.darth.model.protocol.kts;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DDOKtsProtocolInfo extends DDOProtocolInfo {
    public String protocol;
    public String obd2Protocol;
    public String busPinStatus;
    public String pinStatus;
    public Long busSpeedAsInt;
    public String rawData;
    public List<byte[]> dataBlocks;
    public byte[] checksum;
    public byte[] statusBusInitialized;
    public ArrayList<byte[]> ecuResponses;
    public Integer timeout;
    public String ph;
    public String pp;
    public List<DDOKtsProtocolBusPinCombination> busPinCombinations;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.protocol = deser.readString();
        this.obd2Protocol = deser.readString();
        this.busPinStatus = deser.readString();
        this.pinStatus = deser.readString();
        this.busSpeedAsInt = deser.readLong();
        this.rawData = deser.readString();
        // dataBlocks and ecuResponses both come from readByteArrayList. Only the read order places
        // each byte sequence: dataBlocks comes before checksum and statusBusInitialized, and
        // ecuResponses after them.
        this.dataBlocks = deser.readByteArrayList();
        this.checksum = deser.readByteArray();
        this.statusBusInitialized = deser.readByteArray();
        this.ecuResponses = deser.readByteArrayList();
        this.timeout = deser.readInteger();
        this.ph = deser.readString();
        this.pp = deser.readString();
        // busPinCombinations is cast to List rather than ArrayList, so any List implementation the
        // deserializer returns is accepted.
        this.busPinCombinations = (List<DDOKtsProtocolBusPinCombination>) deser.readObjectList();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.protocol == null ? 0 : this.protocol.hashCode());
        result = 31 * result + (this.obd2Protocol == null ? 0 : this.obd2Protocol.hashCode());
        result = 31 * result + (this.busPinStatus == null ? 0 : this.busPinStatus.hashCode());
        result = 31 * result + (this.pinStatus == null ? 0 : this.pinStatus.hashCode());
        result = 31 * result + (this.busSpeedAsInt == null ? 0 : this.busSpeedAsInt.hashCode());
        result = 31 * result + (this.rawData == null ? 0 : this.rawData.hashCode());
        // A null list gives deepHashCode(null) = 0, while an empty list gives 1. A single block
        // {1, 2} gives 31 * 1 + 994 = 1025, where 994 is Arrays.hashCode of those bytes.
        result = 31 * result + Arrays.deepHashCode(arrays(this.dataBlocks));
        result = 31 * result + Arrays.hashCode(this.checksum);
        result = 31 * result + Arrays.hashCode(this.statusBusInitialized);
        result = 31 * result + Arrays.deepHashCode(arrays(this.ecuResponses));
        result = 31 * result + (this.timeout == null ? 0 : this.timeout.hashCode());
        result = 31 * result + (this.ph == null ? 0 : this.ph.hashCode());
        result = 31 * result + (this.pp == null ? 0 : this.pp.hashCode());
        result = 31 * result + (this.busPinCombinations == null ? 0 : this.busPinCombinations.hashCode());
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
        // For the byte-array lists, null equals only null. deepEquals of null and an empty array
        // is false, so a null list and an empty list differ here, just as they do in hashCode.
        final DDOKtsProtocolInfo other = (DDOKtsProtocolInfo) obj;
        return Objects.equals(this.protocol, other.protocol)
            && Objects.equals(this.obd2Protocol, other.obd2Protocol)
            && Objects.equals(this.busPinStatus, other.busPinStatus)
            && Objects.equals(this.pinStatus, other.pinStatus)
            && Objects.equals(this.busSpeedAsInt, other.busSpeedAsInt)
            && Objects.equals(this.rawData, other.rawData)
            && Arrays.deepEquals(arrays(this.dataBlocks), arrays(other.dataBlocks))
            && Arrays.equals(this.checksum, other.checksum)
            && Arrays.equals(this.statusBusInitialized, other.statusBusInitialized)
            && Arrays.deepEquals(arrays(this.ecuResponses), arrays(other.ecuResponses))
            && Objects.equals(this.timeout, other.timeout)
            && Objects.equals(this.ph, other.ph)
            && Objects.equals(this.pp, other.pp)
            && Objects.equals(this.busPinCombinations, other.busPinCombinations);
    }

    /** The byte arrays of a list, compared and hashed by content; null for a null list. */
    private static Object[] arrays(final List<byte[]> list) {
        // toArray yields an Object[] whose elements are the list's byte[] values. deepEquals and
        // deepHashCode then inspect each of these as an array.
        return list == null ? null : list.toArray();
    }
}
