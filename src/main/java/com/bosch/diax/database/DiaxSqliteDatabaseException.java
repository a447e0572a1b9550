/*
 * Checked exception for database layer failures, optionally wrapping the lower-level cause that
 * triggered them.
 */
package com.bosch.diax.database;

public class DiaxSqliteDatabaseException extends Exception {

    public DiaxSqliteDatabaseException(String message) {
        super(message);
    }

    public DiaxSqliteDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
