package com.bosch.diax.serialization;

/**
 * An object which can be read from a deserializer. Every object which should be deserialized has to implement this interface.
 *
*/
public interface SerializableObject {
    /**
     * Read the object from a deserializer.
     *
     * @param reader The reader to read the object from.
     * @throws SerializationException thrown if the object can not be read
     */
    public void readFrom(Deserializer reader) throws SerializationException;
}
