package com.bosch.diax.extensions.ajsfunbox;

/**
 * Funbox function seed2keyRoewe350ENG: see {@link SeedAndKeyUnavailable}.
 */
public class SeedAndKeyRoewe350ENG extends SeedAndKeyUnavailable {

    public SeedAndKeyRoewe350ENG() {
        // This name only appears in the message of the exception that every call throws.
        super("seed2keyRoewe350ENG");
    }
}
