package com.bosch.diax.divaa.obd2.model;

/**
 * This is the base class for the following types of DTCs: (1) 2-Bytes DTC (DTCFormatIdentifier 0x00) (2) Part of DTCAndStatuRecord [DTC 1- 2-Bytes|StatusOfDTC 0x04
 * DTC Status 0x01]} (DTCFormatIdentifier 0x01) (3) Part of DTCAndSeverityRecord [DTCSeverity 0xFF|DTCFunctionUnit 0xFF|DTC (2-Bytes)|StatusOfDTC 0x04 DTC Status
 * 0x01] (DTCFormatIdentifier 0x02) (4) 3-Bytes DTC for UDS network (DTCFormatIdentifier 0x03)Part of DTCSnapshotRecordNumberAndValue [DTC
 * (3-Bytes)|DTCSnapshotRecordNumberOfIdentifiers 0xFF|DTCSnapshotRecordNumber 0xFF] (DTCFormatIdentifier 0x03)
 */
public class Dtc {

    // hexadecimal digits list
    private static final char[] hexDigits =
        {
          '0', '1', '2', '3', '4', '5', '6', '7',
          '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };

    /**
     * A diagnostic trouble code (DTC) displays no matter what type of DTC
     */
    protected int troubleCode;

    /**
     * Constructs a Dtc with the specified trouble code received from ECU response.
     *
     * @param diagnosticTroubleCode The trouble code received from ECU response. The code can be from ReadDTCInformation request or DTC Snapshot Identification
     *                              request.
     */
    public Dtc(int diagnosticTroubleCode) {
        this.troubleCode = diagnosticTroubleCode;
    }

    /**
     * construct a string to represent the DTC
     *
     * @return a string to represent the DTC
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // The top two bits of the low 16 pick the letter, so the result is always 0 to 3 and the
        // default branch is never reached. Example: 0x4123 gives 1, which is 'C'.
        switch ((troubleCode & 0xC000) >> 14) {
            //2 most significant bits as the first caracter

            case 0:
                sb.append('P');
                break;

            case 1:
                sb.append('C');
                break;

            case 2:
                sb.append('B');
                break;

            case 3:
                sb.append('U');
                break;

            default:
                sb.append('?');
        }

        // Only two bits are kept here, so the first digit is always 0 to 3. Example: 0x4123 prints
        // as C0123, and 0x0123 as P0123.
        int firstNibble = (troubleCode & 0x3000) >> 12;
        int secondNibble = (troubleCode & 0x0F00) >> 8;
        int thirdNibble = (troubleCode & 0x00F0) >> 4;
        // Bits above the low 16 never reach the text, so codes differing only there print alike
        // yet compare unequal in equals.
        int forthNibble = troubleCode & 0x000F;

        return sb.append(hexDigits[firstNibble])
            .append(hexDigits[secondNibble])
            .append(hexDigits[thirdNibble])
            .append(hexDigits[forthNibble])
            .toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Dtc)) {
            return false;
        }

        Dtc objDtc = (Dtc) obj;
        // Equality rests on the trouble code alone, so subclasses with the same code but other
        // fields still compare equal, and hashCode follows the same rule.
        return this.troubleCode == objDtc.troubleCode;
    }

    @Override
    public int hashCode() {
        return this.troubleCode;
    }
}
