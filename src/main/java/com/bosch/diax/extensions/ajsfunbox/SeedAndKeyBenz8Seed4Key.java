package com.bosch.diax.extensions.ajsfunbox;

/**
 * Funbox function seed2keyBenz8Seed4Key: see {@link SeedAndKeyUnavailable}.
 */
public class SeedAndKeyBenz8Seed4Key extends SeedAndKeyUnavailable {

    public SeedAndKeyBenz8Seed4Key() {
        // This name only appears in the message of the exception that every call throws.
        super("seed2keyBenz8Seed4Key");
    }
}
