/*
 * Opens a SQLite file read-only through a native binding and turns SQL text, given directly or
 * looked up by ID in a Properties object, into statements. Each prepared statement registers
 * itself in a shared tracker, and close uses that tracker to close any statements still open
 * before closing the database. open must run before prepare or prepareById; both throw while the
 * database handle is null, which includes after close.
 */
package com.bosch.diax.database.sqlitejni;

import com.bosch.diax.database.DiaxSqliteDatabase;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.DiaxSqliteDatabaseStatement;

import java.io.File;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sqlitejnl.DatabaseException;
import org.sqlitejnl.Sqlite3Database;
import org.sqlitejnl.Sqlite3PreparedStatement;

/**
 * SQLite readonly implementation
 */
public class DiaxSqliteDatabaseJniRO implements DiaxSqliteDatabase {

    private File dbFile;
    private Sqlite3Database database;
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Shared with every statement prepared here: statements add themselves on creation and remove
     * themselves on close.
     */
    private StatementTracker tracker = new StatementTracker();
    private Properties sqlStatements;

    /**
     * Creates a SQLite database with file.
     *
     * @param dbFile SQLite database file
     * @param sqlStatements linked Properties object with all Sql statements
     */
    public DiaxSqliteDatabaseJniRO(File dbFile, Properties sqlStatements) {
        this.dbFile = dbFile;
        this.sqlStatements = sqlStatements;
    }

    @Override
    @SneakyThrows
    public final void open() {
        try {
            // A null or missing file fails early with the path in the message instead of reaching
            // the native open.
            if (dbFile == null || !dbFile.exists()) {
                throw new DiaxSqliteDatabaseException("DB " + dbFile + " does not exist");
            }
            database = new Sqlite3Database();
            database.open(dbFile.getAbsolutePath(), Sqlite3Database.OpenMode.READONLY);
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException("Could not open database", e);
        }
    }

    @Override
    public final DiaxSqliteDatabaseStatement prepareById(final String queryId)
            throws DiaxSqliteDatabaseException {
        if (database == null) {
            throw new DiaxSqliteDatabaseException("DB is not open. Call open before creating statements");
        }

        // The SQL statements are looked up in the SQL statement properties by queryId
        String statement = sqlStatements.getProperty(queryId);
        // An empty value counts as missing, just like an absent key.
        if (statement == null || statement.equals("")) {
            throw new DiaxSqliteDatabaseException("Query with ID '" + queryId + "' not found");
        }

        return this.prepare(statement);
    }

    @Override
    @SneakyThrows
    public final DiaxSqliteDatabaseStatement prepare(String sqlQuery) {
        if (database == null) {
            throw new DiaxSqliteDatabaseException("DB is not open. Call open before creating statements");
        }
        try {
            Sqlite3PreparedStatement statement = database.createPreparedStatement(sqlQuery);
            // The wrapper adds the native statement to the tracker in its constructor.
            return new ReadonlyStatement(statement, tracker);
        } catch (DatabaseException e) {
            throw new DiaxSqliteDatabaseException(e.getMessage(), e);
        }

    }

    @Override
    public void close() {
        // Statements that are still tracked as open are closed before the database itself is closed.
        StatementTracker stmtTracker = tracker;
        // The set is copied and then cleared, so the loop works on a snapshot; statements closed
        // here are no longer tracked, and a later close on their wrapper finds nothing to remove
        // and logs it.
        Set<Sqlite3PreparedStatement> notClosed = new HashSet<>(stmtTracker.statements);
        stmtTracker.statements.clear();
        int size = notClosed.size();
        if (size > 0) {
            for (Sqlite3PreparedStatement statement : notClosed) {
                statement.close();
            }
        }
        if (database != null) {
            database.close();
        }
        // Nulling the handle makes later prepare calls fail with the not-open error and lets a
        // second close skip the native close.
        database = null;
    }
}
