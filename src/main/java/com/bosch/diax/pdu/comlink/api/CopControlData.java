package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.serialization.ToStringBuilder;

import java.util.List;

/**
 * Holds control data including {@link ExpResponseData}s and JobRequest
 * parameters.
 * 
 */
public class CopControlData {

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
     * {@link Cop} should receive which {@link EcuResponse}
     */
    public List<ExpResponseData> expectedResponseData;

    /** Should used for {@link JobRequest}. */
    public boolean tempParamUpdate;

    /**
     * List of URIDs that are used by the {@link ComLogicalLink} in
     * pre-processing {@link EcuResponse}s before filtering them.
     */
    private List<Integer> urids;

    /** Cop's JobRequest if execute is Job. */
    public ByteArray request;

    /** Time when this {@link Cop} has been executed. */
    public long startTime;

    // =====================================================================
    // CONSTRUCTORS
    // =====================================================================

    /**
     * Constructor.
     * 
     * @param numberOfSendCycles
     *            Number of send cycles.
     * @param numberOfReceiveCycles
     *            Number of receive cycles.
     * @param time
     *            Time delay for the {@link Cop}.
     * @param pduFlagData
     *            Used for {@link JobRequest}.
     * @param expectedResponseData
     *            Set of Response data that is expected by the {@link Cop}
     *            execution.
     * @param tempParamUpdate
     *            Should used for {@link JobRequest}.
     * @param urids
     *            List of URIDs that are used by the {@link ComLogicalLink} in
     *            pre-processing {@link EcuResponse}s before filtering them.
     * @param request
     *            The {@link Cop}.
     */
    CopControlData(final int numberOfSendCycles, final int numberOfReceiveCycles, final int time,
            final ByteArray pduFlagData, final List<ExpResponseData> expectedResponseData,
            final boolean tempParamUpdate, final List<Integer> urids,
            final ByteArray request) {

        // Values are stored as given; no range checks, so negative cycles or times pass through.
        this.numberOfSendCycles = numberOfSendCycles;
        this.numberOfReceiveCycles = numberOfReceiveCycles;
        this.time = time;
        this.pduFlagData = pduFlagData;
        this.expectedResponseData = expectedResponseData;
        this.tempParamUpdate = tempParamUpdate;
        this.urids = urids;
        this.request = request;
        // Starts at 0 until the Cop is executed and the time is recorded elsewhere.
        this.startTime = 0L;
    }

    /**
     * @return List of URIDs that are used by the {@link ComLogicalLink} in
     *         pre-processing {@link EcuResponse}s before filtering them.
     */
    public List<Integer> getUrids() {
        return urids;
    }
    
    // =====================================================================
    // POLYMORPHISM
    // =====================================================================

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // request and startTime are left out, so two control data objects differing only in the
        // request or start time are equal and hash alike.
        result = prime * result
                + ((expectedResponseData == null) ? 0 : expectedResponseData.hashCode());
        result = prime * result + numberOfReceiveCycles;
        result = prime * result + numberOfSendCycles;
        result = prime * result + ((pduFlagData == null) ? 0 : pduFlagData.hashCode());
        // 1231 and 1237 follow the Boolean.hashCode convention for true and false.
        result = prime * result + (tempParamUpdate ? 1231 : 1237);
        result = prime * result + time;
        result = prime * result + ((urids == null) ? 0 : urids.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CopControlData other = (CopControlData) obj;
        // Same fields as hashCode, keeping the equals and hashCode contract; request and startTime
        // stay excluded.
        if (expectedResponseData == null) {
            if (other.expectedResponseData != null) {
                return false;
            }
        } else if (!expectedResponseData.equals(other.expectedResponseData)) {
            return false;
        }
        if (numberOfReceiveCycles != other.numberOfReceiveCycles) {
            return false;
        }
        if (numberOfSendCycles != other.numberOfSendCycles) {
            return false;
        }
        if (pduFlagData == null) {
            if (other.pduFlagData != null) {
                return false;
            }
        } else if (!pduFlagData.equals(other.pduFlagData)) {
            return false;
        }
        if (tempParamUpdate != other.tempParamUpdate) {
            return false;
        }
        if (time != other.time) {
            return false;
        }
        if (urids == null) {
            if (other.urids != null) {
                return false;
            }
        } else if (!urids.equals(other.urids)) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("nls")
    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this);
        // Boxing a primitive never yields null, so these checks on boxed values always pass; only
        // the reference fields can be skipped.
        final Integer sendCycles = Integer.valueOf(numberOfSendCycles);
        if (sendCycles != null) {
            toStringBuilder.builder.append(" ").append("numberOfSendCycles").append(":")
                    .append(sendCycles.toString());
        }
        final Integer receiveCycles = Integer.valueOf(numberOfReceiveCycles);
        if (receiveCycles != null) {
            toStringBuilder.builder.append(" ").append("numberOfReceiveCycles").append(":")
                    .append(receiveCycles.toString());
        }
        // Null reference fields are omitted from the output instead of printed as null.
        final ByteArray flagData = pduFlagData;
        if (flagData != null) {
            toStringBuilder.builder.append(" ").append("pduFlagData").append(":")
                    .append(flagData.toString());
        }
        final Boolean tempUpdate = Boolean.valueOf(tempParamUpdate);
        if (tempUpdate != null) {
            toStringBuilder.builder.append(" ").append("tempParamUpdate").append(":")
                    .append(tempUpdate.toString());
        }
        final List<ExpResponseData> responseData = expectedResponseData;
        if (responseData != null) {
            toStringBuilder.builder.append(" ").append("expectedResponseData").append(":")
                    .append(responseData.toString());
        }
        // time, request and startTime are never printed.
        final List<Integer> uridList = urids;
        if (uridList != null) {
            toStringBuilder.builder.append(" ").append("urids").append(":")
                    .append(uridList.toString());
        }
        return toStringBuilder.toString();
    }
    
}
