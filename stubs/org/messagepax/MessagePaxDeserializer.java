// Stand-in for the messagepax reader (not served by any registry): reads MessagePack values through
// msgpack-core. Nil stands for a null value. Each serialization level of an object ends with a block
// marker, an extension value of type BLOCK_END whose one data byte is the level it closes; fields a
// reader does not know are skipped up to that marker.
package org.messagepax;

import java.io.IOException;
import java.math.BigInteger;

import org.msgpack.core.ExtensionTypeHeader;
import org.msgpack.core.MessageFormat;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public class MessagePaxDeserializer {

    /** Extension type of the block end marker. */
    public static final byte BLOCK_END = 0x1F;

    private final byte[] data;
    private final MessageUnpacker unpacker;

    public MessagePaxDeserializer(byte[] data) {
        this.data = data;
        this.unpacker = MessagePack.newDefaultUnpacker(data);
    }

    public Integer readInteger() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackInt();
    }

    public Long readLong() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackLong();
    }

    public String readString() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackString();
    }

    public Boolean readBoolean() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackBoolean();
    }

    public Double readDouble() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackDouble();
    }

    public BigInteger readBigInteger() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackBigInteger();
    }

    public byte[] readByteArray() throws IOException {
        if (unpacker.tryUnpackNil()) {
            return null;
        }
        return unpacker.readPayload(unpacker.unpackBinaryHeader());
    }

    /** @return the element count of the list that follows, or null for a null list */
    public Integer readListBegin() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackArrayHeader();
    }

    /** @return the entry count of the map that follows, or null for a null map */
    public Integer readMapBegin() throws IOException {
        return unpacker.tryUnpackNil() ? null : unpacker.unpackMapHeader();
    }

    /** @return true when the data ends or the next value is a block end marker */
    public boolean isEndBlock() {
        try {
            if (!unpacker.hasNext()) {
                return true;
            }
            MessageFormat format = unpacker.getNextFormat();
            // a fixext1 is three bytes: format, type, data; the type is peeked in the raw data
            int at = (int) unpacker.getTotalReadBytes() + 1;
            return format == MessageFormat.FIXEXT1 && at < data.length && data[at] == BLOCK_END;
        } catch (IOException e) {
            return true;
        }
    }

    /** Skips values up to and including the block end marker of the given level. */
    public void skipToObjectEnd(int level) throws IOException {
        while (unpacker.hasNext()) {
            MessageFormat format = unpacker.getNextFormat();
            switch (format.getValueType()) {
                case EXTENSION:
                    ExtensionTypeHeader header = unpacker.unpackExtensionTypeHeader();
                    byte[] payload = unpacker.readPayload(header.getLength());
                    if (header.getType() == BLOCK_END && payload.length == 1 && payload[0] == level) {
                        return;
                    }
                    break;
                case ARRAY:
                    // the elements follow one by one and are skipped as single values
                    unpacker.unpackArrayHeader();
                    break;
                case MAP:
                    unpacker.unpackMapHeader();
                    break;
                default:
                    unpacker.skipValue();
                    break;
            }
        }
        throw new IOException("End of block " + level + " not found");
    }
}
