package com.bosch.diax.pdu.comlink.api;

import java.util.List;

/**
 * Configuration for {@link EcuConnectionHandler#connect(ConnectConfiguration)}.
 * <p>
 * Instances are created from a {@link ConnectConfiguration.Builder}.
 */
public class ConnectConfiguration {
    public Long timeout;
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
        this.timeout = builder.timeout;
        this.options = builder.options;
        this.name = builder.name;
    }

    /**
     * Builder for the {@link ConnectConfiguration}.
     */
    public static class Builder {
        /** Timeout of the connect in ms. */
        public Long timeout;
        /** Connection options. */
        public List<Object> options;
        
        /**
         * Name for the connection; may stay null.
         */
        public String name;

        /**
         * Sets the connect options (e.g. the pin settings of a job).
         */
        public Builder withParams(final List<Object> params) {
            this.options = params;
            return this;
        }

        public ConnectConfiguration build() {
            return new ConnectConfiguration(this);
        }
    }
}
