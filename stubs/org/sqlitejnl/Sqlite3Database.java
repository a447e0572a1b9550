// Stand-in for the sqlitejnl SQLite binding (not served by any registry): an SQLite database file
// opened through sqlite-jdbc.
package org.sqlitejnl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.sqlite.SQLiteConfig;

public class Sqlite3Database {

    public enum OpenMode { READONLY, READWRITE }

    private Connection connection;

    public void open(String path, OpenMode mode) throws DatabaseException {
        try {
            SQLiteConfig config = new SQLiteConfig();
            config.setReadOnly(mode == OpenMode.READONLY);
            connection = DriverManager.getConnection("jdbc:sqlite:" + path, config.toProperties());
        } catch (SQLException e) {
            throw new DatabaseException("Could not open " + path, e);
        }
    }

    public Sqlite3PreparedStatement createPreparedStatement(String sql) throws DatabaseException {
        if (connection == null) {
            throw new DatabaseException("Database is not open");
        }
        try {
            return new Sqlite3PreparedStatement(connection.prepareStatement(sql));
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public void close() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignored) {
                // closing a broken connection leaves nothing to do
            }
            connection = null;
        }
    }
}
