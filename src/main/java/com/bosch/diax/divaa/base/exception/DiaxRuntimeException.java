package com.bosch.diax.divaa.base.exception;

import com.bosch.diax.database.DiaxSqliteDatabaseException;

/**
 * Is thrown when something couldn't be read from an SQL data base.
 */
public class DiaxRuntimeException extends RuntimeException
{
    /**
     * Wraps a database failure as an unchecked exception so that callers need not declare it.
     */
    public DiaxRuntimeException(String string, DiaxSqliteDatabaseException e)
    {
        super(string, e);
    }
}
