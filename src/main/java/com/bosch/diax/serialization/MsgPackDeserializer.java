/*
 * Rebuilds SerializableObject graphs from a MessagePack byte array. readObject reads a type id,
 * asks the registry for the class, creates an instance and passes this deserializer to its
 * readFrom, which then reads its fields through the same methods and recurses for nested objects,
 * lists and maps. Every read advances one shared MessagePaxDeserializer cursor, so each readFrom
 * must read its fields in exactly the order they were written. The stackLevel counter, raised by
 * enterLevel and lowered by skipObject, tracks the current nesting depth. IOException from the
 * reader is wrapped into SerializationException.
 */
package com.bosch.diax.serialization;

import com.bosch.diax.divaa.base.perf.PM;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.messagepax.MessagePaxDeserializer;

/**
 * Deserializer implementation based upon messagepack.
*/
public class MsgPackDeserializer implements Deserializer {
    /**
     * Single cursor over the input bytes, shared by every read method, including those called from
     * nested readFrom calls.
     */
    private MessagePaxDeserializer reader;
    /**
     * Maps type ids to classes for readObject; an unknown id makes lookupClass throw
     * UnknownTypeSerializationException, which leaves readObject as a SerializationException.
     */
    private SerializerRegistryAccess registry;
    /**
     * Number of enterLevel calls not yet matched by skipObject; skipObject throws when it is 0.
     */
    private int stackLevel = 0;

    public MsgPackDeserializer(final byte[] data, final SerializerRegistryAccess registry) {
        this.reader = new MessagePaxDeserializer(data);
        this.registry = registry;
    }

    /**
     * Reads one root object; the cast to T is unchecked, so a wrong T fails only with a
     * ClassCastException where the caller assigns the result.
     */
    public final <T extends SerializableObject> T deserialize() throws SerializationException {
        PM.start("MsgPackDeserializer.deserialize");
        try {
            return this.readObject();
        } finally {
            PM.stop("MsgPackDeserializer.deserialize");
        }
    }

    @Override
    public final Integer readInteger() throws SerializationException {
        try {
            return this.reader.readInteger();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final Long readLong() throws SerializationException {
        try {
            return this.reader.readLong();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final String readString() throws SerializationException {
        try {
            return this.reader.readString();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final Boolean readBoolean() throws SerializationException {
        try {
            return this.reader.readBoolean();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final Double readDouble() throws SerializationException {
        try {
            return this.reader.readDouble();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final <T extends SerializableObject> T readObject() throws SerializationException {
        try {
            // A null id stands for a null reference written in place of the whole object.
            final Integer id = this.reader.readInteger();
            if (id != null) {
                final Class<? extends SerializableObject> clazz = this.registry.lookupClass(id);
                // Needs an accessible no-argument constructor; otherwise the
                // InstantiationException or IllegalAccessException becomes a
                // SerializationException.
                final T object = (T) clazz.newInstance();
                // readFrom reads the object's fields from this same stream, so nested objects are
                // read depth first before this call returns.
                object.readFrom(this);
                return object;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        } catch (final InstantiationException e) {
            throw new SerializationException("Could not deserialize object", e);
        } catch (final IllegalAccessException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final ArrayList readObjectList() throws SerializationException {
        try {
            // A null length means the list itself was null; the list built here is then dropped
            // and null returned. Each element goes through readObject, so each carries its own
            // type id: length 2 is followed by two id-prefixed objects.
            final ArrayList list = new ArrayList();
            final Integer len = this.reader.readListBegin();
            if (len != null) {
                for (int i = 0; i < len; i++) {
                    list.add(this.readObject());
                }
                return list;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final ArrayList readStringList() throws SerializationException {
        try {
            final Integer len = this.reader.readListBegin();
            if (len != null) {
                final ArrayList list = new ArrayList();
                for (int i = 0; i < len; i++) {
                    list.add(this.readString());
                }
                return list;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final LinkedHashMap readStringMap() throws SerializationException {
        try {
            // Reads len key/value pairs, key first; LinkedHashMap keeps stream order, and a
            // repeated key keeps its first position but takes the later value.
            final Integer len = this.reader.readMapBegin();
            if (len != null) {
                final LinkedHashMap map = new LinkedHashMap();
                for (int i = 0; i < len; i++) {
                    final String key = this.readString();
                    final String value = this.readString();
                    map.put(key, value);
                }
                return map;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final BigInteger readBigInteger() throws SerializationException {
        try {
            return this.reader.readBigInteger();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final LinkedHashMap readStringKeyMap() throws SerializationException {
        try {
            final LinkedHashMap map = new LinkedHashMap();
            final Integer len = this.reader.readMapBegin();
            if (len != null) {
                for (int i = 0; i < len; i++) {
                    final String key = this.readString();
                    // Keys are plain strings, while values are full objects, each prefixed by its
                    // type id.
                    final SerializableObject value = this.readObject();
                    map.put(key, value);
                }
                return map;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final LinkedHashMap readIntegerKeyMap() throws SerializationException {
        try {
            final LinkedHashMap map = new LinkedHashMap();
            final Integer len = this.reader.readMapBegin();
            if (len != null) {
                for (int i = 0; i < len; i++) {
                    final Integer key = this.readInteger();
                    final SerializableObject value = this.readObject();
                    map.put(key, value);
                }
                return map;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final <T extends Enum<?>> T readEnum(final Class<T> enumType) throws SerializationException {
        // Enums are stored by constant name; a null name yields a null enum.
        final String name = this.readString();
        if (name != null) {
            final T[] constants = enumType.getEnumConstants();
            for (final T t : constants) {
                // Matching is exact and case-sensitive against name(), not toString().
                if (t.name().equals(name)) {
                    return t;
                }
            }
            // A name with no matching constant in enumType throws rather than returning null,
            // because null is kept for a null name.
            throw new SerializationException("Enum not found: " + name);
        } else {
            return null;
        }
    }

    @Override
    public final ArrayList readEnumList(final Class enumClass) throws SerializationException {
        try {
            final Integer len = this.reader.readListBegin();
            if (len != null) {
                final ArrayList list = new ArrayList();
                for (int i = 0; i < len; i++) {
                    list.add(this.readEnum(enumClass));
                }
                return list;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final byte[] readByteArray() throws SerializationException {
        try {
            return this.reader.readByteArray();
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final LinkedHashMap readObjectMap() throws SerializationException {
        // Uses the same layout as readObjectKeyMap, where both key and value are objects.
        return this.readObjectKeyMap();
    }

    @Override
    public final LinkedHashMap readObjectKeyMap() throws SerializationException {
        try {
            final LinkedHashMap map = new LinkedHashMap();
            final Integer len = this.reader.readMapBegin();
            if (len != null) {
                for (int i = 0; i < len; i++) {
                    final SerializableObject key = this.readObject();
                    final SerializableObject value = this.readObject();
                    // Keys are matched by their own equals and hashCode; objects that do not
                    // override them stay distinct even when their content is equal.
                    map.put(key, value);
                }
                return map;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final UUID readUuid() throws SerializationException {
        // UUIDs are stored in string form; UUID.fromString throws IllegalArgumentException, not
        // SerializationException, for a malformed string.
        final String uuid = this.readString();
        if (uuid != null) {
            return UUID.fromString(uuid);
        } else {
            return null;
        }
    }

    @Override
    public final ArrayList readByteArrayList() throws SerializationException {
        try {
            final Integer len = this.reader.readListBegin();
            if (len != null) {
                final ArrayList list = new ArrayList();
                for (int i = 0; i < len; i++) {
                    final byte[] array = this.readByteArray();
                    list.add(array);
                }
                return list;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final ArrayList readIntegerList() throws SerializationException {
        try {
            final Integer len = this.reader.readListBegin();
            if (len != null) {
                final ArrayList list = new ArrayList();
                for (int i = 0; i < len; i++) {
                    final Integer item = this.readInteger();
                    list.add(item);
                }
                return list;
            } else {
                return null;
            }
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

    @Override
    public final Integer readNullableInteger() throws SerializationException {
        // Checks for the block end before reading: when the current block has ended, the field
        // counts as absent and null is returned; otherwise a normal readInteger follows.
        if (this.reader.isEndBlock()) {
            return null;
        }
        return this.readInteger();
    }

    @Override
    public final String readNullableString() throws SerializationException {
        if (this.reader.isEndBlock()) {
            return null;
        }
        return this.readString();
    }

    @Override
    public final ArrayList readListOrDefault(final ArrayList defaultList) throws SerializationException {
        // Returns the caller's defaultList instance itself, not a copy, when the block has ended;
        // a list that is present but null in the stream still yields null.
        if (this.reader.isEndBlock()) {
            return defaultList;
        }
        return this.readObjectList();
    }

    @Override
    public final void enterLevel() {
        // Call this on entering a nested object so skipObject knows which level to skip to the end
        // of; for example, two calls give level 2.
        this.stackLevel++;
    }

    @Override
    public final void skipObject() throws SerializationException {
        // Stops a skip that has no matching enterLevel.
        if (this.stackLevel == 0) {
            throw new SerializationException(
                    "Can not work with stack levels below 0. Make sure the serialized objects are stacked correctly.");
        }
        try {
            // Skips the rest of the block at the current level, then lowers the level; at level 2
            // the rest of that block is skipped and the level becomes 1. If skipping throws, the
            // level stays unchanged.
            this.reader.skipToObjectEnd(this.stackLevel);
            this.stackLevel--;
        } catch (final IOException e) {
            throw new SerializationException("Could not deserialize object", e);
        }
    }

}
