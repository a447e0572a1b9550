package com.bosch.diax.extensions.ajsfunbox;

/**
 * Funbox function seed_key_iveco_1: see {@link SeedAndKeyUnavailable}.
 */
public class SeedAndKeyIveco extends SeedAndKeyUnavailable {

    public SeedAndKeyIveco() {
        // This name only appears in the message of the exception that every call throws.
        super("seed_key_iveco_1");
    }
}
