package com.bosch.diax.service.discovery;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;

/**
 * Control items for the driver.
 */
public interface DiscoveryAction {

    /**
     * The Class ConnectProtocol.
     */
    class ConnectProtocol implements DiscoveryAction {
        /**
         * Instantiates a new connect protocol.
         *
         * @param ddoProtocolInfo
         *            the ddo protocol info
         * @param totalSystemIndex
         *            the total system index
         * @param totalNumberOfSystems
         *            the total number of systems
         */
        public ConnectProtocol(DDOProtocolInfo ddoProtocolInfo, int totalSystemIndex, int totalNumberOfSystems) {

            // Marks the start of a protocol group; totalSystemIndex equals the index of the first
            // IdentifySystem that follows it.
            this.protocolInfo = ddoProtocolInfo;
            this.totalSystemIndex = totalSystemIndex;
            this.totalNumberOfSystems = totalNumberOfSystems;
        }

        /** The protocol info. */
        public DDOProtocolInfo protocolInfo;

        /** The total system index. */
        public int totalSystemIndex;

        /** The total number of systems. */
        public int totalNumberOfSystems;

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Used only for logging; protocolInfo is printed with its own toString.
            StringBuilder builder = new StringBuilder();
            builder.append("ConnectProtocol [protocolInfo=");
            builder.append(protocolInfo);
            builder.append(", totalSystemIndex=");
            builder.append(totalSystemIndex);
            builder.append(", totalNumberOfSystems=");
            builder.append(totalNumberOfSystems);
            builder.append("]");
            return builder.toString();
        }
    }

    /**
     * The Class IdentifySystem.
     */
    class IdentifySystem implements DiscoveryAction {

        /**
         * Instantiates a new identify system.
         *
         * @param ecuProtocolCombination
         *            the ecu protocol combination
         * @param totalSystemIndex
         *            the total system index
         * @param totalNumberOfSystems
         *            the total number of systems
         */
        public IdentifySystem(EcuProtocolCombination ecuProtocolCombination, int totalSystemIndex, int totalNumberOfSystems) {

            // One ECU to identify over the link opened by the preceding ConnectProtocol;
            // totalSystemIndex is zero-based and below totalNumberOfSystems.
            this.ecuProtocolCombination = ecuProtocolCombination;
            this.totalSystemIndex = totalSystemIndex;
            this.totalNumberOfSystems = totalNumberOfSystems;
        }

        /** The ecu protocol combination. */
        EcuProtocolCombination ecuProtocolCombination;

        /** The total system index. */
        int totalSystemIndex;

        /** The total number of systems. */
        int totalNumberOfSystems;

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Used only for logging.
            StringBuilder builder = new StringBuilder();
            builder.append("IdentifySystem [ecuProtocolCombination=");
            builder.append(ecuProtocolCombination);
            builder.append(", totalSystemIndex=");
            builder.append(totalSystemIndex);
            builder.append(", totalNumberOfSystems=");
            builder.append(totalNumberOfSystems);
            builder.append("]");
            return builder.toString();
        }

    }

}
