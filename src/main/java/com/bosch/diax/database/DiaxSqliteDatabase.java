package com.bosch.diax.database;

import java.io.Closeable;

/**
 * Interface for platform specific Sqlite databases.
 */
public interface DiaxSqliteDatabase extends Closeable {

    /**
     * Opens the SQLite database.
     *
     * @throws DiaxSqliteDatabaseException if the database could not be opened
     */
    void open() throws DiaxSqliteDatabaseException;

    /**
     * Creates a prepared statement from SQL query.
     *
     * @param sqlQuery SQL query
     * @return prepared SQL statement
     */
    DiaxSqliteDatabaseStatement prepare(String sqlQuery);


    /**
     * Creates a prepared statement from query ID.
     *
     * @param id query ID in the SQL statement properties
     * @return prepared SQL statement
     * @throws DiaxSqliteDatabaseException if statement could not be prepared
     */
    DiaxSqliteDatabaseStatement prepareById(String id) throws DiaxSqliteDatabaseException;

    /**
     * Closes the database.
     */
    @Override
    void close();
}
