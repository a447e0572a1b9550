// Stand-in for the sqlitejnl SQLite binding (not served by any registry): failure of an SQLite call.
package org.sqlitejnl;

public class DatabaseException extends Exception {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
