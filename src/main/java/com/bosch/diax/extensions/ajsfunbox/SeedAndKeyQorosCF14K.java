package com.bosch.diax.extensions.ajsfunbox;

/**
 * Funbox function seed2keyQorosCF14K: see {@link SeedAndKeyUnavailable}.
 */
public class SeedAndKeyQorosCF14K extends SeedAndKeyUnavailable {

    public SeedAndKeyQorosCF14K() {
        // This name only appears in the message of the exception that every call throws.
        super("seed2keyQorosCF14K");
    }
}
