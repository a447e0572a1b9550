package com.bosch.diax.database.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.divaa.obd2.Obd2Exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class to open and copy content of an android database.
 */
public final class DatabaseTools {

    private static Logger logger = LoggerFactory.getLogger(DatabaseTools.class);

    private DatabaseTools() {

    }

    /**
     * Copy a database from the assets folder to the apps data directory. Then load the SQLI database
     *
     * @param appContext DiaX service used as context
     * @param assetFolder folder in assets (empty means root)
     * @param databaseName name of DB file to copy from assets
     * @return SQLI Database
     * @throws IOException If an error occurs
     */
    protected static SQLiteDatabase openOrCopyDatabase(DiaxService appContext,
                                                       final String assetFolder, String databaseName) throws IOException {
        // The asset copy is attempted on every open, so an existing file is overwritten whenever
        // the asset is readable.
        File targetDir = getDatabaseDir(appContext);
        File destFile = new File(targetDir, databaseName);

        if (destFile.exists()) {

        } else {

        }

        boolean success = false;

        try {
            String assetDir = assetFolder;
            // Appends a slash only for a non-empty folder without one, e.g. "db" becomes "db/"
            // while "" stays root.
            if (!(assetDir.isEmpty() || assetDir.endsWith("/"))) {
                assetDir += "/";
            }

            InputStream input = appContext.getAssets().open(assetDir + databaseName);
            destFile.createNewFile();
            copyStream(destFile, input);
            success = true;
        } catch (IOException exc) {
            logger.error("Can not copy database from assets {}", databaseName, exc);
        }
        // Fallback: when the asset copy failed, the file is loaded from the classpath root
        // instead.
        if (!success) {
            InputStream input = null;
            try {
                // load database from jar and copy it to disk
                if ((input = Obd2Exception.class.getResourceAsStream("/" + databaseName)) != null) {
                    destFile.createNewFile();
                    copyStream(destFile, input);
                    success = true;
                }

            } catch (IOException exc) {
                logger.error("Can not read database {}", databaseName, exc);
                if (input != null) {
                    input.close();
                }

            }
        }

        // If both copies failed, an earlier copy left in the data dir is still opened; only a
        // missing file is fatal.
        if (!success) {
            if (destFile.exists()) {

            } else {
                throw new IOException("No database available at datadir");
            }
        }

        // Opened read-only, so every statement through this database can only read.
        return SQLiteDatabase.openDatabase(destFile.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Determine and potentially create the database dir for the databases
     *
     * @param appContext The app context
     * @return Directory File
     */
    public static File getDatabaseDir(Context appContext) {
        // Resolves to filesDir/packageName/databases; mkdirs result is not checked, a failure
        // shows up later on file creation.
        File dataDir = new File(new File(appContext.getFilesDir(), appContext.getPackageName()), "databases");
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    /**
     * Copies the stream into the file, always closing the input, and compares the final file
     * length with the bytes counted.
     */
    private static void copyStream(File toFile, InputStream input) throws IOException {

        try {
            long count = 0;
            OutputStream output = null;
            try {
                output = new FileOutputStream(toFile);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024 * 100];

                int read = input.read(buf);
                // A read of 0 or -1 ends the loop, so only positive counts are written.
                while (read > 0) {
                    output.write(buf, 0, read);
                    count += read;
                    read = input.read(buf);
                }
                output.flush();
                output.close();
                // Detects a short write, e.g. 204800 bytes read but a smaller file on disk.
                if (toFile.length() != count) {
                    throw new IOException("File size differs from bytes written to SD card");
                }
            } catch (IOException e) {
                if (output != null) {
                    output.close();
                }
                throw e;
            }
        } finally {
            input.close();
        }
    }
}
