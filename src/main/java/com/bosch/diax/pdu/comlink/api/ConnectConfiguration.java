package com.bosch.diax.pdu.comlink.api;

import java.util.List;

/**
 * Configuration for {@link EcuConnectionHandler#connect(ConnectConfiguration)}.
 * <p>
 * Instances are created from a {@link ConnectConfiguration.Builder}.
 */
public class ConnectConfiguration {
    public Long linkId;
    public List<Object> options;
    public String name;

    /**
     * Constructor.
     * 
     * @param builder
     *            The builder
     */
    private ConnectConfiguration(Builder builder) {

        // The list is shared with the builder, not copied, so later changes to builder.options
        // show up here.
        this.linkId = builder.linkId;
        this.options = builder.options;
        this.name = builder.name;
    }

    /**
     * Builder for the {@link ConnectConfiguration}.
     */
    public static class Builder {
        /** Link id. */
        public Long linkId;
        /** Connection options. */
        public List<Object> options;
        
        /**
         * Name for the connection; may stay null.
         */
        public String name;
    }

}
