package com.bosch.diax.cache;

/**
 * Provides the same disabled cache for every name.
 */
public final class NopCacheProvider implements CacheProvider
{
    /**
     * One shared instance serves every cache name; this works because NopCache holds no state.
     */
    private NopCache nopCache = new NopCache();

    /**
     * @see com.bosch.diax.cache.CacheProvider#getCache(java.lang.String)
     */
    @Override
    public final Cache getCache(String cacheName)
    {
        // The name is ignored, so distinct names never yield distinct storages.
        return nopCache;
    }
}
