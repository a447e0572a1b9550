package com.bosch.diax.service.discovery;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;

/**
 * Helper class for storing an EcuContainer-DDOProtocolInfo pair.
 */
class EcuProtocolCombination {
    /**
     * Instantiates a new ecu protocol combination.
     *
     * @param ecu
     *            the ecu
     * @param ddoProtocolInfo
     *            the ddo protocol info
     */
    public EcuProtocolCombination(EcuContainer ecu, DDOProtocolInfo ddoProtocolInfo) {
        // The protocol is the ECU's own protocolInfo, not the shared grouping key.
        this.protocol = ddoProtocolInfo;
        this.ecu = ecu;
    }

    /** The protocol info. */
    DDOProtocolInfo protocol;

    /** The ecu container. */
    EcuContainer ecu;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints the full ECU and protocol toString; used for logging.
        StringBuilder builder = new StringBuilder();
        builder.append("EcuProtocolCombination [protocol=");
        builder.append(protocol);
        builder.append(", ");
        builder.append("ecu=");
        builder.append(ecu);
        builder.append("]");
        return builder.toString();
    }
}
