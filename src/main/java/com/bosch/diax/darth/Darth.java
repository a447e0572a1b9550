/*
 * Opens a session on the model database. The constructor takes a read connection that is already
 * open and reads the model version from it. It accepts the database only when its major version
 * matches the runtime's 2.2, and then stores the licence for later access checks. On every
 * rejection the connection is closed before the exception leaves the constructor, so the caller
 * never gets an instance it would have to close. An accepted instance must be closed with close()
 * when done.
 */
package com.bosch.diax.darth;

import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.ecu.DarthGlobalDataImpl;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.database.DiaxSqliteDatabaseException;

import java.io.Closeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Darth implements Closeable {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Global data
     */
    public DarthGlobalDataImpl globalData = null;

    /**
     * instance of the connection to read the data
     */
    public JdbcReadConnectionHandler connectionHandler;

    /**
     * The licence.
     */
    public DiaXLicence licence;
    
    /**
     * @brief construct a new Darth reading from the given database connection
     * 
     * @param connectionHandler connection to the database
     * @param licence data-pack to check licenced data or validate access to restricted information 
     * @throws DarthModelVersionException if the major model version differs between runtime and database, or the model version cannot be read
     */
    public Darth(JdbcReadConnectionHandler connectionHandler, DiaXLicence licence) throws DarthModelVersionException {
        this.connectionHandler=connectionHandler;
       
        // check model version compatibility
        try {
            String modelVersion = this.connectionHandler.getModelVersion();
            boolean isCompatible = false;

            if (modelVersion != null) {
                // A major version is the text before the first '.'. For a database version 2.5
                // both sides give "2", so it is accepted, while 3.0 gives "3" and is rejected.
                int pos = "2.2".indexOf('.');
                if(pos != -1) {
                    String lMajorRuntime = "2.2".substring(0, pos);
                    pos = modelVersion.indexOf('.');
                    // A version without a '.', such as "2", is rejected here. A null version never
                    // enters this block, so isCompatible stays false and it is rejected too.
                    if(pos != -1) {
                        String lMajorModel = modelVersion.substring(0, pos);
                        if(lMajorRuntime.length() != 0 && lMajorModel.length() != 0) {
                            isCompatible = lMajorRuntime.equals(lMajorModel);
                        } else {
                            isCompatible = false;
                        }
                    } else {
                        isCompatible = false;
                    }
                } else {
                    isCompatible = false;
                }
            }
            if (!isCompatible) {
                final StringBuffer b = new StringBuffer("Incompatible model version of DB!");
                b.append(" Expected: v").append("2.2");
                b.append(" but found v").append(modelVersion);
                logger.error(b.toString());
                this.connectionHandler.close();
                throw new DarthModelVersionException(b.toString());
            } 
            // This is reached only with a matching major version. Any other minor, such as 2.5, is
            // logged at info level and accepted.
            if (!"2.2".equals(modelVersion)) {
                final StringBuffer b = new StringBuffer("Model version in DB is different from runtime but compatible.");
                b.append(" Using DB in compatibility mode.");
                b.append(" Expected: v").append("2.2");
                b.append(" but found v").append(modelVersion);
                logger.info(b.toString());
            }
        } catch (DiaxSqliteDatabaseException e) {
            // The connection is closed here because the object is never returned, so no caller
            // could close it later.
            this.connectionHandler.close();
            if (logger.isErrorEnabled()) {
                StringBuilder b = new StringBuilder();
                b.append("Cannot determine model version due to SQL Exception!");
                b.append(" ").append(e.getMessage());
                logger.error(b.toString(), e);
            }
            throw new DarthModelVersionException("Cannot determine model version due to SQL Exception!", e);
        }

        this.licence=licence;
    }
    
    @Override
    public void close() {
        // Delegates to the connection handler. The constructor has already closed it on each of
        // its failure paths.
        this.connectionHandler.close();
    }
}
