/*
 * Answers global trouble-code and dynamic DTC condition lookups by passing them to the read
 * handler supplied at construction, with the arguments in the order type first, then ident. Any
 * DiaxSqliteDatabaseException from the handler is logged at error level and turned into a null
 * result, so a caller gets null both for a failed query and for whatever null the handler itself
 * returns.
 */
package com.bosch.diax.darth.ecu;

import com.bosch.diax.darth.db.DarthDBGlobalDataReader;
import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.database.DiaxSqliteDatabaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a class that implements the DB call back interface for the global data.
*/
public class DarthGlobalDataImpl  implements DarthDBGlobalDataReader
{
    private static Logger logger = LoggerFactory.getLogger(DarthEcuContainerImpl.class);

    /**
     * Set once by the constructor and shared by both lookups.
     */
    private JdbcReadConnectionHandler readHandler = null;
    
    public DarthGlobalDataImpl(JdbcReadConnectionHandler dbReadHandler)
    {
        readHandler = dbReadHandler;
    }
    
    @Override
    public final DDOTroubleCode getTroubleCode(String ident, GlobalDTCDataType type)
    {
        DDOTroubleCode result = null;
        try
        {
            // The handler takes the type before the ident, the reverse of this method's own
            // parameter order.
            result = readHandler.getTroubleCode(type, ident);
        }
        catch (DiaxSqliteDatabaseException e)
        {
            // Guard skips building the log call when error logging is switched off.
            if (logger.isErrorEnabled())
            {
                logger.error("Could not access database", e);
            }
        }
        
        // Stays null when the query threw, so failures look the same as an empty lookup.
        return result;
    }

    @Override
    public final DDODynamicDTCCondition getDynamicCondition(String ident, GlobalDTCDataType type)
    {
        DDODynamicDTCCondition result = null;
        try
        {
            // Same argument swap as in getTroubleCode: type first, then ident.
            result = readHandler.getGlobalDynamicCondition(type, ident);
        }
        catch (DiaxSqliteDatabaseException e)
        {
            if (logger.isErrorEnabled())
            {
                logger.error("Could not access database", e);
            }
        }
        // Null after a database error, as in getTroubleCode.
        return result;
    }
}
