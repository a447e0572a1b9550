/*
 * Pairs the address of the responding ECU with the bytes it sent. Both fields are public and can
 * be reassigned. equals, hashCode and toString read their current values, so an instance must not
 * change while it is stored in a hash-based set or map. The class is final, so no subclass can
 * alter this value behaviour.
 */
package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;

/**
 * Result of a COP.
 */
public final class EcuResponse {

    /** Base address of the ECU that responded. */
    public EcuAddress ecuAddress; 
    
    /** Response of the ECU. */
    public ByteArray response;

    // =====================================================================
    // CONSTRUCTORS
    // =====================================================================

    /**
     * Constructor.
     * 
     * @param baseAddress
     *            Base address of the ECU that responded.
     * @param response
     *            Response of the ECU.
     */
    public EcuResponse(EcuAddress baseAddress, ByteArray response) {
        super();
        // Both references are stored as given, without copying or null checks. A null address or
        // response is allowed, and the other methods handle it.
        this.ecuAddress = baseAddress;
        this.response = response;
    }

    // =====================================================================
    // POLYMORPHISM
    // =====================================================================

    /**
     * @see java.lang.Object#hashCode().
     */
    @Override
    public final int hashCode() {
        int prime = 31;
        int result = 1;
        // A null field adds 0. The rest of the result depends on EcuAddress.hashCode and
        // ByteArray.hashCode, which must agree with their equals for this hash to stay consistent.
        result = prime * result + ((ecuAddress == null) ? 0 : ecuAddress.hashCode());
        result = prime * result + ((response == null) ? 0 : response.hashCode());
        return result;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object).
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Because the class is final, the exact-class check behaves like an instanceof test here.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EcuResponse other = (EcuResponse) obj;
        // Two null addresses count as equal. Otherwise matching is left to EcuAddress.equals.
        if (ecuAddress == null) {
            if (other.ecuAddress != null) {
                return false;
            }
        } else if (!ecuAddress.equals(other.ecuAddress)) {
            return false;
        }
        // The response is compared only after the address matched, with the same null rule.
        if (response == null) {
            if (other.response != null) {
                return false;
            }
        } else if (!response.equals(other.response)) {
            return false;
        }
        return true;
    }

    /**
     * @see java.lang.Object#toString().
     */
    @Override
    public final String toString() {
        // StringBuilder.append(Object) writes "null" for a missing field, so this never throws on
        // null fields.
        StringBuilder builder = new StringBuilder();
        builder.append("EcuResponse [ecuAddress=");
        builder.append(ecuAddress);
        builder.append(", response=");
        builder.append(response);
        builder.append("]");
        return builder.toString();
    }
}
