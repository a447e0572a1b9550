/*
 * Binds Java values to the numbered parameters of a native prepared statement by position.
 * Supported types are Integer, String, byte[], Long and Double; any other type throws, and native
 * bind errors are wrapped, both thrown undeclared through @SneakyThrows.
 */
package com.bosch.diax.database.sqlitejni;

import com.bosch.diax.database.DiaxSqliteDatabaseException;

import lombok.SneakyThrows;

import org.sqlitejnl.DatabaseException;
import org.sqlitejnl.Sqlite3PreparedStatement;

/**
 * Binds arguments to SQLite prepared statements.
 */
public final class StatementBinder {

    @SneakyThrows
    public static void bind(Sqlite3PreparedStatement statement, Object... iArgs) {
        // A null or empty argument list binds nothing, which is how execute runs with no
        // parameters.
        if (iArgs != null && iArgs.length > 0) {
            for (int i = 0; i < iArgs.length; i++) {
                Object object = iArgs[i];

                // Parameters are numbered from 1, so the third argument, i = 2, goes to parameter
                // 3.
                int index = i + 1;
                // A null argument is skipped and no bind call is made for its parameter.
                if (object != null) {
                    try {
                        if (object instanceof Integer) {
                            statement.bindInt(index, (int) object);
                        } else if (object instanceof String) {
                            statement.bindString(index, (String) object);
                        } else if (object instanceof byte[]) {
                            statement.bindBlob(index, (byte[]) object);
                        } else if (object instanceof Long) {
                            statement.bindLong(index, (long) object);
                        } else if (object instanceof Double) {
                            statement.bindDouble(index, (double) object);
                        } else {
                            throw new DiaxSqliteDatabaseException("Argument Object type unknown: " + object.getClass());
                        }
                    } catch (DatabaseException e) {
                        throw new DiaxSqliteDatabaseException("Could not bind argument", e);
                    }
                }
            }
        }
    }
}
