/*
 * Sets up a disk-backed LRU cache in a "tileCache" folder under the app's external or internal
 * cache directory, all inside the constructor. The cache is opened only when a cache directory is
 * available and has more than 10 MB of usable space; otherwise, or if opening fails, diskLruCache
 * stays null.
 */
package com.bosch.mome.cdl.sdk.internal.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class TileCache {
    private Context context;
    private DiskLruCache diskLruCache;

    public TileCache(Context context) throws IOException {
        this.context = context;
        if (diskLruCache == null || diskLruCache.journalWriter == null) {
            String externalCachePath = null;
            // External cache is used when storage is mounted or built in (not removable); only
            // removable, unmounted storage falls back to the internal cache directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                File externalCacheDir = this.context.getExternalCacheDir();
                if (externalCacheDir != null) externalCachePath = externalCacheDir.getPath();
            } else {
                File internalCacheDir = this.context.getCacheDir();
                if (internalCacheDir != null) externalCachePath = internalCacheDir.getPath();
            }
            // If the chosen directory lookup returned null, no path is built and no cache is
            // opened.
            File cacheDir = externalCachePath != null ? new File(externalCachePath + File.separator + "tileCache") : null;
            if (cacheDir != null) {
                if (!cacheDir.exists()) cacheDir.mkdirs();
                long usableSpace = cacheDir.getUsableSpace();
                // only open the cache when more than 10MB are free
                if (usableSpace > 10 * 1024 * 1024) {
                    try {
                        diskLruCache = DiskLruCache.open(cacheDir);
                    } catch (IOException e) {
                        Timber.e(e, "initDiskCache", new Object[0]);
                    }
                }
            }
        }

    }
}
