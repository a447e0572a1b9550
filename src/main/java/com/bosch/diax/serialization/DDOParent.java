package com.bosch.diax.serialization;

/**
 * A base class for DDO objects. This class does not implement any functionality.
*/
public abstract class DDOParent implements SerializableObject {

    /**
     * Subclasses that do not override this read nothing, leaving the reader position untouched.
     */
    @Override
    public void readFrom(final Deserializer reader) throws SerializationException {
        // empty default implementation, DDO objects define their own readFrom implementation
    }
}
