/*
 * Parses a dotted firmware string into a hardware variant, a hardware revision, and software
 * major, minor, revision and optional release numbers, all kept as strings. Both constructors are
 * private and the Builder is package-private, so outside the package an instance comes only from
 * decodeFirmware or NOT_VALID. decodeFirmware returns either a filled object built through the
 * Builder or the shared NOT_VALID instance.
 */
package com.bosch.CDLSDK.dongle.fwupdate;

import timber.log.Timber;

/**
 * FirmwareInfo holds the firmware decoded information
 * It can be constructed with builder
 */
public final class FirmwareInfo {

    /**
     * Returned for every input decodeFirmware rejects; its fields are all null, so isValid is
     * false and getRawSoftwareInfo gives "null.null.null".
     */
    public static final FirmwareInfo NOT_VALID = new FirmwareInfo();
    private String hardwareVariant;
    private String hardwareRevision;
    private String softwareMajorNumber;
    private String softwareMinorNumber;
    private String softwareRevisionNumber;
    private String releaseNumber;
    private String softwareVersion;

    private FirmwareInfo(Builder builder) {
        this.hardwareVariant = builder.hardwareVariant;
        this.hardwareRevision = builder.hardwareRevision;
        this.softwareMajorNumber = builder.majorNumber;
        this.softwareMinorNumber = builder.minorNumber;
        this.softwareRevisionNumber = builder.revisionNumber;
        this.releaseNumber = builder.releaseNumber;
        // Always contains two dots, so for built instances it is never empty.
        this.softwareVersion = softwareMajorNumber + "." + softwareMinorNumber + "." + softwareRevisionNumber;
    }

    private FirmwareInfo() {
    }

    public static FirmwareInfo decodeFirmware(String firmware) {

        if (firmware == null || firmware.isEmpty()) {
            return FirmwareInfo.NOT_VALID;
        }
        // split drops trailing empty strings, so "HW.R1.1.2.3." still counts as five chunks, while
        // an empty leading chunk is kept and later makes isValid false.
        String[] chunks = firmware.split("\\.");
        if (chunks.length == 5 || chunks.length == 6) {
            try {
                String hardwareType = chunks[0];
                String hardwareREvision = chunks[1];
                String majorNumber = String.valueOf(Integer.parseInt(chunks[2]));
                String minorNumber = String.valueOf(Integer.parseInt(chunks[3]));
                String revisionNumber = String.valueOf(Integer.parseInt(chunks[4]));
                // A sixth chunk becomes the release number, so "HW.R1.1.2.3.07" gives release "7";
                // with five chunks it stays null.
                String releaseNumber = chunks.length == 6 ? String.valueOf(Integer.parseInt(chunks[5])) : null;
                return new Builder(hardwareType, hardwareREvision)
                        .majorNumber(majorNumber)
                        .minorNumber(minorNumber)
                        .revisionNumber(revisionNumber)
                        .releaseNumber(releaseNumber)
                        .build();
            } catch (NumberFormatException e) {
                Timber.e(e, "firmware %s is not correct!", e);
            }
        } else {
            Timber.e("Firmware %s is not correct!", firmware);
        }

        return FirmwareInfo.NOT_VALID;
    }

    public final String getHardwareVariant() {
        return this.hardwareVariant;
    }

    public final String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public final String getRawSoftwareInfo() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(softwareMajorNumber);
        stringBuilder.append(".");
        stringBuilder.append(softwareMinorNumber);
        stringBuilder.append(".");
        stringBuilder.append(softwareRevisionNumber);
        if (releaseNumber != null) {
            stringBuilder.append(".").append(releaseNumber);
        }

        return stringBuilder.toString();
    }


    /**
     * Because softwareVersion is never empty once built, in practice this depends on the hardware
     * variant being present and non-empty.
     */
    public final boolean isValid() {
        return this.hardwareVariant != null && this.softwareVersion != null && this.hardwareVariant.length() > 0 && this.softwareVersion.length() > 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "->[hardwareVariant=" + this.hardwareVariant + ",hardwareRevision=" + this.hardwareRevision + " softwareFullInfo=" + getRawSoftwareInfo() + "]";
    }

    /**
     * The hardware fields are fixed at construction; the software numbers are set by chained
     * calls, and any that are not set stay null.
     */
    static class Builder {
        private final String hardwareVariant;
        private final String hardwareRevision;
        private String majorNumber;
        private String minorNumber;
        private String revisionNumber;
        private String releaseNumber;

        public Builder(String hardwareVariant, String hardwareRevision) {
            this.hardwareVariant = hardwareVariant;
            this.hardwareRevision = hardwareRevision;
        }

        public Builder majorNumber(String majorNumber) {
            this.majorNumber = majorNumber;
            return this;
        }

        public Builder minorNumber(String minorNumber) {
            this.minorNumber = minorNumber;
            return this;
        }

        public Builder revisionNumber(String revisionNumber) {
            this.revisionNumber = revisionNumber;
            return this;
        }

        public Builder releaseNumber(String releaseNumber) {
            this.releaseNumber = releaseNumber;
            return this;
        }


        public FirmwareInfo build() {
            return new FirmwareInfo(this);
        }

    }
}
