package com.bosch.diax.pdu.vci.leopard;

/**
 * Enumeration of the 'debugging' information messages.
 */
public enum DBGMessage {
    /**
     * Each constant carries a one-byte code and a payload type; the codes must stay unique,
     * because fromCode returns the first match.
     */
    HW_ID(0x01) {
        @Override
        public final TYPE getType() {
            return TYPE.INT;
        }
    },
    SW_ID(0x02) {
        @Override
        public final TYPE getType() {
            return TYPE.BYTE;
        }
    },
    TEMPERATURE(0x03) {
        @Override
        public final TYPE getType() {
            return TYPE.STRING;
        }
    },
    ACCELERATION(0x04) {
        @Override
        public final TYPE getType() {
            return TYPE.STRING;
        }
    },
    MAC(0x05) {
        @Override
        public final TYPE getType() {
            return TYPE.BYTE;
        }
    },
    LED(0x06) {
        @Override
        public final TYPE getType() {
            return TYPE.BYTE;
        }
    },
    PRODUCTION_NUMBER(0x07) {
        @Override
        public final TYPE getType() {
            return TYPE.STRING;
        }
    },
    DEVICE_NAME(0x08) {
        @Override
        public final TYPE getType() {
            return TYPE.STRING;
        }
    },
    VOLTAGE(0x09) {
        @Override
        public final TYPE getType() {
            return TYPE.STRING;
        }
    },
    TERMINAL_15(0x0A) {
        @Override
        public final TYPE getType() {
            return TYPE.BYTE;
        }
    },
    SW_STATUS(0x0B) {
        @Override
        public final TYPE getType() {
            return TYPE.BYTE;
        }
    },
    /**
     * The code jumps from 0x0B to 0x10, so lookups for 0x0C to 0x0F return null.
     */
    WATCHDOG_TIMER(0x10) {
        @Override
        public final TYPE getType() {
            return TYPE.INT;
        }
    };

    /**
     * 1 byte debug code for this message.
     */
    byte code;

    /**
     * Type of debug message enumeration.
     */
    public enum TYPE {
        BYTE, INT, STRING;
    }

    /**
     * Constructor for initialization by the debug code.
     *
     * @param code
     *            the debug code
     */
    DBGMessage(int code) {
        // The narrowing cast keeps only the low eight bits, so every code must fit in one byte to
        // match in fromCode.
        this.code = (byte) code;
    }

    /**
     * Return the type of the DBGMessage.
     *
     * @return the debug type
     */
    public abstract TYPE getType();

    /**
     * Finds the {@link DBGMessage}, which corresponds to the given debug code.
     *
     * @param code
     *            the debug code of the message
     * @return {@link DBGMessage}, if code is found, Otherwise <code>null</code>
     */
    public static DBGMessage fromCode(byte code) {
        // A linear scan over twelve constants; values() returns a new array on each call.
        for (DBGMessage dbg : DBGMessage.values()) {
            if (code == dbg.code) {
                return dbg;
            }
        }
        // Unknown codes give null rather than an exception, so callers must check for it.
        return null;
    }
}
