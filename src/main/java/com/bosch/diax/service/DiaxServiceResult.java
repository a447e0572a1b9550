package com.bosch.diax.service;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;

import java.util.ArrayList;

/**
 * The Class DiaxServiceResult.
 */
public class DiaxServiceResult {

    /** The ecu. */
    public EcuContainer ecu;

    /** The variant. */
    public DivaaVariantImpl variant;

    /** The dtcs. */
    public ArrayList dtcs;

    /**
     * Instantiates a new diax service result.
     *
     * @param ecu
     *            the ecu
     * @param variant
     *            the variant
     */
    public DiaxServiceResult(EcuContainer ecu, DivaaVariantImpl variant) {
        this.ecu = ecu;
        this.variant = variant;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The variant field is never appended, so the quotes around variant always stay empty;
        // only the ECU name and the dtcs list are printed.
        StringBuilder sb = new StringBuilder();
        sb.append("DiaxServiceResult=[");
        sb.append("ECU='");
        if (ecu != null) {
            // A null ECU leaves the name empty rather than failing.
            sb.append(ecu.getName());
        }
        sb.append("', variant='");
        // A dtcs list never set prints as "null" inside the brackets.
        sb.append("', dtcs=[").append(dtcs).append("]");
        sb.append("]");
        return sb.toString();
    }

}
