package com.bosch.CDLSDK.model.dongle.compatibility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents the availability of a feature.
 * <p>
 * <ul>
 * <li>No - the feature isn't supported</li>
 * <li>Yes - the feature is supported</li>
 * <li>Soon - the feature will be supported in the future</li>
 * <li>Ambiguous - the feature is partially or otherwise ambiguously supported</li>
 * </ul>
 * </p>
 */
public class DongleAvailability {

    /**
     * YES is 0 and NO is 1, so these ints carry no ordering; compare them only for equality.
     */
    public static final int NO = 1;
    public static final int YES = 0;
    public static final int SOON = 2;
    public static final int AMBIGUOUS = 3;

    /**
     * Source-only marker used to tag int parameters and returns that must hold one of the four
     * constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Def { }

    public final int value;

    private DongleAvailability(final int value) {
        this.value = value;
    }

    /**
     * Maps a state string coming from the backend into the appropriate enumeration value.
     *
     * @param value A string value representing the availability state.
     *
     * @return the appropriate enumeration value according to the passed string or {@link #NO} in case there has
     * been no match.
     */
    public static DongleAvailability deserialize(final String value) {
        // A null argument throws a NullPointerException here; only exact upper-case matches are
        // recognised.
        switch (value) {
            case "YES":
                return new DongleAvailability(YES);
            case "NO":
                return new DongleAvailability(NO);
            case "SOON":
                return new DongleAvailability(SOON);
            case "AMBIGUOUS":
                return new DongleAvailability(AMBIGUOUS);
            default:
                // Any unknown or differently cased string, such as "yes", becomes NO rather than
                // failing.
                return new DongleAvailability(NO);
        }
    }
}
