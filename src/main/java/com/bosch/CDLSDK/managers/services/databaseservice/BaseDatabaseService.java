/*
 * Base for database services that keeps the Database they operate on, fixed at construction.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

public abstract class BaseDatabaseService {
    protected final Database database;

    public BaseDatabaseService(Database database)
    {
        this.database = database;
    }
}
