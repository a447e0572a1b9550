/*
 * Defines an unchecked exception that carries a server status, a numeric error code and a message
 * of its own. The public constructor sets all three together, and status(), code() and message()
 * read them back. The nested Code annotation acts as a table of int constants. Each group of
 * same-prefixed names shares one upper byte and counts up in the low part, and no two constants
 * share a value, so a code can be told apart by its value alone. The code() getter is marked with
 * Code, whose RUNTIME retention keeps that mark visible to reflection.
 */
package com.bosch.CDLSDK.model.webservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The exception which is thrown when an error is found.
 */
public final class ErrorCode extends RuntimeException {
    /**
     * <p>The server status code.</p>
     */
    private int status;
    /**
     * <p>The error code, one of the {@link Code} values.</p>
     */
    private int code;
    /**
     * <p>The message, describing the error digest.</p>
     */
    private String message;

    /**
     * Package-private, and leaves every field at its default, so such an instance reports status
     * 0, message null and code 0, which equals Code.UNKNOWN; it also has no cause.
     */
    ErrorCode() {
    }

    /**
     * <p>Creates the exception with the given cause and error details.
     *
     * @param exception The exception which is to be set as cause.
     * @param status Server status code
     * @param code The error code, one of the {@link Code} values.
     * @param message The message, describing the error digest.
     */
    public ErrorCode(Throwable exception, int status, int code , String message) {
        // Throwable(Throwable) sets the detail message to the cause's toString(), or to null for a
        // null cause, so getMessage() does not return the message field; the server text is only
        // available through message().
        super(exception);
        this.status = status;
        this.code = code ;
        this.message = message;
    }

    /**
     * @return The server status code.
     */
    public final int status() {
        return status;
    }

    /**
     * @return The error code, one of the {@link Code} values.
     */
    @Code
    public final int code() {
        // Nothing checks this value against the Code table, so it is whatever int the constructor
        // received, even one no constant names.
        return code;
    }

    /**
     * @return The message, describing the error digest.
     */
    public final String message() {
        // Returns the field, which is separate from the detail message inherited from Throwable.
        return message;
    }

    /**
     * Declares no elements, only constants, which an annotation type makes implicitly public
     * static final; it serves as a marker on code(), and runtime retention keeps that mark
     * readable through reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Code {
        /**
         * Every group below has a nonzero upper byte, so zero can never equal a grouped code.
         */
        int UNKNOWN = 0;

        /**
         * TR group, upper byte 0x0b. TR0000 takes low part 1, so each name's number is one below
         * its low part: TR0027 is 0x1c, which is 28. Declaration order does not affect the values.
         */
        int TR0001 = 0x0b000002;
        int TR0002 = 0x0b000003;
        int TR0000 = 0x0b000001;
        int TR0003 = 0x0b000004;
        int TR0004 = 0x0b000005;
        int TR0005 = 0x0b000006;
        int TR0006 = 0x0b000007;
        int TR0007 = 0x0b000008;
        int TR0008 = 0x0b000009;
        int TR0009 = 0x0b00000a;
        int TR0010 = 0x0b00000b;
        int TR0011 = 0x0b00000c;
        int TR0012 = 0x0b00000d;
        int TR0013 = 0x0b00000e;
        int TR0014 = 0x0b00000f;
        int TR0015 = 0x0b000010;
        int TR0016 = 0x0b000011;
        int TR0017 = 0x0b000012;
        int TR0018 = 0x0b000013;
        int TR0019 = 0x0b000014;
        int TR0020 = 0x0b000015;
        int TR0021 = 0x0b000016;
        int TR0022 = 0x0b000017;
        int TR0023 = 0x0b000018;
        int TR0024 = 0x0b000019;
        int TR0025 = 0x0b00001a;
        int TR0026 = 0x0b00001b;
        int TR0027 = 0x0b00001c;

        /**
         * OA group, upper byte 0x14. OA0000 takes low part 0, so names here match their low part:
         * OA0015 is 0x0f, which is 15.
         */
        int OA0001 = 0x14000001;
        int OA0002 = 0x14000002;
        int OA0003 = 0x14000003;
        int OA0000 = 0x14000000;
        int OA0004 = 0x14000004;
        int OA0005 = 0x14000005;
        int OA0006 = 0x14000006;
        int OA0007 = 0x14000007;
        int OA0008 = 0x14000008;
        int OA0009 = 0x14000009;
        int OA0010 = 0x1400000a;
        int OA0011 = 0x1400000b;
        int OA0012 = 0x1400000c;
        int OA0013 = 0x1400000d;
        int OA0014 = 0x1400000e;
        int OA0015 = 0x1400000f;

        /**
         * VD group, upper byte 0x07, numbered from 1 so that name and low part match: VD0018 is
         * 0x12, which is 18.
         */
        int VD0001 = 0x07000001;
        int VD0002 = 0x07000002;
        int VD0003 = 0x07000003;
        int VD0004 = 0x07000004;
        int VD0005 = 0x07000005;
        int VD0006 = 0x07000006;
        int VD0007 = 0x07000007;
        int VD0008 = 0x07000008;
        int VD0009 = 0x07000009;
        int VD0010 = 0x0700000a;
        int VD0011 = 0x0700000b;
        int VD0012 = 0x0700000c;
        int VD0013 = 0x0700000d;
        int VD0014 = 0x0700000e;
        int VD0015 = 0x0700000f;
        int VD0016 = 0x07000010;
        int VD0017 = 0x07000011;
        int VD0018 = 0x07000012;

        /**
         * VI group, upper byte 0x03: VI0022 is 0x16, which is 22.
         */
        int VI0001 = 0x03000001;
        int VI0002 = 0x03000002;
        int VI0003 = 0x03000003;
        int VI0004 = 0x03000004;
        int VI0005 = 0x03000005;
        int VI0006 = 0x03000006;
        int VI0007 = 0x03000007;
        int VI0008 = 0x03000008;
        int VI0009 = 0x03000009;
        int VI0010 = 0x0300000a;
        int VI0011 = 0x0300000b;
        int VI0012 = 0x0300000c;
        int VI0013 = 0x0300000d;
        int VI0014 = 0x0300000e;
        int VI0015 = 0x0300000f;
        int VI0016 = 0x03000010;
        int VI0017 = 0x03000011;
        int VI0018 = 0x03000012;
        int VI0019 = 0x03000013;
        int VI0020 = 0x03000014;
        int VI0021 = 0x03000015;
        int VI0022 = 0x03000016;

        /**
         * VE group, upper byte 0x02: VE0023 is 0x17, which is 23.
         */
        int VE0001 = 0x02000001;
        int VE0002 = 0x02000002;
        int VE0003 = 0x02000003;
        int VE0004 = 0x02000004;
        int VE0005 = 0x02000005;
        int VE0006 = 0x02000006;
        int VE0007 = 0x02000007;
        int VE0008 = 0x02000008;
        int VE0009 = 0x02000009;
        int VE0010 = 0x0200000a;
        int VE0011 = 0x0200000b;
        int VE0012 = 0x0200000c;
        int VE0013 = 0x0200000d;
        int VE0014 = 0x0200000e;
        int VE0015 = 0x0200000f;
        int VE0016 = 0x02000010;
        int VE0017 = 0x02000011;
        int VE0018 = 0x02000012;
        int VE0019 = 0x02000013;
        int VE0020 = 0x02000014;
        int VE0021 = 0x02000015;
        int VE0022 = 0x02000016;
        int VE0023 = 0x02000017;

        /**
         * DC group, upper byte 0x11, which is decimal 17; the low parts still count from 1, so
         * DC0011 is 0x0b.
         */
        int DC0001 = 0x11000001;
        int DC0002 = 0x11000002;
        int DC0003 = 0x11000003;
        int DC0004 = 0x11000004;
        int DC0005 = 0x11000005;
        int DC0006 = 0x11000006;
        int DC0007 = 0x11000007;
        int DC0008 = 0x11000008;
        int DC0009 = 0x11000009;
        int DC0010 = 0x1100000a;
        int DC0011 = 0x1100000b;

        /**
         * AC group, upper byte 0x01. AC0031 is declared before AC0030, but the values still follow
         * the names. No constant takes low part 0x29, and AC0056 ends the group at 0x38, which is
         * 56.
         */
        int AC0001 = 0x01000001;
        int AC0002 = 0x01000002;
        int AC0003 = 0x01000003;
        int AC0004 = 0x01000004;
        int AC0005 = 0x01000005;
        int AC0006 = 0x01000006;
        int AC0007 = 0x01000007;
        int AC0008 = 0x01000008;
        int AC0009 = 0x01000009;
        int AC0010 = 0x0100000a;
        int AC0011 = 0x0100000b;
        int AC0012 = 0x0100000c;
        int AC0013 = 0x0100000d;
        int AC0014 = 0x0100000e;
        int AC0015 = 0x0100000f;
        int AC0016 = 0x01000010;
        int AC0017 = 0x01000011;
        int AC0018 = 0x01000012;
        int AC0019 = 0x01000013;
        int AC0020 = 0x01000014;
        int AC0021 = 0x01000015;
        int AC0022 = 0x01000016;
        int AC0023 = 0x01000017;
        int AC0024 = 0x01000018;
        int AC0025 = 0x01000019;
        int AC0026 = 0x0100001a;
        int AC0027 = 0x0100001b;
        int AC0028 = 0x0100001c;
        int AC0029 = 0x0100001d;
        int AC0031 = 0x0100001f;
        int AC0030 = 0x0100001e;
        int AC0032 = 0x01000020;
        int AC0033 = 0x01000021;
        int AC0034 = 0x01000022;
        int AC0035 = 0x01000023;
        int AC0036 = 0x01000024;
        int AC0037 = 0x01000025;
        int AC0038 = 0x01000026;
        int AC0039 = 0x01000027;
        int AC0040 = 0x01000028;
        int AC0042 = 0x0100002a;
        int AC0043 = 0x0100002b;
        int AC0044 = 0x0100002c;
        int AC0045 = 0x0100002d;
        int AC0046 = 0x0100002e;
        int AC0047 = 0x0100002f;
        int AC0048 = 0x01000030;
        int AC0049 = 0x01000031;
        int AC0050 = 0x01000032;
        int AC0051 = 0x01000033;
        int AC0052 = 0x01000034;
        int AC0053 = 0x01000035;
        int AC0054 = 0x01000036;
        int AC0055 = 0x01000037;
        int AC0056 = 0x01000038;

        /**
         * NO group, upper byte 0x08: NO0027 is 0x1b, which is 27.
         */
        int NO0001 = 0x08000001;
        int NO0002 = 0x08000002;
        int NO0003 = 0x08000003;
        int NO0004 = 0x08000004;
        int NO0005 = 0x08000005;
        int NO0006 = 0x08000006;
        int NO0007 = 0x08000007;
        int NO0008 = 0x08000008;
        int NO0009 = 0x08000009;
        int NO0010 = 0x0800000a;
        int NO0011 = 0x0800000b;
        int NO0012 = 0x0800000c;
        int NO0013 = 0x0800000d;
        int NO0014 = 0x0800000e;
        int NO0015 = 0x0800000f;
        int NO0016 = 0x08000010;
        int NO0017 = 0x08000011;
        int NO0018 = 0x08000012;
        int NO0019 = 0x08000013;
        int NO0020 = 0x08000014;
        int NO0021 = 0x08000015;
        int NO0022 = 0x08000016;
        int NO0023 = 0x08000017;
        int NO0024 = 0x08000018;
        int NO0025 = 0x08000019;
        int NO0026 = 0x0800001a;
        int NO0027 = 0x0800001b;

        /**
         * DI group, upper byte 0x04: DI0011 is 0x0b.
         */
        int DI0001 = 0x04000001;
        int DI0002 = 0x04000002;
        int DI0003 = 0x04000003;
        int DI0004 = 0x04000004;
        int DI0005 = 0x04000005;
        int DI0006 = 0x04000006;
        int DI0007 = 0x04000007;
        int DI0008 = 0x04000008;
        int DI0009 = 0x04000009;
        int DI0010 = 0x0400000a;
        int DI0011 = 0x0400000b;

        /**
         * DO group, upper byte 0x05: DO0030 is 0x1e, which is 30.
         */
        int DO0001 = 0x05000001;
        int DO0002 = 0x05000002;
        int DO0003 = 0x05000003;
        int DO0004 = 0x05000004;
        int DO0005 = 0x05000005;
        int DO0006 = 0x05000006;
        int DO0007 = 0x05000007;
        int DO0008 = 0x05000008;
        int DO0009 = 0x05000009;
        int DO0010 = 0x0500000a;
        int DO0011 = 0x0500000b;
        int DO0012 = 0x0500000c;
        int DO0013 = 0x0500000d;
        int DO0014 = 0x0500000e;
        int DO0015 = 0x0500000f;
        int DO0016 = 0x05000010;
        int DO0017 = 0x05000011;
        int DO0018 = 0x05000012;
        int DO0019 = 0x05000013;
        int DO0020 = 0x05000014;
        int DO0021 = 0x05000015;
        int DO0022 = 0x05000016;
        int DO0023 = 0x05000017;
        int DO0024 = 0x05000018;
        int DO0025 = 0x05000019;
        int DO0026 = 0x0500001a;
        int DO0027 = 0x0500001b;
        int DO0028 = 0x0500001c;
        int DO0029 = 0x0500001d;
        int DO0030 = 0x0500001e;

        /**
         * DT group, upper byte 0x06: DT0020 is 0x14, which is 20.
         */
        int DT0001 = 0x06000001;
        int DT0002 = 0x06000002;
        int DT0003 = 0x06000003;
        int DT0004 = 0x06000004;
        int DT0005 = 0x06000005;
        int DT0006 = 0x06000006;
        int DT0007 = 0x06000007;
        int DT0008 = 0x06000008;
        int DT0009 = 0x06000009;
        int DT0010 = 0x0600000a;
        int DT0011 = 0x0600000b;
        int DT0012 = 0x0600000c;
        int DT0013 = 0x0600000d;
        int DT0014 = 0x0600000e;
        int DT0015 = 0x0600000f;
        int DT0016 = 0x06000010;
        int DT0017 = 0x06000011;
        int DT0018 = 0x06000012;
        int DT0019 = 0x06000013;
        int DT0020 = 0x06000014;

        /**
         * GA group, upper byte 0x0E, with six codes numbered from 1.
         */
        int GA0001 = 0x0E000001;
        int GA0002 = 0x0E000002;
        int GA0003 = 0x0E000003;
        int GA0004 = 0x0E000004;
        int GA0005 = 0x0E000005;
        int GA0006 = 0x0E000006;

        /**
         * SR group, upper byte 0x0F, with four codes.
         */
        int SR0001 = 0x0F000001;
        int SR0002 = 0x0F000002;
        int SR0003 = 0x0F000003;
        int SR0004 = 0x0F000004;

        /**
         * SB group, upper byte 0x10. No constant takes low parts 5 or 6, and SB0007 keeps low part
         * 7, so names still match their values.
         */
        int SB0001 = 0x10000001;
        int SB0002 = 0x10000002;
        int SB0003 = 0x10000003;
        int SB0004 = 0x10000004;
        int SB0007 = 0x10000007;

        /**
         * MI group, upper byte 0x0C, with six codes.
         */
        int MI0001 = 0x0C000001;
        int MI0002 = 0x0C000002;
        int MI0003 = 0x0C000003;
        int MI0004 = 0x0C000004;
        int MI0005 = 0x0C000005;
        int MI0006 = 0x0C000006;

        /**
         * SL group, upper byte 0x12, with a single code.
         */
        int SL0001 = 0x12000001;

        /**
         * FL group, upper byte 0x13, with three codes.
         */
        int FL0001 = 0x13000001;
        int FL0002 = 0x13000002;
        int FL0003 = 0x13000003;

        /**
         * XR group, upper byte 0x0A: XR0009 is 0x09.
         */
        int XR0001 = 0x0A000001;
        int XR0002 = 0x0A000002;
        int XR0003 = 0x0A000003;
        int XR0004 = 0x0A000004;
        int XR0005 = 0x0A000005;
        int XR0006 = 0x0A000006;
        int XR0007 = 0x0A000007;
        int XR0008 = 0x0A000008;
        int XR0009 = 0x0A000009;

        /**
         * XP group, upper byte 0x09: XP0011 is 0x0b.
         */
        int XP0001 = 0x09000001;
        int XP0002 = 0x09000002;
        int XP0003 = 0x09000003;
        int XP0004 = 0x09000004;
        int XP0005 = 0x09000005;
        int XP0006 = 0x09000006;
        int XP0007 = 0x09000007;
        int XP0008 = 0x09000008;
        int XP0009 = 0x09000009;
        int XP0010 = 0x0900000a;
        int XP0011 = 0x0900000b;

        /**
         * CM group, upper byte 0x15: CM0019 is 0x13, which is 19.
         */
        int CM0001 = 0x15000001;
        int CM0002 = 0x15000002;
        int CM0003 = 0x15000003;
        int CM0004 = 0x15000004;
        int CM0005 = 0x15000005;
        int CM0006 = 0x15000006;
        int CM0007 = 0x15000007;
        int CM0008 = 0x15000008;
        int CM0009 = 0x15000009;
        int CM0010 = 0x1500000a;
        int CM0011 = 0x1500000b;
        int CM0012 = 0x1500000c;
        int CM0013 = 0x1500000d;
        int CM0014 = 0x1500000e;
        int CM0015 = 0x1500000f;
        int CM0016 = 0x15000010;
        int CM0017 = 0x15000011;
        int CM0018 = 0x15000012;
        int CM0019 = 0x15000013;

        /**
         * CO group, upper byte 0x0D. No constant takes low part 5, and CO0006 keeps low part 6.
         */
        int CO0001 = 0x0D000001;
        int CO0002 = 0x0D000002;
        int CO0003 = 0x0D000003;
        int CO0004 = 0x0D000004;
        int CO0006 = 0x0D000006;
    }
}
