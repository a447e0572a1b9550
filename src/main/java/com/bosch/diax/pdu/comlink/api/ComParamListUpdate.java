package com.bosch.diax.pdu.comlink.api;

/**
 * {@link ComParamList} update object, which contains the {@link ComParamList}.
 * 
 */
public class ComParamListUpdate {

    /** Update type of the ComParamList. */
    public UpdateType updateType = UpdateType.TEMP;

    /** COM parameter list. */
    public ComParamList comParamList;

    /**
     * Constructor.
     * 
     * @param comParamList
     *            The {@link ComParamList} which wraps the {@link ComParam}s.
     * @param updateType
     *            The update type of the {@link ComParamList}.
     */
    public ComParamListUpdate(ComParamList comParamList, UpdateType updateType) {
        // The default TEMP initializer is overwritten here, so it applies only if null or a value
        // is explicitly passed.
        super();
        this.comParamList = comParamList;
        this.updateType = updateType;
    }

    /**
     * Enum to specify the update type of {@link ComParamList}.
     * 
     */
    public enum UpdateType {
        /** ComParamList update before execution. */
        BEFORE,

        /** ComParamList update after execution. */
        AFTER,

        /** ComParamList update temporarily. */
        TEMP;
    }
}
