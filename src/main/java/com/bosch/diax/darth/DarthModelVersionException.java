package com.bosch.diax.darth;

import com.bosch.diax.database.DiaxSqliteDatabaseException;

/**
 * @brief Exception to indicate an incompatible model version detected in DB.
 */
public class DarthModelVersionException extends Exception {

    public DarthModelVersionException(final String str) {
        super(str);
    }

    /**
     * Keeps the database failure as the cause.
     */
    public DarthModelVersionException(final String str, final DiaxSqliteDatabaseException ex) {
        super(str, ex);
    }
}
