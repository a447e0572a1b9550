/*
 * Turns a measurement, given as an identifier byte plus a high and a low raw byte, into a number
 * and then into display text. formatValue first calls convertRawValue, which picks a scaling
 * formula by identifier. It then chooses a rendering by the same identifier: a fixed number of
 * decimals for most identifiers, and bit patterns, characters, clock time, a packed date,
 * hexadecimal, binary or a VAGNa37Data label for the rest. Both methods are static and read only
 * their arguments; the static map of VAGNaAdditionalData is filled once at class load and is not
 * read or changed by them. Identifiers without a case give null from either method.
 */
package com.bosch.diax.divaa.impl.vag;

import java.util.HashMap;

public final class VAGNaData {
    /**
     * Raw map whose keys are Integer objects autoboxed from the int literals in the static block,
     * so a lookup must pass an Integer; a Long or Short of equal value would not match. Each value
     * is a VAGNaAdditionalData built from two ints and two doubles, and the keys fall in the same
     * range as the identifier cases of the switches below.
     */
    private static final HashMap additionalDataMap = new HashMap();

    static {
        // Runs once when the class is initialised. The keys are all distinct, so no put overwrites
        // an earlier entry; key 4 is never added, so a get for 4 returns null.
        additionalDataMap.put(1, new VAGNaAdditionalData(12081, 11059, 0.0d, 9999.0d));
        additionalDataMap.put(2, new VAGNaAdditionalData(50621, 11054, 0.0d, 999.0d));
        additionalDataMap.put(3, new VAGNaAdditionalData(12463, 11068, 0.0d, 999.0d));
        additionalDataMap.put(5, new VAGNaAdditionalData(50621, 11061, -99.9d, 999.9d));
        additionalDataMap.put(6, new VAGNaAdditionalData(50621, 11057, 0.0d, 99.9d));
        additionalDataMap.put(7, new VAGNaAdditionalData(12091, 11066, 0.0d, 999.0d));
        additionalDataMap.put(8, new VAGNaAdditionalData(50621, 0, 0.0d, 6502.0d));
        additionalDataMap.put(9, new VAGNaAdditionalData(22950, 11078, -999.9d, 999.9d));
        // Keys 10 and 29, whose conversion in convertRawValue yields only 0 or 1, carry the pair
        // -0.5 and 1.5, as do several other keys such as 16, 17 and 29.
        additionalDataMap.put(10, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(11, new VAGNaAdditionalData(12309, 0, 0.99d, 1.99d));
        additionalDataMap.put(12, new VAGNaAdditionalData(50621, 11060, 0.0d, 99.9d));
        additionalDataMap.put(13, new VAGNaAdditionalData(50621, 11073, -99.9d, 99.9d));
        additionalDataMap.put(14, new VAGNaAdditionalData(50621, 11062, 0.0d, 999.0d));
        additionalDataMap.put(15, new VAGNaAdditionalData(11806, 11058, 0.0d, 999.9d));
        additionalDataMap.put(16, new VAGNaAdditionalData(31195, 0, -0.5d, 1.5d));
        additionalDataMap.put(17, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(18, new VAGNaAdditionalData(50621, 11056, 0.0d, 9999.0d));
        additionalDataMap.put(19, new VAGNaAdditionalData(50621, 11105, 0.0d, 999.0d));
        additionalDataMap.put(20, new VAGNaAdditionalData(11988, 11054, -999.9d, 999.0d));
        additionalDataMap.put(21, new VAGNaAdditionalData(50621, 11057, 0.0d, 99.999d));
        additionalDataMap.put(22, new VAGNaAdditionalData(11806, 11058, 0.0d, 99.99d));
        additionalDataMap.put(23, new VAGNaAdditionalData(17174, 11054, 0.0d, 999.0d));
        additionalDataMap.put(24, new VAGNaAdditionalData(50621, 11053, 0.0d, 99.999d));
        additionalDataMap.put(25, new VAGNaAdditionalData(50621, 11063, 0.0d, 999.9d));
        additionalDataMap.put(26, new VAGNaAdditionalData(50621, 11061, -99.0d, 999.0d));
        additionalDataMap.put(27, new VAGNaAdditionalData(11890, 11058, 0.0d, 99.99d));
        additionalDataMap.put(28, new VAGNaAdditionalData(50621, 0, -999.0d, 999.0d));
        additionalDataMap.put(29, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(30, new VAGNaAdditionalData(50621, 11065, 0.0d, 99.9d));
        additionalDataMap.put(31, new VAGNaAdditionalData(50621, 0, 0.0d, 99.99d));
        additionalDataMap.put(32, new VAGNaAdditionalData(50621, 0, -999.0d, 999.0d));
        additionalDataMap.put(33, new VAGNaAdditionalData(50621, 11054, 0.0d, 999.9d));
        additionalDataMap.put(34, new VAGNaAdditionalData(50621, 11065, -99.99d, 99.99d));
        additionalDataMap.put(35, new VAGNaAdditionalData(11666, 11077, 0.0d, 99.99d));
        additionalDataMap.put(36, new VAGNaAdditionalData(11457, 11079, 0.0d, 999999.0d));
        // Keys 37 and 123 are the only entries whose first int differs from the 50621 used by
        // their neighbours; these are also the two identifiers that formatValue renders through
        // VAGNa37Data.
        additionalDataMap.put(37, new VAGNaAdditionalData(50622, 0, -0.5d, 1.5d));
        additionalDataMap.put(38, new VAGNaAdditionalData(50621, 11065, -9.99d, 9.99d));
        additionalDataMap.put(39, new VAGNaAdditionalData(12252, 11052, 9.99d, 99.9d));
        additionalDataMap.put(40, new VAGNaAdditionalData(50621, 11053, -400.0d, 400.0d));
        additionalDataMap.put(41, new VAGNaAdditionalData(50621, 11106, 0.0d, 999999.0d));
        additionalDataMap.put(42, new VAGNaAdditionalData(50621, 28646, -400.0d, 6128.0d));
        additionalDataMap.put(43, new VAGNaAdditionalData(17043, 11057, 0.0d, 999.9d));
        additionalDataMap.put(44, new VAGNaAdditionalData(50621, 11089, 0.0d, 256.0d));
        additionalDataMap.put(45, new VAGNaAdditionalData(11666, 11103, 0.0d, 999.9d));
        additionalDataMap.put(46, new VAGNaAdditionalData(50621, 11065, -9.9999d, 9.9999d));
        additionalDataMap.put(47, new VAGNaAdditionalData(50621, 11058, -9999.0d, 9999.0d));
        additionalDataMap.put(48, new VAGNaAdditionalData(50621, 0, 0.0d, 65280.0d));
        additionalDataMap.put(49, new VAGNaAdditionalData(50621, 11052, 0.0d, 1625.0d));
        additionalDataMap.put(50, new VAGNaAdditionalData(50621, 11056, -999.0d, 999.0d));
        additionalDataMap.put(51, new VAGNaAdditionalData(12252, 11052, -99.99d, 99.99d));
        additionalDataMap.put(52, new VAGNaAdditionalData(50621, 11071, -999.0d, 999.0d));
        additionalDataMap.put(53, new VAGNaAdditionalData(50621, 11096, -99.99d, 99.99d));
        additionalDataMap.put(54, new VAGNaAdditionalData(50621, 0, 0.0d, 99999.0d));
        additionalDataMap.put(55, new VAGNaAdditionalData(50621, 11081, 0.0d, 325.1d));
        additionalDataMap.put(56, new VAGNaAdditionalData(8180, 0, -0.5d, 1.5d));
        additionalDataMap.put(57, new VAGNaAdditionalData(8180, 0, -0.5d, 1.5d));
        additionalDataMap.put(58, new VAGNaAdditionalData(18639, 11104, -999.9d, 999.9d));
        additionalDataMap.put(59, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(60, new VAGNaAdditionalData(50621, 11081, -0.5d, 1.5d));
        additionalDataMap.put(61, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(62, new VAGNaAdditionalData(50621, 11081, -0.5d, 1.5d));
        additionalDataMap.put(63, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(64, new VAGNaAdditionalData(50621, 11060, 0.0d, 999.0d));
        additionalDataMap.put(65, new VAGNaAdditionalData(50621, 11073, -999.0d, 999.0d));
        additionalDataMap.put(66, new VAGNaAdditionalData(50621, 11057, 0.0d, 99.99d));
        additionalDataMap.put(67, new VAGNaAdditionalData(22950, 11078, -1280.0d, 1277.5d));
        additionalDataMap.put(68, new VAGNaAdditionalData(18388, 18417, -99.999d, 99.999d));
        additionalDataMap.put(69, new VAGNaAdditionalData(50621, 11062, -40.6875d, 292.299d));
        additionalDataMap.put(70, new VAGNaAdditionalData(12105, 11098, -99.99d, 99.99d));
        additionalDataMap.put(71, new VAGNaAdditionalData(50621, 11073, 0.0d, 999.0d));
        additionalDataMap.put(72, new VAGNaAdditionalData(50621, 11057, 0.0d, 99.99d));
        additionalDataMap.put(73, new VAGNaAdditionalData(50621, 11060, 0.0d, 9.999d));
        additionalDataMap.put(74, new VAGNaAdditionalData(50621, 0, 0.0d, 999.0d));
        additionalDataMap.put(75, new VAGNaAdditionalData(5012, 0, 0.0d, 65535.0d));
        additionalDataMap.put(76, new VAGNaAdditionalData(50621, 11060, 0.0d, 99999.0d));
        additionalDataMap.put(77, new VAGNaAdditionalData(50621, 11057, 0.0d, 99.99d));
        additionalDataMap.put(78, new VAGNaAdditionalData(18639, 11104, -999.9d, 999.9d));
        additionalDataMap.put(79, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(80, new VAGNaAdditionalData(50621, 11050, 0.0d, 99.99d));
        additionalDataMap.put(81, new VAGNaAdditionalData(22950, 11078, -1433.6d, 1433.56d));
        additionalDataMap.put(82, new VAGNaAdditionalData(12105, 11098, -321.45d, 321.44d));
        additionalDataMap.put(83, new VAGNaAdditionalData(50621, 11062, -327.68d, 327.67d));
        additionalDataMap.put(84, new VAGNaAdditionalData(50621, 11098, -11.504d, 12.458d));
        additionalDataMap.put(85, new VAGNaAdditionalData(18388, 18417, -93.88d, 93.87d));
        additionalDataMap.put(86, new VAGNaAdditionalData(50621, 11053, 0.0d, 9999.9d));
        additionalDataMap.put(87, new VAGNaAdditionalData(18388, 18417, -3238.5d, 3238.5d));
        additionalDataMap.put(88, new VAGNaAdditionalData(50621, 11050, 0.0d, 99.99d));
        additionalDataMap.put(89, new VAGNaAdditionalData(50621, 11089, 0.0d, 99999.0d));
        additionalDataMap.put(90, new VAGNaAdditionalData(50621, 11109, 0.0d, 9999.9d));
        additionalDataMap.put(91, new VAGNaAdditionalData(22950, 11078, -3238.5d, 3238.5d));
        additionalDataMap.put(92, new VAGNaAdditionalData(11457, 11079, 0.0d, 65025.0d));
        additionalDataMap.put(93, new VAGNaAdditionalData(50621, 11071, -99.999d, 99.999d));
        additionalDataMap.put(94, new VAGNaAdditionalData(50621, 11071, -3238.5d, 3238.5d));
        additionalDataMap.put(95, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(96, new VAGNaAdditionalData(50621, 11056, 0.0d, 6502.5d));
        additionalDataMap.put(97, new VAGNaAdditionalData(50621, 11061, -99.0d, 9999.0d));
        additionalDataMap.put(98, new VAGNaAdditionalData(50621, 11110, 0.0d, 6502.0d));
        additionalDataMap.put(99, new VAGNaAdditionalData(50621, 0, -32768.0d, 32767.0d));
        additionalDataMap.put(100, new VAGNaAdditionalData(50621, 11062, 0.0d, 6502.5d));
        additionalDataMap.put(101, new VAGNaAdditionalData(50621, 0, 0.0d, 9.999d));
        additionalDataMap.put(102, new VAGNaAdditionalData(50621, 11073, 0.0d, 999.9d));
        additionalDataMap.put(103, new VAGNaAdditionalData(50621, 11057, 9.99d, 99.99d));
        additionalDataMap.put(104, new VAGNaAdditionalData(50621, 0, -9999.0d, 9999.0d));
        additionalDataMap.put(105, new VAGNaAdditionalData(50621, 28469, -999.99d, 999.99d));
        additionalDataMap.put(106, new VAGNaAdditionalData(12091, 11066, -999.9d, 999.9d));
        additionalDataMap.put(107, new VAGNaAdditionalData(50621, 0, 0.0d, 65535.0d));
        additionalDataMap.put(108, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(109, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(110, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(111, new VAGNaAdditionalData(11457, 11079, -0.5d, 1.5d));
        additionalDataMap.put(112, new VAGNaAdditionalData(50621, 11078, -99.999d, 99.999d));
        additionalDataMap.put(113, new VAGNaAdditionalData(50621, 0, -999.99d, 999.99d));
        additionalDataMap.put(114, new VAGNaAdditionalData(50621, 28469, -9999.0d, 9999.0d));
        additionalDataMap.put(115, new VAGNaAdditionalData(50621, 28646, -32768.0d, 32767.0d));
        additionalDataMap.put(116, new VAGNaAdditionalData(12081, 11059, -32768.0d, 32767.0d));
        additionalDataMap.put(117, new VAGNaAdditionalData(50621, 11061, -99.0d, 999.0d));
        additionalDataMap.put(118, new VAGNaAdditionalData(50621, 0, -0.5d, 1.5d));
        additionalDataMap.put(119, new VAGNaAdditionalData(50621, 11054, 0.0d, 100.0d));
        additionalDataMap.put(120, new VAGNaAdditionalData(50621, 11078, 0.0d, 360.0d));
        additionalDataMap.put(121, new VAGNaAdditionalData(50621, 0, 0.0d, 32767.5d));
        additionalDataMap.put(122, new VAGNaAdditionalData(50621, 0, -327.68d, 327.67d));
        additionalDataMap.put(123, new VAGNaAdditionalData(50622, 0, -0.5d, 1.5d));
        additionalDataMap.put(124, new VAGNaAdditionalData(50621, 11055, 0.0d, 1000.0d));
        // Keys jump from 124 to 154 here, so keys 125 to 153 are absent and a get for them returns
        // null, including 125 and 127, which convertRawValue does handle.
        additionalDataMap.put(154, new VAGNaAdditionalData(50621, 11078, 0.0d, 999.0d));
        additionalDataMap.put(155, new VAGNaAdditionalData(50621, 11078, -99.0d, 99.0d));
        additionalDataMap.put(156, new VAGNaAdditionalData(50621, 30271, 0.0d, 65535.0d));
        additionalDataMap.put(157, new VAGNaAdditionalData(50621, 30271, -32768.0d, 32767.0d));
        additionalDataMap.put(158, new VAGNaAdditionalData(50621, 11066, 0.0d, 655.35d));
        additionalDataMap.put(159, new VAGNaAdditionalData(50621, 11061, -999.9d, 999.9d));
        // Key 160 is skipped between 159 and 161, so a get for it returns null.
        additionalDataMap.put(161, new VAGNaAdditionalData(50621, 0, 0.0d, 65535.0d));
        additionalDataMap.put(162, new VAGNaAdditionalData(50621, 11078, 0.0d, 999.999d));
        additionalDataMap.put(163, new VAGNaAdditionalData(50621, 11089, 0.0d, 256.0d));
        additionalDataMap.put(164, new VAGNaAdditionalData(50621, 11054, 0.0d, 100.0d));
        additionalDataMap.put(165, new VAGNaAdditionalData(50621, 11055, -99999.0d, 99999.0d));
        additionalDataMap.put(166, new VAGNaAdditionalData(50621, 18417, -1280.0d, 1277.5d));
        additionalDataMap.put(167, new VAGNaAdditionalData(50621, 61104, 0.0d, 99.9d));
        additionalDataMap.put(168, new VAGNaAdditionalData(50621, 11054, 0.0d, 655.35d));
        additionalDataMap.put(169, new VAGNaAdditionalData(50621, 11069, 200.0d, 710.0d));
        additionalDataMap.put(170, new VAGNaAdditionalData(50621, 18297, 0.0d, 2.55d));
        additionalDataMap.put(171, new VAGNaAdditionalData(50621, 18297, 0.0d, 25.5d));
        additionalDataMap.put(172, new VAGNaAdditionalData(50621, 61105, 0.0d, 1275.0d));
        additionalDataMap.put(173, new VAGNaAdditionalData(50621, 11116, 0.0d, 510.0d));
        additionalDataMap.put(174, new VAGNaAdditionalData(50621, 11103, 0.0d, 0.0255d));
        additionalDataMap.put(175, new VAGNaAdditionalData(50621, 11062, 0.0d, 10.2d));
        additionalDataMap.put(176, new VAGNaAdditionalData(50621, 30163, 0.0d, 1020.0d));
        additionalDataMap.put(177, new VAGNaAdditionalData(50621, 11071, -32767.0d, 32768.0d));
        additionalDataMap.put(178, new VAGNaAdditionalData(50621, 18417, -3855.1d, 3854.9d));
        additionalDataMap.put(179, new VAGNaAdditionalData(50621, 0, 0.0d, 999999.0d));
        additionalDataMap.put(180, new VAGNaAdditionalData(50621, 11063, 0.0d, 999.0d));
        additionalDataMap.put(181, new VAGNaAdditionalData(50621, 11116, 0.0d, 0.51d));
    }

    /**
     * Returns a Double for most identifiers, but an Integer for 10, 16 and 29, for 33, 50 and 61
     * when highByte is zero, and for 164 above 200; callers should read it through Number methods
     * rather than cast it. The result is null for identifier 17 and for any identifier without a
     * case, for example 56, 57 or 111. Nothing here clamps the bytes to 0 to 255, so the
     * word-building cases assume byte-sized inputs.
     */
    public static Number convertRawValue(int identifierByte, int highByte, int lowByte) {
        Number number = null;
        // highValue and lowValue are the bytes as doubles; the word-decoding cases below overwrite
        // lowValue, so within those cases it no longer holds lowByte.
        double highValue = (double) highByte;
        double lowValue = (double) lowByte;
        switch (identifierByte) {
            case 1:
                // Plain product of the two bytes times a factor; for example lowByte 50 and
                // highByte 100 give 0.2 * 5000 = 1000.0.
                number = Double.valueOf(0.2d * (((double) lowByte) * ((double) highByte)));
                break;
            case 2:
            case 3:
                number = Double.valueOf(0.002d * (((double) lowByte) * ((double) highByte)));
                break;
            case 4:
            case 65:
                // lowByte is centred on 127, so 127 yields 0; lowByte 200 with highByte 10 gives
                // 0.01 * 73 * 10 = 7.3.
                number = Double.valueOf(0.01d * (((double) lowByte - 127.0d) * ((double) highByte)));
                break;
            case 5:
                // lowByte is centred on 100; lowByte 90 with highByte 4 gives 0.1 * (-10) * 4 =
                // -4.0.
                number = Double.valueOf(0.1d * (((double) lowByte - 100.0d) * ((double) highByte)));
                break;
            case 6:
            case 12:
            case 21:
            case 22:
            case 24:
            case 101:
            case 167:
            case 181:
                number = Double.valueOf(0.001d * (((double) lowByte) * ((double) highByte)));
                break;
            case 7:
            case 15:
            case 19:
            case 35:
            case 73:
            case 88:
            case 174:
                number = Double.valueOf(0.01d * (((double) lowByte) * ((double) highByte)));
                break;
            case 8:
            case 45:
            case 74:
            case 86:
            case 90:
            case 96:
            case 98:
            case 100:
            case 102:
            case 124:
            case 173:
            case 176:
                number = Double.valueOf(0.1d * (((double) lowByte) * ((double) highByte)));
                break;
            case 9:
                number = Double.valueOf(0.02d * (((double) lowByte - 127.0d) * ((double) highByte)));
                break;
            case 10:
                // Result is an autoboxed Integer 1 when lowByte is at least highByte, including
                // when they are equal; formatValue applies the same comparison to choose its word.
                if (lowByte >= highByte) {
                    number = 1;
                    break;
                } else {
                    number = 0;
                    break;
                }
            case 11:
                // lowByte 128 gives exactly 1.0, and the result moves away from 1 by 0.0001 times
                // highByte for each step of lowByte from 128.
                number = Double.valueOf(((0.0001d * (((double) lowByte - 128.0d) * ((double) highByte))) + 1.0d));
                break;
            case 13:
                number = Double.valueOf(0.001d * (((double) lowByte - 127.0d) * ((double) highByte)));
                break;
            case 14:
            case 175:
                number = Double.valueOf(0.005d * (((double) lowByte) * ((double) highByte)));
                break;
            case 16:
                // Integer bit mask: lowByte 0b1011 with highByte 0b0110 gives 0b0010, which is 2;
                // formatValue renders this identifier as bits instead.
                number = Integer.valueOf(lowByte & highByte);
                break;
            case 17:
                // No numeric value exists for this identifier, so null is returned; formatValue
                // builds characters from the bytes directly.
                break;
            case 18:
                number = Double.valueOf(0.04d * (((double) lowByte) * ((double) highByte)));
                break;
            case 20:
                // The factor is 1/128, so lowByte 192 with highByte 2 gives 64 * 2 / 128 = 1.0.
                number = Double.valueOf(0.0078125d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 23:
            case 171:
            case 180:
                // The factor is 1/256; lowByte 128 with highByte 4 gives 2.0.
                number = Double.valueOf(0.00390625d * (((double) lowByte) * ((double) highByte)));
                break;
            case 25:
                // Here lowValue is the high part of the word and highValue the low part, the
                // reverse of cases 36 or 54; the factor is 1/180, so lowByte 1 and highByte 104
                // give 360 / 180 = 2.0.
                number = Double.valueOf((0.005555555555555556d * ((256.0d * lowValue) + highValue)));
                break;
            case 26:
            case 28:
                // Signed difference, negative when highByte exceeds lowByte; lowByte 20 with
                // highByte 50 gives -30.0.
                number = Double.valueOf(((double) lowByte - (double) highByte));
                break;
            case 27:
                // The sign of the product is dropped: lowByte 100 with highByte 50 gives 14.0, and
                // lowByte 150 with highByte 50 gives -11.0, turned into 11.0.
                double absValue = 0.01d * ((128.0d - lowValue) * highValue);
                if (absValue < 0.0d) {
                    absValue = -absValue;
                }
                number = Double.valueOf(absValue);
                break;
            case 29:
                // The inverse of case 10: Integer 0 when lowByte is at least highByte, otherwise
                // 1.
                if (lowByte >= highByte) {
                    number = 0;
                    break;
                } else {
                    number = 1;
                    break;
                }
            case 30:
                // The factor is 1/12; lowByte 24 with highByte 3 gives 6.0.
                number = Double.valueOf(0.08333333333333333d * (((double) lowByte) * ((double) highByte)));
                break;
            case 31:
            case 170:
                // The factor is 1/2560; lowByte 128 with highByte 20 gives 1.0.
                number = Double.valueOf(0.000390625d * (((double) lowByte) * ((double) highByte)));
                break;
            case 32:
                // Reads lowByte as a two's-complement signed byte and ignores highByte: 100 stays
                // 100.0, while 200 becomes -56.0.
                if (lowByte < 128) {
                    number = Double.valueOf(lowValue);
                    break;
                } else {
                    number = Double.valueOf((lowValue - 256.0d));
                    break;
                }
            case 33:
                // Percentage of lowByte relative to highByte; lowByte 50 with highByte 200 gives
                // 25.0, and a zero highByte returns Integer 0 instead of dividing by zero.
                if (!(((double) highByte) == 0.0d)) {
                    number = Double.valueOf(lowValue / highValue * 100.0d);
                    break;
                } else {
                    number = 0;
                    break;
                }
            case 34:
                // lowByte is centred on 128; lowByte 148 with highByte 5 gives 0.01 * 20 * 5 =
                // 1.0.
                number = Double.valueOf(0.01d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 36:
            case 179:
                // Big-endian word times ten: highByte 1 and lowByte 2 give 10 * 258 = 2580.0.
                number = Double.valueOf(10.0d * ((256.0d * highValue) + lowValue));
                break;
            case 37:
            case 123:
                // Returns the raw lowByte, but formatValue ignores this number and looks up a
                // label for these identifiers.
                number = Double.valueOf(lowValue);
                break;
            case 38:
                // Same formula as cases 93 and 112: lowByte centred on 128, product with highByte,
                // scaled by 0.001.
                number = Double.valueOf(0.001d * ((lowValue - 128.0d) * ((double) highByte)));
                break;
            case 39:
                // The factor is 1/255; lowByte 255 with highByte 51 gives 51.0.
                number = Double.valueOf(0.00392156862745098d * (((double) lowByte) * ((double) highByte)));
                break;
            case 40:
            case 42:
                // The word is built with 255, not 256, per high step and is offset by 4000 before
                // scaling; highByte 16 and lowByte 0 give (4080 - 4000) * 0.1 = 8.0.
                number = Double.valueOf(((255.0d * highValue + lowValue - 4000.0d) * 0.1d));
                break;
            case 41:
                // Also multiplies by 255, so highByte 1 and lowByte 0 give 255.0 rather than
                // 256.0.
                number = Double.valueOf((lowValue + (255.0d * highValue)));
                break;
            case 43:
                number = Double.valueOf(0.1d * (lowValue + (255.0d * highValue)));
                break;
            case 46:
                // Big-endian word centred on 32768: highByte 128 and lowByte 0 give 0.0, and
                // highByte 129 gives 0.00275 * 256 = 0.704.
                number = Double.valueOf(0.00275d * ((256.0d * highValue + lowValue) - 32768.0d));
                break;
            case 47:
                number = Double.valueOf(((double) lowByte - 128.0d) * ((double) highByte));
                break;
            case 48:
                number = Double.valueOf((lowValue + (255.0d * highValue)));
                break;
            case 49:
                // Product of the bytes times 1/40; lowByte 40 with highByte 10 gives 10.0.
                number = Double.valueOf(0.025d * (lowValue * highValue));
                break;
            case 50:
                if (!(((double) highByte) == 0.0d)) {
                    // Guarded against a zero highByte like case 33; lowByte 138 with highByte 50
                    // gives 100 * 10 / 50 = 20.0.
                    number = Double.valueOf(100.0d * (lowValue - 128.0d) / ((double) highByte));
                    break;
                } else {
                    number = 0;
                    break;
                }
            case 51:
                // lowByte 228 with highByte 51 gives 100 * 51 / 255 = 20.0.
                number = Double.valueOf((((lowValue - 128.0d) * highValue) / 255.0d));
                break;
            case 52:
                number = Double.valueOf(0.02d * ((lowValue - 50.0d) * highValue));
                break;
            case 53:
                // lowByte minus 128 becomes the signed high part and highByte the low part;
                // lowByte 129 with highByte 0 gives 256 / 180, about 1.422.
                number = Double.valueOf(((((lowValue - 128.0d) * 256.0d) + highValue) / 180.0d));
                break;
            case 54:
                // Word with highByte as the high part: highByte 1 and lowByte 2 give 258.0; cases
                // 75, 89, 107, 127, 156 and 161 use the same formula.
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 55:
                number = Double.valueOf(0.005d * (lowValue * highValue));
                break;
            case 58:
                if (lowByte <= 127) {
                    // Signed-byte reading of lowByte as in case 32, scaled by 1.023; lowByte 255
                    // gives -1.023.
                    number = Double.valueOf(1.023d * lowValue);
                    break;
                } else {
                    number = Double.valueOf((lowValue - 256.0d) * 1.023d);
                    break;
                }
            case 59:
                // Word with highByte as the high part, divided by 32768; highByte 64 and lowByte 0
                // give 0.5.
                number = Double.valueOf((((lowValue + (256.0d * highValue)) / 32768.0d) / 1.0d));
                break;
            case 60:
                number = Double.valueOf(((lowValue + (256.0d * highValue)) / 100.0d));
                break;
            case 61:
                if (!(((double) highByte) == 0.0d)) {
                    // lowByte 138 with highByte 5 gives 2.0; a zero highByte returns Integer 0.
                    number = Double.valueOf(((lowValue - 128.0d) / ((double) highByte)));
                    break;
                } else {
                    number = 0;
                    break;
                }
            case 62:
                // lowByte 10 with highByte 5 gives 50 * 256 / 1000 = 12.8.
                number = Double.valueOf((lowValue * highValue * 256.0d / 1000.0d));
                break;
            case 64:
                number = Double.valueOf(lowValue + highValue);
                break;
            case 66:
                // lowByte 64 with highByte 16 gives 1024 / 512 = 2.0.
                number = Double.valueOf(((highValue * lowValue) / 512.0d));
                break;
            case 67:
            case 166:
                // Both identifiers use the same 9-bit signed decoding; a word of 0x0100 gives 256,
                // so 640.0.
                number = Double.valueOf(2.5d * decodeSigned9Bit(highByte, lowByte));
                break;
            case 68:
                number = Double.valueOf(0.1358d * decodeSigned9Bit(highByte, lowByte));
                break;
            case 69: {
                // Sign-extends the low 10 bits when the top bit of the word is set
                int rawWord = (highByte << 8) + lowByte;
                if ((rawWord & 32768) != 0) {
                    // A word of 0xFFFF turns into -1 here, giving -0.3255; only bit 15 chooses the
                    // sign and bits 10 to 14 are ignored in both branches.
                    lowValue = (double) ((-1) * (1023 & (~(rawWord | 64512) + 1)));
                } else {
                    lowValue = (double) (rawWord & 1023);
                }
                number = Double.valueOf(0.3255d * lowValue);
                break;
            }
            case 70:
                number = Double.valueOf(0.192d * decodeSigned9Bit(highByte, lowByte));
                break;
            case 71:
            case 154:
                number = Double.valueOf((lowValue * highValue));
                break;
            case 72:
                // highByte 16 and lowByte 0 give 4080 / 4080 = 1.0; highByte also reduces the
                // weight of lowByte, which is 211 minus highByte.
                number = Double.valueOf(((255.0d * highValue + (211.0d - highValue) * lowValue) / 4080.0d));
                break;
            case 75:
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 76:
                number = Double.valueOf((lowValue + (255.0d * highValue)));
                break;
            case 77:
                // Like case 72 but with a fixed weight of 60 on lowByte; highByte 0 and lowByte 68
                // give 4080 / 4080 = 1.0.
                number = Double.valueOf(((255.0d * highValue + 60.0d * lowValue) / 4080.0d));
                break;
            case 78:
                if (lowByte <= 127) {
                    // Signed-byte reading of lowByte scaled by 1.819; lowByte 254 gives -2 * 1.819
                    // = -3.638.
                    number = Double.valueOf(lowValue * 1.819d);
                    break;
                } else {
                    number = Double.valueOf(1.819d * (lowValue - 256.0d));
                    break;
                }
            case 79:
                number = Double.valueOf(lowValue);
                break;
            case 80:
                // Same word as case 60, divided by 100: highByte 1 and lowByte 44 give 3.0.
                number = Double.valueOf(((lowValue + (256.0d * highValue)) / 100.0d));
                break;
            case 81: {
                int rawWord = (highByte << 8) + lowByte;
                if ((rawWord & 32768) != 0) {
                    // The precedence is 32767 & (~rawWord + 1), the two's-complement negation kept
                    // to 15 bits; a word of 0xFFF6 gives -10, so -0.4375, while 0x0100 gives 256,
                    // so 11.2.
                    lowValue = (double) ((-1) * (32767 & ~rawWord + 1));
                } else {
                    lowValue = (double) rawWord;
                }
                number = Double.valueOf(0.04375d * lowValue);
                break;
            }
            case 82: {
                int rawWord = (highByte << 8) + lowByte;
                if ((rawWord & 32768) != 0) {
                    lowValue = (double) ((-1) * (32767 & ~rawWord + 1));
                } else {
                    lowValue = (double) rawWord;
                }
                // Same signed 16-bit decoding as case 81, scaled by 0.00981.
                number = Double.valueOf(0.00981d * lowValue);
                break;
            }
            case 83: {
                int rawWord = (highByte << 8) + lowByte;
                if ((rawWord & 32768) != 0) {
                    lowValue = (double) ((-1) * (32767 & ~rawWord + 1));
                } else {
                    lowValue = (double) rawWord;
                }
                // Same signed 16-bit decoding as case 81, scaled by 0.01; 0x0064 gives 1.0.
                number = Double.valueOf(0.01d * lowValue);
                break;
            }
            case 84: {
                // Sign-extends the low 7 bits when bit 7 is set
                int rawWord = (highByte << 8) + lowByte;
                if ((128 & rawWord) != 0) {
                    // OR-ing with 0xFF80 and masking with 127 discard highByte in both branches,
                    // so the result depends on lowByte alone; lowByte 0xFF gives -1, so -0.0973.
                    lowValue = (double) ((-1) * (127 & (~(rawWord | 65408) + 1)));
                } else {
                    lowValue = (double) (rawWord & 127);
                }
                number = Double.valueOf(0.0973d * lowValue);
                break;
            }
            case 85: {
                int rawWord = (highByte << 8) + lowByte;
                if ((rawWord & 32768) != 0) {
                    lowValue = (double) ((-1) * (32767 & ~rawWord + 1));
                } else {
                    lowValue = (double) rawWord;
                }
                // Same signed 16-bit decoding as case 81, scaled by 0.002865.
                number = Double.valueOf(0.002865d * lowValue);
                break;
            }
            case 87:
                // Identical formula to cases 91, 94 and 106: lowByte centred on 128 times
                // highByte, scaled by 0.1.
                number = Double.valueOf(0.1d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 89:
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 91:
                number = Double.valueOf(0.1d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 92:
                number = Double.valueOf((lowValue * highValue));
                break;
            case 93:
                number = Double.valueOf(0.001d * ((lowValue - 128.0d) * ((double) highByte)));
                break;
            case 94:
                number = Double.valueOf(0.1d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 97:
                // Five times the signed difference; lowByte 12 with highByte 10 gives 10.0.
                number = Double.valueOf((5.0d * (lowValue - highValue)));
                break;
            case 99:
            case 115:
            case 116:
            case 157: {
                int rawWord = (highByte << 8) + lowByte;
                if ((rawWord & 32768) != 0) {
                    // Full signed 16-bit reading of the word: highByte 0xFF and lowByte 0xFE give
                    // -2.0, and highByte 0x01 with lowByte 0x00 gives 256.0.
                    lowValue = (double) ((-1) * (32767 & ~rawWord + 1));
                } else {
                    lowValue = (double) rawWord;
                }
                number = Double.valueOf(lowValue);
                break;
            }
            case 103:
                // Only lowByte is scaled; highByte is added unscaled, so lowByte 20 with highByte
                // 3 gives 4.0.
                number = Double.valueOf(0.05d * lowValue + highValue);
                break;
            case 104:
                // lowByte 138 with highByte 5 gives 10 * 5 * 0.2 = 10.0.
                number = Double.valueOf(((double) lowByte - 128.0d) * ((double) highByte) * 0.2d);
                break;
            case 105:
                number = Double.valueOf(0.01d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 106:
                number = Double.valueOf(0.1d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 107:
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 112:
                number = Double.valueOf(0.001d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 113:
                number = Double.valueOf(0.01d * (((double) lowByte - 128.0d) * ((double) highByte)));
                break;
            case 114:
                number = Double.valueOf(((double) lowByte - 128.0d) * ((double) highByte));
                break;
            case 117:
                // lowByte is centred on 64 rather than 128; lowByte 74 with highByte 10 gives 1.0.
                number = Double.valueOf(0.01d * (((double) lowByte - 64.0d) * ((double) highByte)));
                break;
            case 119:
                number = Double.valueOf(0.01d * (((double) lowByte) * ((double) highByte)));
                break;
            case 120:
                number = Double.valueOf(1.41d * (highValue * lowValue));
                break;
            case 121:
                // lowByte is the high part of the word here; lowByte 1 and highByte 0 give 128.0.
                number = Double.valueOf(0.5d * ((256.0d * lowValue) + highValue));
                break;
            case 122:
                // lowByte is the high part, and the word is centred on 32768; lowByte 128 and
                // highByte 100 give 1.0.
                number = Double.valueOf(0.01d * (((256.0d * lowValue) + highValue) - 32768.0d));
                break;
            case 125:
                // Reverse of case 26: highByte minus lowByte.
                number = Double.valueOf(highValue - lowValue);
                break;
            case 127:
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 155:
                // lowByte 100 with highByte 90 gives 90 - 90 = 0.0.
                number = Double.valueOf(0.01d * (highValue * lowValue) - 90.0d);
                break;
            case 156:
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 158:
                number = Double.valueOf(0.01d * (lowValue + (256.0d * highValue)));
                break;
            case 159:
                // lowByte minus 127 is the signed high part; lowByte 128 with highByte 0 gives
                // 25.6.
                number = Double.valueOf(0.1d * (((lowValue - 127.0d) * 256.0d) + highValue));
                break;
            case 161:
                number = Double.valueOf((lowValue + (256.0d * highValue)));
                break;
            case 162:
                number = Double.valueOf(0.448d * (highValue * lowValue));
                break;
            case 164:
                // Three bands of lowByte: up to 100 it is returned as is, 101 to 200 map to 1 to
                // 100, and the else-if catches the rest, so values above 200 give Integer 100. For
                // example 150 gives 50.0 and 250 gives 100.
                if (lowByte <= 100) {
                    number = Double.valueOf(lowValue);
                } else if (lowByte < 101 || lowByte > 200) {
                    number = Integer.valueOf(100);
                } else {
                    number = Double.valueOf(lowValue - 100.0d);
                }
                break;
            case 165:
                // lowByte is the high part, centred on 32768; lowByte 128 with highByte 5 gives
                // 5.0.
                number = Double.valueOf(((256.0d * lowValue) + highValue) - 32768.0d);
                break;
            case 168:
                number = Double.valueOf(0.01d * (lowValue + (256.0d * highValue)));
                break;
            case 169:
                // Offset by 200; lowByte 10 with highByte 5 gives 250.0.
                number = Double.valueOf((200.0d + (highValue * lowValue)));
                break;
            case 172:
                number = Double.valueOf((highValue * lowValue));
                break;
            case 177:
                // highByte minus 128 is the signed high part; highByte 128 with lowByte 5 gives
                // 5.0, and highByte 127 with lowByte 0 gives -256.0.
                number = Double.valueOf((((highValue - 128.0d) * 256.0d) + lowValue));
                break;
            case 178:
                number = Double.valueOf((0.11764705882352941d * (((highValue - 128.0d) * 256.0d) + lowValue)));
                break;
        }
        // Still null here for identifier 17 and for any identifier that matched no case.
        return number;
    }

    // Combines both bytes into a word and sign-extends its low 9 bits when the top bit is set
    private static double decodeSigned9Bit(int highByte, int lowByte) {
        int rawWord = (highByte << 8) + lowByte;
        if ((rawWord & 32768) != 0) {
            // A word of 0xFFFF turns into -1, and 0x8001 keeps its low 9 bits as 1 and turns into
            // -511; bits 9 to 14 are ignored in both branches.
            return (double) ((-1) * (511 & (~(rawWord | 65024) + 1)));
        }
        return (double) (rawWord & 511);
    }

    /**
     * Always runs convertRawValue first, even for the identifiers rendered from the raw bytes.
     * String.format uses the default locale, so the decimal separator in numeric output follows
     * that locale, and numbers pass through float, which keeps about seven significant digits.
     */
    public static String formatValue(int identifierByte, int highByte, int lowByte) {
        Number value = convertRawValue(identifierByte, highByte, lowByte);
        String text = null;

        switch (identifierByte) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 14:
            case 18:
            case 19:
            case 23:
            case 26:
            case 28:
            case 32:
            case 36:
            case 40:
            case 41:
            case 42:
            case 47:
            case 48:
            case 49:
            case 50:
            case 52:
            case 54:
            case 56:
            case 57:
            case 62:
            case 64:
            case 65:
            case 71:
            case 74:
            case 75:
            case 76:
            case 79:
            case 89:
            case 92:
            case 97:
            case 98:
            case 99:
            case 104:
            case 111:
            case 114:
            case 115:
            case 116:
            case 117:
            case 120:
            case 125:
            case 154:
            case 155:
            case 156:
            case 157:
            case 164:
            case 165:
            case 169:
            case 172:
            case 173:
            case 176:
            case 177:
            case 179:
            case 180:
                // A null value, for example for identifiers 56, 57 or 111, leaves text null.
                // Otherwise the value is rounded half-up to a whole number, so 2.5 prints as 3.
                if (value != null) {
                    text = String.format("%.0f", new Object[]{Float.valueOf(value.floatValue())});
                    break;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 9:
            case 12:
            case 13:
            case 15:
            case 20:
            case 25:
            case 27:
            case 30:
            case 33:
            case 43:
            case 45:
            case 55:
            case 58:
            case 67:
            case 78:
            case 86:
            case 87:
            case 90:
            case 91:
            case 94:
            case 96:
            case 100:
            case 102:
            case 106:
            case 121:
            case 124:
            case 159:
            case 166:
            case 167:
            case 171:
            case 175:
            case 178:
                if (value != null) {
                    // The precision .01 is the same as .1, giving one decimal place.
                    text = String.format("%.01f", new Object[]{Float.valueOf(value.floatValue())});
                    break;
                }
                break;
            case 10:
                // Mirrors case 10 of convertRawValue: "kalt" goes with the numeric 0 and "warm"
                // with 1, and equal bytes give "warm".
                if (lowByte < highByte) {
                    text = "kalt";
                    break;
                } else {
                    text = "warm";
                    break;
                }
            case 11:
            case 22:
            case 31:
            case 34:
            case 35:
            case 38:
            case 39:
            case 51:
            case 53:
            case 60:
            case 66:
            case 70:
            case 72:
            case 77:
            case 80:
            case 81:
            case 82:
            case 83:
            case 85:
            case 88:
            case 103:
            case 105:
            case 113:
            case 119:
            case 122:
            case 158:
            case 168:
            case 170:
            case 181:
                if (value != null) {
                    // Two decimal places, so 1.005 stored as a float may print as 1.00 or 1.01
                    // depending on its float representation.
                    text = String.format("%.02f", new Object[]{Float.valueOf(value.floatValue())});
                    break;
                }
                break;
            case 16:
                // Shows the bits of lowByte where highByte has a bit set, a blank elsewhere
                String bits = "";
                // Walks from bit 0 to bit 7 and prepends each character, so bit 7 ends up leftmost
                // and the result is always eight characters; highByte 0x0F with lowByte 0x05 gives
                // four blanks followed by 0101.
                for (int sign = 0; sign <= 7; sign++) {
                    int bitValue = ((lowByte & (1 << sign)) >> sign) & 1;
                    if (((highByte & (1 << sign)) >> sign & 1) == 1) {
                        bits = String.format("%1d", new Object[]{Integer.valueOf(bitValue)}) + bits;
                    } else {
                        bits = " " + bits;
                    }
                }
                text = bits;
                break;
            case 17:
                // Treats both bytes as character codes, with a space in one byte meaning only the
                // other is shown; highByte 0x41 with lowByte 0x42 gives "AB", and a value above
                // 255 gives "--:--".
                if (lowByte <= 255 && highByte <= 255) {
                    if (highByte == 32) {
                        text = String.format("%c", new Object[]{Integer.valueOf(lowByte)});
                    } else if (lowByte == 32) {
                        text = String.format("%c", new Object[]{Integer.valueOf(highByte)});
                    } else {
                        text = String.format("%c%c", new Object[]{Integer.valueOf(highByte), Integer.valueOf(lowByte)});
                    }
                    break;
                } else {
                    text = "--:--";
                    break;
                }
            case 21:
            case 24:
            case 61:
            case 68:
            case 73:
            case 84:
            case 93:
            case 101:
            case 112:
            case 162:
                if (value != null) {
                    // Three decimal places for these identifiers.
                    text = String.format("%.03f", new Object[]{Float.valueOf(value.floatValue())});
                    break;
                }
                break;
            case 29:
                // Same comparison as case 29 of convertRawValue: the numeric 1 goes with the first
                // text and 0 with the second.
                if (lowByte < highByte) {
                    text = "1. Kennfeld";
                    break;
                } else {
                    text = "2. Kennfeld";
                    break;
                }
            case 37:
            case 123:
                // The numeric value computed earlier is not used; the label comes from the shared
                // VAGNa37Data instance using both raw bytes.
                text = VAGNa37Data.getInstance().getLabel(highByte, lowByte);
                break;
            case 44:
            case 163:
                // Renders highByte as hours and lowByte as minutes with two digits each, so 9 and
                // 5 give "09:05"; the bounds are inclusive, so 24 and 60 still pass.
                if (highByte <= 24 && lowByte <= 60) {
                    text = String.format("%02d:%02d", new Object[]{Integer.valueOf(highByte), Integer.valueOf(lowByte)});
                    break;
                } else {
                    text = "--:--";
                    break;
                }
            case 46:
            case 69:
            case 174:
                if (value != null) {
                    // Four decimal places, which suits the small step sizes of these identifiers
                    // such as 0.00275 for 46.
                    text = String.format("%.04f", new Object[]{Float.valueOf(value.floatValue())});
                    break;
                }
                break;
            case 59:
                if (value != null) {
                    // Five decimal places for the fraction of 32768 computed in case 59.
                    text = String.format("%.05f", new Object[]{Float.valueOf(value.floatValue())});
                    break;
                }
                break;
            case 107:
                // value is the word built in case 107 and is never null here; highByte 0x12 with
                // lowByte 0xAB gives "0x12AB". The width 4 is a minimum, so a larger value prints
                // more digits.
                String hexValue = String.format("%04x", new Object[]{Integer.valueOf(value.intValue())});
                text = "0x" + hexValue.toUpperCase();
                break;
            case 127:
                // Packed date: day in bits 11-15, month in bits 7-10, two-digit year in bits 0-6
                int dateWord = (highByte << 8) + lowByte;
                // Example of the field extraction: highByte 0x09 with lowByte 0x03 forms the word
                // 2307, which gives day 1, month 2 and year field 3. The year field is printed
                // after a literal "20".
                text = String.format("%02d.%02d.20%02d", new Object[]{Integer.valueOf((dateWord >> 11) & 31), Integer.valueOf((dateWord >> 7) & 15), Integer.valueOf(dateWord & 127)});
                break;
            case 161:
                // Each byte becomes eight binary digits with leading zeros; highByte 5 with
                // lowByte 1 gives "00000101 00000001".
                text = String.format("%8s", new Object[]{Integer.toBinaryString(highByte)}).replace(' ', '0') + " " + String.format("%8s", new Object[]{Integer.toBinaryString(lowByte)}).replace(' ', '0');
                break;
        }
        // Null when the identifier matched no case or when a numeric case got a null value.
        return text;
    }
}
