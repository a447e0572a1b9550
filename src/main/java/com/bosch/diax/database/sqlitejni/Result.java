/*
 * Reads rows of a native prepared statement: next steps the statement and the typed getters read
 * columns of the current row by name. Column names are mapped to indexes once, at construction.
 * Every call first checks that this result's statement and the owning ReadonlyStatement's
 * statement field are both still set, so closing the owner makes the result unusable. Native
 * errors are wrapped in DiaxSqliteDatabaseException and thrown undeclared through @SneakyThrows.
 */
package com.bosch.diax.database.sqlitejni;

import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.DiaxSqliteDatabaseResult;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.sqlitejnl.DatabaseException;
import org.sqlitejnl.Sqlite3PreparedStatement;

class Result implements DiaxSqliteDatabaseResult {

    private Sqlite3PreparedStatement statement;
    /**
     * Raw map from column name to zero-based index; if two columns share a name, put keeps the
     * later index.
     */
    private HashMap columnIndexes;
    private ReadonlyStatement parent;

    public Result(ReadonlyStatement parent, Sqlite3PreparedStatement statement) {
        super();
        columnIndexes = new HashMap<>();
        this.parent = parent;
        this.statement = statement;

        // Built once here so that each getter does a map lookup instead of scanning column names.
        int columnCount = statement.columnCount();
        for (int i = 0; i < columnCount; i++) {
            columnIndexes.put(statement.columnName(i), i);
        }
    }

    @Override
    @SneakyThrows
    public final boolean next() {
        try {
            checkOpen();
            // Any step outcome other than ROW reads as false, ending iteration.
            return statement.step() == Sqlite3PreparedStatement.Result.ROW;
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Step failed", e);
        }
    }

    @Override
    @SneakyThrows
    public final Integer getInteger(String colName) {
        try {
            checkOpen();
            int index = columnIndex(colName);
            // The column type is checked first so a NULL value returns null instead of a converted
            // number.
            if (statement.columnType(index).equals(Sqlite3PreparedStatement.ColumnType.NULL)) {
                return null;
            }
            return statement.columnInt(index);
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Accessing column failed", e);
        }
    }

    @Override
    @SneakyThrows
    public final Double getDouble(String colName) {
        try {
            checkOpen();
            int index = columnIndex(colName);
            if (statement.columnType(index).equals(Sqlite3PreparedStatement.ColumnType.NULL)) {
                return null;
            }
            // Same NULL check as getInteger, then the value is read as a double.
            return statement.columnDouble(index);
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Accessing column failed", e);
        }
    }

    @Override
    @SneakyThrows
    public final String getString(String colName) {
        try {
            checkOpen();
            int index = columnIndex(colName);
            if (statement.columnType(index).equals(Sqlite3PreparedStatement.ColumnType.NULL)) {
                return null;
            }
            // Reached only for non-NULL columns, so a null here comes from the native read itself.
            String result = statement.columnString(index);

            return result;
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Accessing column failed", e);
        }
    }

    @Override
    @SneakyThrows
    public final byte[] getBlob(String colName) {
        try {
            checkOpen();
            int index = columnIndex(colName);
            if (statement.columnType(index).equals(Sqlite3PreparedStatement.ColumnType.NULL)) {
                return null;
            }
            // NULL blobs return null rather than an empty array.
            return statement.columnBlob(index);
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Accessing column failed", e);
        }
    }

    @Override
    @SneakyThrows
    public final int getInt(String name) {
        try {
            checkOpen();
            int index = columnIndex(name);
            if (statement.columnType(index).equals(Sqlite3PreparedStatement.ColumnType.NULL)) {
                // Unlike getInteger, a NULL column maps to 0 here.
                return 0;
            }
            return statement.columnInt(index);
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Accessing column failed", e);
        }
    }

    /**
     * Example: for a query selecting id and name, columnIndex("name") gives 1 while
     * columnIndex("age") throws instead of passing an invalid index to the native reads.
     */
    private int columnIndex(String colName) throws DiaxSqliteDatabaseException {
        checkOpen();
        Integer value = (Integer) columnIndexes.get(colName);
        if (value == null || value.intValue() < 0) {
            throw new DiaxSqliteDatabaseException("Column " + colName + " is unknown");
        }
        return value.intValue();
    }

    private void checkOpen() throws DiaxSqliteDatabaseException {
        // ReadonlyStatement.close nulls its statement field, so this rejects any result that
        // outlives its statement.
        if (statement == null || parent == null || parent.statement == null) {
            throw new DiaxSqliteDatabaseException("Statement is closed");
        }
    }
}
