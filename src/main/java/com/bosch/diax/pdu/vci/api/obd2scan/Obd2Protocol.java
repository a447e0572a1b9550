package com.bosch.diax.pdu.vci.api.obd2scan;

/**
 * This Enum contains a List of possible OBD2 Protocols.
 */
public enum Obd2Protocol {
    /** ISO_CAN_OBD_II. */
    CAN_ISO_15765_OBD_II,
    /** ISO_CAN_OBD_II with 11 bit identifiers and 500 kbit/s. */
    CAN_ISO_15765_OBD_II_11BIT_500KBAUD,
    /** ISO_CAN_OBD_II with 29 bit identifiers and 500 kbit/s. */
    CAN_ISO_15765_OBD_II_29BIT_500KBAUD,
    /** ISO_CAN_OBD_II with 11 bit identifiers and 250 kbit/s. */
    CAN_ISO_15765_OBD_II_11BIT_250KBAUD,
    /** ISO_CAN_OBD_II with 29 bit identifiers and 250 kbit/s. */
    CAN_ISO_15765_OBD_II_29BIT_250KBAUD,

    /** ISO_CAN_OBD_WWH. */
    CAN_ISO_27145_OBD_WWH,
    /** ISO_CAN_OBD_WWH with 11 bit identifiers and 500 kbit/s. */
    CAN_ISO_27145_OBD_WWH_11BIT_500KBAUD,
    /** ISO_CAN_OBD_WWH with 29 bit identifiers and 500 kbit/s. */
    CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD,
    /** ISO_CAN_OBD_WWH with 11 bit identifiers and 250 kbit/s. */
    CAN_ISO_27145_OBD_WWH_11BIT_250KBAUD,
    /** ISO_CAN_OBD_WWH with 29 bit identifiers and 250 kbit/s. */
    CAN_ISO_27145_OBD_WWH_29BIT_250KBAUD,

    /** SAE J1850 Variable Pulse Width. */
    SAE_J1850_VPW,
    /** SAE J1850 Pulse-Width Modulation. */
    SAE_J1850_PWM,

    /** ISO 14230 K-Line Generic OBD. */
    K_ISO_14230_4_KWP2K_5BAUD,
    /** ISO 14230 K-Line Generic OBD, Fastbus. */
    K_ISO_14230_4_KWP2K_FAST,
    /** ISO 9141 K-Line Generic OBD. */
    K_ISO_9141_2,
    /** SAE J1939. */
    SAE_J1939;

}
