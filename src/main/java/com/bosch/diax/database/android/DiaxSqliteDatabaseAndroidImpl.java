package com.bosch.diax.database.android;

import android.database.sqlite.SQLiteDatabase;

import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.database.DiaxSqliteDatabase;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.DiaxSqliteDatabaseStatement;

import java.io.IOException;
import java.util.Properties;

/**
 * android specific implementation
 */
public class DiaxSqliteDatabaseAndroidImpl implements DiaxSqliteDatabase {

    /**
     * Android database opened from the assets, with named queries looked up in sqlStatements.
     */
    private DiaxService service;
    private String databaseName;
    private String assetFolder;
    private Properties sqlStatements;

    SQLiteDatabase database;

    /**
     * Creates the database with additional infos of {@link DiaxService} and
     * assets.
     *
     * @param service      DiaX service
     * @param assetFolder  assets subfolder
     * @param databaseName database file name
     * @param sqlStatements linked Properties object with all Sql statements
     */
    public DiaxSqliteDatabaseAndroidImpl(DiaxService service, String assetFolder,
                                         String databaseName, Properties sqlStatements) {
        this.service = service;
        this.databaseName = databaseName;
        this.assetFolder = assetFolder;
        this.sqlStatements = sqlStatements;
    }

    @Override
    public final void open() throws DiaxSqliteDatabaseException {

        try {
            // Must run before prepare, since statements use the database field directly.
            database = DatabaseTools.openOrCopyDatabase(service, assetFolder, databaseName);
        } catch (IOException e) {
            throw new DiaxSqliteDatabaseException("Could not open DB", e);
        }
    }

    @Override
    public final DiaxSqliteDatabaseStatement prepareById(final String queryId)
            throws DiaxSqliteDatabaseException {
        // The SQL statements are looked up in the SQL statement properties by queryId
        String statement = sqlStatements.getProperty(queryId);
        // Unlike the JNI implementation, an empty statement string is passed on to prepare here.
        if (statement == null) {
            throw new DiaxSqliteDatabaseException("Query with ID '" + queryId + "' not found");
        }

        return this.prepare(statement);
    }

    @Override
    public final DiaxSqliteDatabaseStatement prepare(String sqlQuery) {
        // No SQL is compiled here; errors surface only when the statement is executed.
        return new DiaxSqliteDatabaseStatementAndroidImpl(this, sqlQuery);
    }

    @Override
    public void close() {
        // Throws NullPointerException if open was never called or failed.
        database.close();
    }
}
