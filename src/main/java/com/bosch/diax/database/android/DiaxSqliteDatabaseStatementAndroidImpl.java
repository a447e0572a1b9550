/*
 * Holds one SQL text for an Android database wrapper and runs it as a raw query, returning a
 * cursor-backed result. An instance can run only once until close clears the cursor, and close
 * also closes that cursor if it is still open.
 */
package com.bosch.diax.database.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.DiaxSqliteDatabaseResult;
import com.bosch.diax.database.DiaxSqliteDatabaseStatement;

public class DiaxSqliteDatabaseStatementAndroidImpl implements DiaxSqliteDatabaseStatement {

    private DiaxSqliteDatabaseAndroidImpl database;
    private Cursor cursor;
    private String query;
    private DiaxSqliteDatabaseResultAndroidImpl result;

    public DiaxSqliteDatabaseStatementAndroidImpl(DiaxSqliteDatabaseAndroidImpl database, String query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final DiaxSqliteDatabaseResult execute() throws DiaxSqliteDatabaseException {
        return bindAndExecute();
    }

    @Override
    public final DiaxSqliteDatabaseResult bindAndExecute(Object... arguments) throws DiaxSqliteDatabaseException {

        // Each argument goes through String.valueOf, so a null argument becomes the text "null"
        // and numbers become their decimal text.
        String[] args = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            args[i] = String.valueOf(arguments[i]);
        }

        // A second run without close in between is refused because the earlier cursor is still
        // held.
        if (cursor != null)
            throw new IllegalAccessError("Cursor already used");
        try {
            // Reads the wrapper's package-private database field directly, so open must have run
            // on the wrapper first.
            cursor = database.database.rawQuery(query, args);
        } catch (SQLiteException e) {
            throw new DiaxSqliteDatabaseException("Android DB Exception", e);
        }
        result = new DiaxSqliteDatabaseResultAndroidImpl(cursor);

        return result;
    }

    @Override
    public void close() {
        // Safe to call repeatedly; after it the statement can be executed again.
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
    }
}
