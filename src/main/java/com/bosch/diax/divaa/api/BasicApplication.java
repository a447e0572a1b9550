/*
 * Minimal Application for use outside a full runtime: it fixes demo mode and locale at
 * construction, keeps an initially empty property set, stores files under the JVM temporary
 * directory and offers no text lookup or caching.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.cache.CacheProvider;
import com.bosch.diax.cache.NopCacheProvider;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.filestore.FileStore;
import com.bosch.diax.filestore.FilesystemStoreImpl;

import java.io.File;
import java.util.Locale;
import java.util.Properties;

public class BasicApplication implements Application {
    private Properties properties;
    private Locale locale;
    private boolean demoMode;
    private FileStore fileStore = null;
    private FilesystemStoreImpl filesystemStore = null;
    private FileStore userStore = null;
    private FileStore tempStore = null;

    private BasicApplication(boolean demoMode, Locale locale) {
        this.demoMode = demoMode;
        this.locale = locale;
        this.properties = new Properties();

        this.filesystemStore = new FilesystemStoreImpl(new File(System.getProperty("java.io.tmpdir")));
        this.fileStore = null;
        this.userStore = null;
        this.tempStore = null;
    }

    /**
     * BasicApplication.
     * 
     * @param demoMode
     *            is demo
     */
    public BasicApplication(boolean demoMode) {
        // Every public instance uses the US locale; the two-argument constructor is private, so no
        // other locale can be chosen from outside.
        this(demoMode, Locale.US);
    }

    @Override
    public final boolean isDemoMode() {
        return this.demoMode;
    }

    @Override
    public String lookupString(String key) {
        // Returns null for every key, and translate below does the same for every text, so callers
        // must cope with a missing string.
        return null;
    }

    @Override
    public String translate(DDOKtsTextDef text) {
        return null;
    }

    @Override
    public final Properties getProperties() {
        return this.properties;
    }

    @Override
    public final Locale getLocale() {
        return this.locale;
    }

    @Override
    public final FilesystemStoreImpl getStore() {
        return filesystemStore;
    }

    @Override
    public CacheProvider getCacheProvider() {
        // A fresh no-op provider is built on each call, so nothing is shared between two callers.
        return new NopCacheProvider();
    }
}
