package com.bosch.diax.darth.db;

import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;

/**
 * The Interface DarthDBGlobalDataReader.
 */
public interface DarthDBGlobalDataReader {

    /**
     * Gets the trouble code.
     *
     * @param name
     *            the name
     * @param dtcDataType
     *            the dtc data type
     * @return the trouble code
     */
    DDOTroubleCode getTroubleCode(String name, GlobalDTCDataType dtcDataType);

    /**
     * Gets the dynamic condition.
     *
     * @param name
     *            the name
     * @param dtcDataType
     *            the dtc data type
     * @return the dynamic condition
     */
    DDODynamicDTCCondition getDynamicCondition(String name, GlobalDTCDataType dtcDataType);
}
