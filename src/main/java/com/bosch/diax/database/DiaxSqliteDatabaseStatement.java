package com.bosch.diax.database;

import java.io.Closeable;

/**
 * Interface for Sqlite prepared statement.
 */
@SuppressWarnings("sqldialect")
public interface DiaxSqliteDatabaseStatement extends Closeable {

    /**
     * Execute the prepared statement without bindings.
     * @return prepared statement result
     * @throws DiaxSqliteDatabaseException if statement could not be executed
     */
    DiaxSqliteDatabaseResult execute() throws DiaxSqliteDatabaseException;

    /**
     * Binds the arguments to the prepared statement in order.
     *
     * @param arguments arguments which will be bound to the prepared statement
     *                  in order given by the variable argument list
     * @return prepared statement result
     * @throws DiaxSqliteDatabaseException if arguments could not be bound to method
     */
    DiaxSqliteDatabaseResult bindAndExecute(Object... arguments) throws DiaxSqliteDatabaseException;

    /**
     * Closes the Statement.
     */
    @Override
    void close();
}
