/*
 * Adapts an Android Cursor to the result interface: next walks the rows, and the typed getters
 * read the current row by column name, turning SQL NULL into null. A null cursor behaves as an
 * empty result whose getters all return null and whose getInt returns 0. The cursor is handed in
 * by the statement that ran the query, and this class never closes it.
 */
package com.bosch.diax.database.android;

import android.database.Cursor;

import com.bosch.diax.database.DiaxSqliteDatabaseResult;

public class DiaxSqliteDatabaseResultAndroidImpl implements DiaxSqliteDatabaseResult {

    private Cursor cursor;
    /**
     * True until next has run once, so the first call uses moveToFirst and every later call uses
     * moveToNext.
     */
    private boolean firstRow;

    public DiaxSqliteDatabaseResultAndroidImpl(Cursor cursor) {
        this.cursor = cursor;
        this.firstRow = true;
    }

    @Override
    public final boolean next() {
        if (cursor == null)
            return false;
        // For an empty result moveToFirst returns false, so the first next already reports no
        // rows.
        boolean result = firstRow ? cursor.moveToFirst() : cursor.moveToNext();
        firstRow = false;
        return result;
    }

    @Override
    public final Integer getInteger(String name) {
        if (cursor == null)
            return null;
        // The column index is looked up by name on every call rather than cached.
        int index = cursor.getColumnIndex(name);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    @Override
    public final Double getDouble(String name) {
        if (cursor == null)
            return null;
        int index = cursor.getColumnIndex(name);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    @Override
    public final String getString(String name) {
        if (cursor == null)
            return null;
        int index = cursor.getColumnIndex(name);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public final byte[] getBlob(String name) {
        if (cursor == null)
            return null;
        int index = cursor.getColumnIndex(name);
        return cursor.isNull(index) ? null : cursor.getBlob(index);
    }

    @Override
    public final int getInt(String name) {
        // Built on getInteger, so both a NULL column and a null cursor give 0.
        Integer nullableResult = getInteger(name);
        if (nullableResult != null) {
            return nullableResult.intValue();
        } else {
            return 0;
        }
    }
}
