/*
 * Finds negative response tables for one variant and turns a response code into two text values,
 * one for the error code and one for the service description. The constructor loads the variant's
 * table map from the container once, and each getDetails call then scans one named table.
 */
package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTable;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTableEntry;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.NegativeResponseDetails;
import com.bosch.diax.divaa.api.TextValueImpl;

import java.util.ArrayList;
import java.util.Map;

public class NegativeResponseTables {

    private Application application;

    private EcuContainer ecuContainer;

    /**
     * Keyed by table name. DivaaVariantImpl reads it directly to check that an optional code
     * exists before it calls getDetails.
     */
    Map<String, DDONegativeResponseTable> negativeResponseTables;

    public NegativeResponseTables(DivaaVariantImpl divaaVariant, Application application) {
        this.application = application;
        this.ecuContainer = divaaVariant.getImpl().getEcuContainer();
        this.negativeResponseTables = this.ecuContainer.getNegativeResponseTables(divaaVariant.getName());
    }

    public final NegativeResponseDetails getDetails(Integer nrcValue, String nrtName) {
        NegativeResponseDetails details = null;
        DDONegativeResponseTable negativeResponseTable = this.negativeResponseTables.get(nrtName);
        // Returns null when the table name is not in the map or the code is null.
        if ((negativeResponseTable != null) && (nrcValue != null)) {
            // Both texts start from the same fixed text key, which is what the details carry when
            // no entry in the table matches.
            TextValueImpl errorCode = new TextValueImpl(this.application, this.ecuContainer, "@28930");
            TextValueImpl serviceDescription = new TextValueImpl(this.application, this.ecuContainer, "@28930");
            // now look for the entry with the correct nrcValue...
            for (DDONegativeResponseTableEntry entry : negativeResponseTable.entries) {
                String description = entry.description.replaceAll("0x", "");
                Integer descInteger = Integer.parseInt(description, 16);
                // The first entry whose hex description equals the code wins. With code 18, an
                // entry "0x12" matches, and its error code and service id become "@"-prefixed text
                // keys.
                if (nrcValue.equals(descInteger)) {
                    // match!
                    errorCode = new TextValueImpl(this.application, this.ecuContainer, ("@" + String.valueOf(entry.errorCode)));
                    serviceDescription = new TextValueImpl(this.application, this.ecuContainer, ("@" + String.valueOf(entry.serviceId)));
                    break;
                }
            }
            details = new NegativeResponseDetails(errorCode, serviceDescription);
        }
        return details;
    }
}
