/*
 * Maps response-format names to byte lengths through a static table filled once when the class
 * loads. getLength looks a name up and falls back to 1 for any name the table lacks, so an unknown
 * name gives the same result as a one-byte format.
 */
package com.bosch.diax.divaa.impl.util;

import java.util.HashMap;

public final class LengthFromResponseName {
    
    /**
     * Raw map with autoboxed Integer values; the cast in getLength depends on every value put here
     * being an Integer.
     */
    private static final HashMap lengthsByName = new HashMap();
    
    static {
        lengthsByName.put("12_BYTE_UNSIGNED", 12);
        lengthsByName.put("11_BYTE_UNSIGNED", 11);
        lengthsByName.put("10_BYTE_UNSIGNED", 10);
        lengthsByName.put("9_BYTE_UNSIGNED", 9);
        lengthsByName.put("8_BYTE_UNSIGNED", 8);
        // Different names may share one length; each name is a separate key, so the two 7-byte
        // variants both give 7.
        lengthsByName.put("7_BYTE_UNSIGNED_1_6", 7);
        lengthsByName.put("7_BYTE_UNSIGNED_2_7", 7);
        lengthsByName.put("6_BYTE_UNSIGNED", 6);
        lengthsByName.put("6_BYTE_SIGNED", 6);
        lengthsByName.put("SIX_BYTES_UNSIGNED_1_2", 6);
        lengthsByName.put("SIX_BYTES_UNSIGNED_3_4", 6);
        lengthsByName.put("SIX_BYTES_UNSIGNED_5_6", 6);
        
        lengthsByName.put("5_BYTE_UNSIGNED", 5);
        lengthsByName.put("5_BYTE_SIGNED", 5);
        lengthsByName.put("FIVE_BYTES_UNSIGNED_1_3", 5);
        lengthsByName.put("FIVE_BYTES_UNSIGNED_3_5", 5);
        
        lengthsByName.put("4_BYTE_HEX", 4);
        lengthsByName.put("4_BYTE_UNSIGNED", 4);
        lengthsByName.put("4_BYTE_SIGNED", 4);
        lengthsByName.put("FOUR_BYTES_UNSIGNED_1_2", 4);
        lengthsByName.put("FOUR_BYTES_UNSIGNED_3_4", 4);
        lengthsByName.put("DWORD_UNSIGNED_1_3", 4);
        lengthsByName.put("DWORD_UNSIGNED_3_4", 4);
        lengthsByName.put("DWORD_UNSIGNED", 4);
        lengthsByName.put("DWORD_SIGNED", 4);
        
        lengthsByName.put("3_BYTE_UNSIGNED", 3);
        lengthsByName.put("3_BYTE_SIGNED", 3);
        // These two names map to 3, one byte more than the plain 2_BYTE entries below.
        lengthsByName.put("2_BYTE_1STBYTE_SKIPPED_SIGNED", 3);
        lengthsByName.put("2_BYTE_1STBYTE_SKIPPED_UNSIGNED", 3);
        
        lengthsByName.put("2_BYTE_UNSIGNED", 2);
        lengthsByName.put("2_BYTE_SIGNED", 2);
        lengthsByName.put("WORD_UNSIGNED", 2);
        lengthsByName.put("WORD_SIGNED", 2);
        lengthsByName.put("WORD_SIGNED_LOW_HIGH", 2);        
        
        lengthsByName.put("BYTE_UNSIGNED", 1);
        lengthsByName.put("BYTE_SIGNED", 1);
        

    }

    public static int getLength(final String name) {
        // Example: "WORD_SIGNED" is a key and gives 2, while "BYTE" is not a key and falls through
        // to the default of 1.
        if (lengthsByName.containsKey(name)) {
            return (Integer) lengthsByName.get(name);
        }
        // default to 1
        return 1;
    }
}
