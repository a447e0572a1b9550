package com.bosch.diax.darth;

import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.sqlitejni.DiaxSqliteDatabaseJniRO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The Class DarthUtil.
 */
public final class DarthUtil {

    private DarthUtil() {
        // Not designed to create instances
    }

    /**
     * Open a new database and connect to it.
     *
     * @param file
     *            the file
     * @return the darth
     * @throws DarthModelVersionException
     *             In case of an incompatibility of database and API versions
     * @throws DiaxSqliteDatabaseException
     *             the diax SQLite database runtime exception
     * @throws IOException
     *             if the SQL statements cannot be loaded
     */
    public static Darth open(final File file) throws DarthModelVersionException, DiaxSqliteDatabaseException, IOException {
        // The licence passed here allows every country.
        return new Darth(new JdbcReadConnectionHandler(new DiaxSqliteDatabaseJniRO(file, loadStatements())), new DiaXLicence() {
            @Override
            public final boolean isCountryAllowed(final String country) {
                return true;
            }
        });
    }

    /**
     * Load statements.
     *
     * @return the properties
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static Properties loadStatements() throws IOException {
        final Properties p = new Properties();
        InputStream resourceAsStream = null;

        try {
            // The leading slash resolves the name from the classpath root, not from this class's
            // package.
            resourceAsStream = DarthUtil.class.getResourceAsStream("/statements.sql");
            if (resourceAsStream == null) {
                // A missing resource is reported as an IOException instead of letting load()
                // receive null.
                throw new IOException("SQL resources not found: " + "/statements.sql");
            }
            p.load(resourceAsStream);
        } finally {
            // Runs in the finally block, so the stream is closed even when load() throws.
            if (resourceAsStream != null) {
                resourceAsStream.close();
            }
        }
        return p;
    }
}
