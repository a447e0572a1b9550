package com.bosch.diax.cache;

/**
 * Provides named caches.
 */
public interface CacheProvider
{
    /**
     * Retrieve the cache storage for the given name.
     * @param cacheName the designated name of the cache
     * @return the cache for the given cacheName
     */
    Cache getCache(String cacheName);
}
