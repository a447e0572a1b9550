/*
 * Maps each hardware variant number to a constant and to the physical channel, if any, that serves
 * each of the logical channels A to E. Each constant overrides only the getters for the channels
 * it has. The base getters return null, meaning the variant lacks that channel, while
 * getDefaultChannel is C1 for every variant. parseVariant turns a dotted id string into a variant
 * number, and fromVariant finds the matching constant, falling back to DEFAULT.
 */
package com.bosch.diax.pdu.vci.leopard;

/**
 * Contains available hardware types.
 * <p>
 * Every type is associated with an internal variant value and a mapping between the channels A-E and
 * the hardware channels C1,C2,C3,K1 and W1.
 */

public enum Hardware {

    /**
     * DEFAULT is what fromVariant returns for unknown numbers, and since it overrides nothing it
     * has no channel A to E.
     */
    DEFAULT(-1) {

    }, PLATFORM(0) {
        @Override
        public final Channel getChannelA() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelE() {
            return Channel.K1;
        }
    }, OPEL(1) {
        @Override
        public final Channel getChannelB() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelE() {
            return Channel.K1;
        }
    }, FIAT(2) {
        @Override
        public final Channel getChannelC() {
            return Channel.C2;
        }
    }, PSA(3) {
        @Override
        public final Channel getChannelD() {
            return Channel.C2;
        }
    }, FIAT_PSA(4) {
        @Override
        public final Channel getChannelC() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelD() {
            return Channel.C3;
        }
    }, GEELY(5) {
        @Override
        public final Channel getChannelA() {
            return Channel.C2;
        }
    }, RENAULT(6) {

    }, B_DONGLE(7) {
        @Override
        public final Channel getChannelA() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelB() {
            return Channel.C3;
        }
    }, S3_PLATFORM(9) {
        @Override
        public final Channel getChannelA() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelE() {
            return Channel.K1;
        }
    }, S3_OPEL(10) {
        @Override
        public final Channel getChannelB() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelE() {
            return Channel.K1;
        }
    }, S3_FIAT_PSA(11) {
        @Override
        public final Channel getChannelC() {
            return Channel.C2;
        }

        @Override
        public final Channel getChannelD() {
            return Channel.C3;
        }
    };

    /**
     * The hardware variant.
     */
    private int variant;

    /**
     * Constructor for initialization by the hardware variant.
     */
    Hardware(int variantId) {
        // The variant number is the key fromVariant compares against; two constants sharing a
        // number would make the earlier-declared one always win.
        this.variant = variantId;
    }

    public static Channel getDefaultChannel() {
        return Channel.C1;
    }

    /**
     * A null return means the variant lacks that channel, so callers must check for it; variant 2,
     * for example, yields null for A, B, D and E and C2 for C.
     */
    public Channel getChannelA() {
        return null;
    }

    public Channel getChannelB() {
        return null;
    }

    public Channel getChannelC() {
        return null;
    }

    public Channel getChannelD() {
        return null;
    }

    public Channel getChannelE() {
        return null;
    }

    /**
     * Trims the id, then parses the part before its single dot as hex, so "0A.3F" gives 10. A null
     * id, an id without exactly one dot, or a non-hex prefix gives 0, which fromVariant maps to
     * variant 0 rather than DEFAULT.
     */
    public static int parseVariant(String fullId) {
        if (fullId != null) {
            try {
                String[] strSplit = fullId.trim().split("\\.");
                // split drops trailing empty strings, so "0A." has only one part and yields 0.
                if (strSplit != null && strSplit.length == 2) {
                    return Integer.parseInt(strSplit[0], 16);
                }
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static Hardware fromVariant(int variant) {
        // Linear search over all constants; numbers with no constant, such as 8 or 12, return
        // DEFAULT and never null.
        for (Hardware hw : values()) {
            if (variant == hw.variant) {
                return hw;
            }
        }
        return DEFAULT;
    }

}
