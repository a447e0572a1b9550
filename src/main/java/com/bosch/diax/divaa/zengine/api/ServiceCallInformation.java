package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.pdu.comlink.api.CopType;

import java.util.ArrayList;
import java.util.Set;

/**
 * A small storage object that holds the necessary information
 * about a service-call.
 * <p>
 * The storage implements equals() and hashCode() so that it can be
 * used as KEY in a HashMap.
 */
public class ServiceCallInformation {

    /** Name of service to be run. */
    public String serviceName;

    /**
     * Name of service response to be parsed.
     */
    public String serviceResponseName;

    /**
     * DRO that holds all parameters required to be set
     * to execute the service to be run.
     * <p>
     * Object is a ROOT node.
     */
    public DRO serviceArguments;

    /**
     * Parameters of the service call.
     */
    public ArrayList serviceAttributes;

    /**
     * Responses of the service call.
     */
    public ArrayList serviceOptions;

    /**
     * Type of COP to be executed for this service.
     */
    public CopType copType;

    /**
     * Simple constructor that simply copies over all data.
     *
     * @param callData DDOServiceCall object to copy the data from.
     */
    public ServiceCallInformation(final DDOServiceCall callData) {
        this.serviceName = callData.shortName;
        this.serviceResponseName = callData.longName;
        // Arguments always get a fresh ROOT node, even when there are no properties, so
        // serviceArguments is never null.
        this.serviceArguments = new DRO("ROOT");

        if (callData.properties != null) {
            DRO child;
            String value;

            // Each property becomes one child of ROOT, in the key order of the map; with a HashMap
            // that order is not fixed.
            for (final String key : callData.properties.keySet()) {
                value = callData.properties.get(key);

                child = new DRO(key, value);
                this.serviceArguments.addChild(child);
            }
        }

        // Both lists are shared with callData, not copied, so changing them also changes equals()
        // and hashCode().
        this.serviceAttributes = callData.params;
        this.serviceOptions = callData.responses;

        // Copy the correct CopType
        CopType copType;

        switch (callData.copType) {
        case PDU_COPT_SENDRECV:
            copType = CopType.PDU_COPT_SENDRECV;
            break;

        case PDU_COPT_STARTCOMM:
            copType = CopType.PDU_COPT_STARTCOMM;
            break;

        case PDU_COPT_STOPCOMM:
            copType = CopType.PDU_COPT_STOPCOMM;
            break;

        // Any other CopType, such as one not in this switch, falls back to SENDRECV. A null
        // callData.copType would throw a NullPointerException at the switch instead.
        default:
            // Set to default if no type specified
            copType = CopType.PDU_COPT_SENDRECV;
            break;
        }

        this.copType = copType;
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;

        // Uses the same six fields as equals(), so equal objects get equal hashes. Since the
        // fields are public and mutable, changing one after the object is used as a HashMap key
        // will make the entry impossible to find.
        hash = (prime * hash) + ((this.copType == null) ? 0 : this.copType.hashCode());
        hash = (prime * hash) + ((this.serviceOptions == null) ? 0 : this.serviceOptions.hashCode());
        hash = (prime * hash) + ((this.serviceAttributes == null) ? 0 : this.serviceAttributes.hashCode());
        hash = (prime * hash) + ((this.serviceArguments == null) ? 0 : this.serviceArguments.hashCode());
        hash = (prime * hash) + ((this.serviceName == null) ? 0 : this.serviceName.hashCode());
        hash = (prime * hash) + ((this.serviceResponseName == null) ? 0 : this.serviceResponseName.hashCode());

        return hash;
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#equals(Object)
     */
    // CHECKSTYLE:OFF
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final ServiceCallInformation other = (ServiceCallInformation) obj;
        // Compares by identity, which is enough for enum constants.
        if (this.copType != other.copType) {
            return false;
        }
        if (this.serviceOptions == null) {
            if (other.serviceOptions != null) {
                return false;
            }
        } else if (!this.serviceOptions.equals(other.serviceOptions)) {
            return false;
        }
        if (this.serviceAttributes == null) {
            if (other.serviceAttributes != null) {
                return false;
            }
        } else if (!this.serviceAttributes.equals(other.serviceAttributes)) {
            return false;
        }
        if (this.serviceArguments == null) {
            if (other.serviceArguments != null) {
                return false;
            }
        } else if (!this.serviceArguments.equals(other.serviceArguments)) {
            return false;
        }
        if (this.serviceName == null) {
            if (other.serviceName != null) {
                return false;
            }
        } else if (!this.serviceName.equals(other.serviceName)) {
            return false;
        }
        if (this.serviceResponseName == null) {
            if (other.serviceResponseName != null) {
                return false;
            }
        } else if (!this.serviceResponseName.equals(other.serviceResponseName)) {
            return false;
        }
        return true;
    }

    /**
     * This method works similar to {@link #equals(Object)}: It compares only the serviceName and the
     * serviceArguments.
     *
     * @param other
     *          The object to be compared with. Null allowed.
     * @return Returns TRUE if the service names and the service arguments are equal.
     */
    public final boolean matchesService(final ServiceCallInformation other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // Unlike equals(), this throws NullPointerException if this object's serviceName or
        // serviceArguments is null. The CopType, options and attributes are ignored, so two calls
        // can match here while equals() is false.
        if (!this.serviceName.equals(other.serviceName)) {
            return false;
        }

        if (!this.serviceArguments.equals(other.serviceArguments)) {
            return false;
        }

        return true;
    }
    // CHECKSTYLE:ON

    /**
     * {@inheritDoc}
     *
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "ServiceCallInformation [serviceName=" + this.serviceName + ", serviceArguments=" + this.serviceArguments
                + ", serviceResponseName=" + this.serviceResponseName + "]";
    }
}
