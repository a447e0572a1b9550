package com.bosch.diax.cache;

/**
 * Generic interface to access a key-value based storage.
 */
public interface Cache
{
    /**
     * Store a value for a named key to the cache storage.
     * @param key   named key, to retrieve a value later using the same key
     * @param value the stored value - may be empty but mustn't be null
     */
    void setProperty(String key, String value);

    /**
     * Retrieve a previously stored value by using its key.
     * @param key previously used key to store a value
     * @return previously stored value or null, if the key wasn't found
     */
    String getProperty(String key);

    /**
     * Indicates, if the cache is actually used or not
     * @return true, if the cache is enabled
     */
    boolean isEnabled();
}
