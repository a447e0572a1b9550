/*
 * Holds the outcome of an OBD2 protocol scan: the protocol found, the link created for it and its
 * protocol info. Equality and hashing cover all three fields and treat two nulls as equal, so
 * results with matching fields compare equal.
 */
package com.bosch.diax.pdu.vci.api.obd2scan;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;

/**
 * This class contains the result of a Protocol Scan.
 */
public class Obd2ProtocolScanResult {

    public Obd2Protocol protocolId;
    public ComLogicalLink cll;
    private DDOKtsProtocolInfo protocolInfo;

    public Obd2ProtocolScanResult(Obd2Protocol protocolId, ComLogicalLink cll,
                                  DDOKtsProtocolInfo ddoKtsProtInfo) {
        this.protocolId = protocolId;
        this.cll = cll;
        this.protocolInfo = ddoKtsProtInfo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each null field adds 0; with only protocolId set, the result is 31*(31*31 + h) = 29791 +
        // 31h, where h is protocolId's hash.
        result = prime * result + ((this.cll == null) ? 0 : this.cll.hashCode());
        result = prime * result + ((this.protocolId == null) ? 0 : this.protocolId.hashCode());
        result = prime * result + ((this.protocolInfo == null) ? 0 : this.protocolInfo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance.
        if (getClass() != obj.getClass())
            return false;
        Obd2ProtocolScanResult other = (Obd2ProtocolScanResult) obj;
        if (this.cll == null) {
            if (other.cll != null)
                return false;
        } else if (!this.cll.equals(other.cll))
            return false;
        // Enum constants are singletons, so identity comparison suffices and also covers null.
        if (this.protocolId != other.protocolId)
            return false;
        if (this.protocolInfo == null) {
            if (other.protocolInfo != null)
                return false;
        } else if (!this.protocolInfo.equals(other.protocolInfo))
            return false;
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Obd2ProtocolScanResult [protocolId=");
        builder.append(this.protocolId);
        builder.append(", protocolInfo=");
        builder.append(this.protocolInfo);
        builder.append(", cll=");
        builder.append(this.cll);
        builder.append("]");
        return builder.toString();
    }
}
