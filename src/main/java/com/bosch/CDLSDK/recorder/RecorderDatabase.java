/*
 * Opens the single recorder SQLite file that holds the request, response and fca tables, placed in
 * the app's external files directory when that path can be built. getInstance creates the helper
 * on first use and returns the same one afterwards. open must be called before getDatabase, which
 * otherwise returns null.
 */
package com.bosch.CDLSDK.recorder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import timber.log.Timber;

public class RecorderDatabase extends SQLiteOpenHelper {

    private static RecorderDatabase database;
    public static final String DATABASE_NAME = "recorder.sqlite";
    private static final int DATABASE_VERSION = 3;

    private SQLiteDatabase db;

    private RecorderDatabase(Context context, SQLiteDatabase.CursorFactory factory) {
        // The file name comes from getDBName, so the path is fixed when the first instance is
        // built.
        super(context, getDBName(context), factory, DATABASE_VERSION);
    }

    public static RecorderDatabase getInstance(Context context) {
        if (database == null) {
            database = new RecorderDatabase(context, null);
        }
        return database;
    }

    public static String getDBName(Context context) {
        String path = DATABASE_NAME;
        try {
            // On a NullPointerException the bare name is kept, and SQLiteOpenHelper resolves it
            // inside the app's private database directory.
            path = new File(context.getExternalFilesDir(null), RecorderDatabase.DATABASE_NAME).getAbsolutePath();
        } catch (NullPointerException e) {
            Timber.e(e,"can't create database on external storage",new Object[0]);
        }
        Timber.d("db path %s",new Object[]{path});
        return path;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DBDiaxRequestRecorder.create(db);
        DBDiaxResponseRecorder.create(db);
        com.bosch.CDLSDK.recorder.FCARecorder.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DBDiaxRequestRecorder.drop(db);
        DBDiaxResponseRecorder.drop(db);
        com.bosch.CDLSDK.recorder.FCARecorder.drop(db);
        this.onCreate(db);
    }

    public void open() {
        db = this.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
