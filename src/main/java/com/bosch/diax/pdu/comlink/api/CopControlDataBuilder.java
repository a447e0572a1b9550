package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.ByteArray;

import java.util.List;

/**
 * Builder for the {@link CopControlData} class.
 * 
 */
public class CopControlDataBuilder {

    // =====================================================================
    // INSTANCE FIELDS
    // =====================================================================
    /** Number of send cycles. */
    public int numberOfSendCycles;
    /** Number of receive cycles. */
    public int numberOfReceiveCycles;
    /** Time delay for the {@link Cop}. */
    public int time;
    /** Used for {@link JobRequest}. */
    public ByteArray pduFlagData;
    /**
     * Set of Response data that is expected by the {@link Cop} execution. These
     * are used as filters by the {@link ComLogicalLink} to determine which
     * {@link Cop} should receive which {@link EcuResponse}.
     */
    public List<ExpResponseData> expectedResponseData;

    /** Temp Param. */
    public boolean tempParamUpdate;

    /**
     * List of URIDs that are used by the {@link ComLogicalLink} in
     * pre-processing {@link EcuResponse}s before filtering them.
     */
    public List<Integer> urids;

    /** Cop's JobRequest. */
    public ByteArray request;

    /**
     * Create a {@link CopControlData} object with the given properties.
     * 
     * @return The {@link CopControlData} object built as specified.
     */
    public final CopControlData build() {
        // The lists and byte arrays are passed on as references, so the built object shares them
        // with this builder.
        return new CopControlData(numberOfSendCycles, numberOfReceiveCycles, time, pduFlagData,
                expectedResponseData, tempParamUpdate, urids, request);
    }

}
