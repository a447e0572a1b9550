package com.bosch.diax.cache;

import java.util.Properties;

/**
 * An in-memory cache implementation backed by java.util.Properties.
 */
public final class CacheImpl implements Cache
{
    /**
     * Not synchronized beyond what Properties itself provides; a null key or value throws
     * NullPointerException here, so callers must keep the non-null contract of Cache.
     */
    private Properties properties = new Properties();

    /*
     * (non-Javadoc)
     * @see com.bosch.diax.cache.Cache#setProperty(java.lang.String,
     * java.lang.String)
     */
    @Override
    public final void setProperty(String key, String value)
    {
        properties.setProperty(key, value);
    }

    /*
     * (non-Javadoc)
     * @see com.bosch.diax.cache.Cache#getProperty(java.lang.String)
     */
    @Override
    public final String getProperty(String key)
    {
        // Returns null when the key is absent, matching the Cache contract; there is no default
        // value.
        return properties.getProperty(key, null);
    }

    /*
     * (non-Javadoc)
     * @see com.bosch.diax.cache.Cache#isEnabled()
     */
    @Override
    public final boolean isEnabled()
    {
        // Always enabled, so callers checking isEnabled treat this storage as live.
        return true;
    }
}
