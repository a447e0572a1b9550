// Stand-in for the sqlitejnl SQLite binding (not served by any registry): a prepared statement
// stepped row by row, handed on to a sqlite-jdbc PreparedStatement and its ResultSet.
package org.sqlitejnl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class Sqlite3PreparedStatement {

    public enum Result { ROW, DONE }

    public enum ColumnType { INTEGER, FLOAT, TEXT, BLOB, NULL }

    private final PreparedStatement statement;
    private ResultSet resultSet;
    private boolean done;

    Sqlite3PreparedStatement(PreparedStatement statement) {
        this.statement = statement;
    }

    public int columnCount() {
        try {
            ResultSetMetaData meta = statement.getMetaData();
            return meta == null ? 0 : meta.getColumnCount();
        } catch (SQLException e) {
            return 0;
        }
    }

    public String columnName(int index) {
        try {
            return statement.getMetaData().getColumnLabel(index + 1);
        } catch (SQLException e) {
            return null;
        }
    }

    /** Steps to the next row; after DONE (or a new binding) the query starts anew, as SQLite resets. */
    public Result step() throws DatabaseException {
        try {
            if (done) {
                reset();
            }
            if (resultSet == null) {
                // SQLite runs any statement on a step and answers DONE for one that returns no
                // rows, such as an INSERT, UPDATE or CREATE, but this stub steps only through
                // executeQuery, which sqlite-jdbc refuses for statements that return no rows, so
                // stepping them ends in a DatabaseException here.
                resultSet = statement.executeQuery();
            }
            if (resultSet.next()) {
                return Result.ROW;
            }
            done = true;
            return Result.DONE;
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    private ResultSet row() throws DatabaseException {
        if (resultSet == null || done) {
            throw new DatabaseException("No row: step first");
        }
        return resultSet;
    }

    public ColumnType columnType(int index) throws DatabaseException {
        try {
            Object value = row().getObject(index + 1);
            if (value == null) {
                return ColumnType.NULL;
            } else if (value instanceof Integer || value instanceof Long) {
                return ColumnType.INTEGER;
            } else if (value instanceof Number) {
                return ColumnType.FLOAT;
            } else if (value instanceof byte[]) {
                return ColumnType.BLOB;
            }
            return ColumnType.TEXT;
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public int columnInt(int index) throws DatabaseException {
        try {
            return row().getInt(index + 1);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public double columnDouble(int index) throws DatabaseException {
        try {
            return row().getDouble(index + 1);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public String columnString(int index) throws DatabaseException {
        try {
            return row().getString(index + 1);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public byte[] columnBlob(int index) throws DatabaseException {
        try {
            return row().getBytes(index + 1);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    private void reset() {
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException ignored) {
                // a result set that fails to close is dropped all the same
            }
            resultSet = null;
        }
        done = false;
    }

    public void bindInt(int index, int value) throws DatabaseException {
        try {
            reset();
            statement.setInt(index, value);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public void bindLong(int index, long value) throws DatabaseException {
        try {
            reset();
            statement.setLong(index, value);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public void bindDouble(int index, double value) throws DatabaseException {
        try {
            reset();
            statement.setDouble(index, value);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public void bindString(int index, String value) throws DatabaseException {
        try {
            reset();
            statement.setString(index, value);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public void bindBlob(int index, byte[] value) throws DatabaseException {
        try {
            reset();
            statement.setBytes(index, value);
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public void close() {
        reset();
        try {
            statement.close();
        } catch (SQLException ignored) {
            // already closed
        }
    }
}
