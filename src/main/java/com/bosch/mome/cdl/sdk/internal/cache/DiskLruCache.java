package com.bosch.mome.cdl.sdk.internal.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Disk cache of tiles in one folder; its journal records the entries written, and is open while
 * the cache is.
 */
public final class DiskLruCache {
    static final String JOURNAL_FILE = "journal";

    final File directory;
    Writer journalWriter;

    private DiskLruCache(File directory) {
        this.directory = directory;
    }

    /** Opens the cache in the folder, making the folder and its journal when missing. */
    public static DiskLruCache open(File directory) throws IOException {
        // An existing folder must not reach mkdirs, which returns false when nothing was created;
        // a plain file at this path fails both checks and ends in the exception.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache folder " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory);
        // The journal is opened in append mode, so records from earlier runs stay and new ones go
        // to the end; it is written as US-ASCII.
        cache.journalWriter = new OutputStreamWriter(new FileOutputStream(new File(directory, JOURNAL_FILE), true), Charset.forName("US-ASCII"));
        return cache;
    }
}
