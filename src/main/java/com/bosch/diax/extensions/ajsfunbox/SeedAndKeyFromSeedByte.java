package com.bosch.diax.extensions.ajsfunbox;

/**
 * Funbox function key_from_seed_byte: see {@link SeedAndKeyUnavailable}.
 */
public class SeedAndKeyFromSeedByte extends SeedAndKeyUnavailable {

    public SeedAndKeyFromSeedByte() {
        // This name only appears in the message of the exception that every call throws.
        super("key_from_seed_byte");
    }
}
