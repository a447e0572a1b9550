package com.bosch.diax.cache;

/**
 * Disabled cache facade implementation. It does nothing at all. It never
 * provides any information and it silently consumes all data added.
 */
public class NopCache implements Cache
{
    /**
     * {@inheritDoc} <br>
     * Does nothing.
     */
    @Override
    public final void setProperty(String key, String value)
    {
        /*
         * Ignore any value
         */
    }

    /**
     * {@inheritDoc} <br>
     * @return always null
     */
    @Override
    public final String getProperty(String key)
    {
        /*
         * This cache has never something stored
         */
        return null;
    }

    /**
     * {@inheritDoc} <br>
     * @return always false
     */
    @Override
    public final boolean isEnabled()
    {
        // Callers can use this to skip work whose result would only be cached and then lost.
        return false;
    }
}
