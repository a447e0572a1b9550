package com.bosch.diax.extensions.ajsfunbox;

/**
 * Funbox function seed_key_scania_1: see {@link SeedAndKeyUnavailable}.
 */
public class SeedAndKeyScania extends SeedAndKeyUnavailable {

    public SeedAndKeyScania() {
        // This name only appears in the message of the exception that every call throws.
        super("seed_key_scania_1");
    }
}
