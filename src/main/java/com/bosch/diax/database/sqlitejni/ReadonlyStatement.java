package com.bosch.diax.database.sqlitejni;

import com.bosch.diax.database.DiaxSqliteDatabaseResult;
import com.bosch.diax.database.DiaxSqliteDatabaseStatement;

import org.sqlitejnl.Sqlite3PreparedStatement;

/**
 * SQLite readonly statement implementation
 */
class ReadonlyStatement implements DiaxSqliteDatabaseStatement {

    /**
     * Shared empty argument array, so execute binds nothing.
     */
    private static final Object[] NO_ARGS = {};
    private StatementTracker tracker;

    Sqlite3PreparedStatement statement;

    public ReadonlyStatement(Sqlite3PreparedStatement statement, StatementTracker tracker) {
        super();
        this.statement = statement;
        this.tracker = tracker;
        // Registers the statement so the database can close it if the caller does not.
        this.tracker.statements.add(statement);
    }

    @Override
    public final DiaxSqliteDatabaseResult execute() {
        return bindAndExecute(NO_ARGS);
    }

    @Override
    public final DiaxSqliteDatabaseResult bindAndExecute(Object... iArgs) {
        // The same native statement is rebound and a new Result created on every call, so earlier
        // Results share its step position.
        StatementBinder.bind(statement, iArgs);
        return new Result(ReadonlyStatement.this, statement);
    }

    @Override
    public void close() {
        StatementTracker stmtTracker = tracker;
        Sqlite3PreparedStatement stmt = statement;
        // A failed remove means a second close or the database already closed it; it is logged,
        // then statement.close runs again if the field is still set.
        if (!stmtTracker.statements.remove(stmt)) {
            stmtTracker.logger.error("Statement was closed two times?! {}", stmt);
        }
        if (stmt != null) {
            stmt.close();
        }
        // Nulling the field marks this statement closed for the Results that check it.
        statement = null;
    }

    @Override
    public String toString() {
        return "[DiaX Statement: " + statement + "]";
    }
}
