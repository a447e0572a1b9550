package com.bosch.diax.divaa.api;

import com.bosch.diax.cache.CacheProvider;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.filestore.DataStoreProvider;

import java.util.Locale;
import java.util.Properties;

/**
 * Application-wide services: demo flag, locale, configuration, text lookup, caching and the data
 * store.
 */
public interface Application extends DataStoreProvider {
    /**
     * Returns whether the application is running in demo mode.
     *
     * @return running in demo mode
     */
    boolean isDemoMode();

    /**
     * Implementations may return null when no translation is available, as BasicApplication always
     * does.
     */
    String translate(DDOKtsTextDef text);

    Locale getLocale();

    Properties getProperties();

    /**
     * Callers must accept null, because BasicApplication returns null for every key.
     */
    String lookupString(String key);

    /**
     * Provides a cache provider associated with this application.
     *
     * @return a cache provider associated with the application
     */
    CacheProvider getCacheProvider();

}
