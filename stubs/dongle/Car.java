// Stand-in for a car's engine control unit on the OBD-II CAN bus (11 bit, 500 kBit/s, answering on
// 0x7E8), a device that can't be had here: it answers the generic OBD-II services of SAE J1979 /
// ISO 15031-5 (01 current data, 03/07/0A stored, pending and permanent DTCs, 04 clear DTCs,
// 09 vehicle information) from the values a run gives it; a value left null is a PID the car does
// not support. The dongle stand-in (Dongle) carries the requests to it and its answers back.
package dongle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Car {
    /** Engine speed, 1/min; 0 or null with the ignition off. */
    public volatile Double rpm = 800.0;
    /** Vehicle speed, km/h. */
    public volatile Integer speed = 0;
    /** Engine coolant temperature, °C. */
    public volatile Integer coolant = 85;
    /** Fuel tank level, %. */
    public volatile Double fuelLevel;
    /** Control module voltage, V. */
    public volatile Double voltage;
    /** Odometer, km (PID A6, 0.1 km steps). */
    public volatile Double mileage;
    /** Distance since the DTCs were cleared, km. */
    public volatile Integer distanceSinceClear;
    /** The VIN (mode 09 info type 02); null for a car that gives none. */
    public volatile String vin;
    /** The engine control unit's calibration id (mode 09 info type 04, up to 16 characters); null for none. */
    public volatile String calibrationId = "0261S12345";
    /** Stored, pending and permanent DTCs, e.g. "P0420". */
    public final List<String> storedDtcs = new CopyOnWriteArrayList<>();
    public final List<String> pendingDtcs = new CopyOnWriteArrayList<>();
    public final List<String> permanentDtcs = new CopyOnWriteArrayList<>();

    /** The CAN id the engine control unit answers on. */
    public int responseId() {
        return 0x7E8;
    }

    /** Whether a request sent with the given CAN id reaches this unit (functional 0x7DF or its own 0x7E0). */
    public boolean listensTo(int requestId) {
        return requestId == 0x7DF || requestId == 0x7E0;
    }

    /**
     * @return the unit's answer to a service request, or null where it stays silent (a mode 01 or
     *     09 item it doesn't support, asked functionally)
     */
    public byte[] answer(byte[] request) {
        int sid = request[0] & 0xFF;
        switch (sid) {
            case 0x01:
                return currentData(request);
            case 0x03:
                return dtcs(0x43, storedDtcs);
            case 0x07:
                return dtcs(0x47, pendingDtcs);
            case 0x0A:
                return dtcs(0x4A, permanentDtcs);
            case 0x04:
                storedDtcs.clear();
                pendingDtcs.clear();
                distanceSinceClear = distanceSinceClear == null ? null : 0;
                return new byte[] {0x44};
            case 0x09:
                return vehicleInformation(request);
            default:
                return new byte[] {0x7F, (byte) sid, 0x11};
        }
    }

    private byte[] currentData(byte[] request) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < request.length; i++) {
            int pid = request[i] & 0xFF;
            int[] value = pid % 0x20 == 0 ? supportBits(pid, this::pidValue) : pidValue(pid);
            if (value != null) {
                out.write(pid);
                for (int b : value) {
                    out.write(b);
                }
            }
        }
        return out.size() == 0 ? null : prepend(0x41, out.toByteArray());
    }

    /** The data bytes of a mode 01 PID from the car's values, or null if not supported. */
    protected int[] pidValue(int pid) {
        Double rpm = this.rpm;
        Integer speed = this.speed;
        Integer coolant = this.coolant;
        Double fuelLevel = this.fuelLevel;
        Double voltage = this.voltage;
        Integer distanceSinceClear = this.distanceSinceClear;
        Double mileage = this.mileage;
        switch (pid) {
            case 0x01:
                // The three bytes after the MIL and DTC count byte are fixed here; a real engine
                // control unit reports its monitors' current state in them.
                return new int[] {(storedDtcs.isEmpty() ? 0 : 0x80) | Math.min(storedDtcs.size(), 0x7F), 0x07, 0x65, 0x00};
            case 0x05:
                return coolant == null ? null : new int[] {coolant + 40};
            case 0x0C:
                return rpm == null ? null : word((int) Math.round(rpm * 4));
            case 0x0D:
                return speed == null ? null : new int[] {speed};
            case 0x2F:
                return fuelLevel == null ? null : new int[] {(int) Math.round(fuelLevel * 255 / 100)};
            case 0x31:
                return distanceSinceClear == null ? null : word(distanceSinceClear);
            case 0x42:
                return voltage == null ? null : word((int) Math.round(voltage * 1000));
            case 0xA6:
                return mileage == null ? null : dword(Math.round(mileage * 10));
            default:
                return null;
        }
    }

    private byte[] vehicleInformation(byte[] request) {
        int infoType = request.length > 1 ? request[1] & 0xFF : 0;
        if (infoType % 0x20 == 0) {
            int[] bits = supportBits(infoType, this::infoTypeValue);
            return bits == null ? null : prepend(0x49, infoType, bits);
        }
        byte[] value = infoTypeValue(infoType) == null ? null : infoTypeBytes(infoType);
        return value == null ? null : prepend(0x49, infoType, toInts(value));
    }

    /** Whether the car gives a mode 09 info type (a non-null marker), for the support bits. */
    private int[] infoTypeValue(int infoType) {
        return infoTypeBytes(infoType) == null ? null : new int[0];
    }

    /** The data of a mode 09 info type after its item count, or null if not supported. */
    protected byte[] infoTypeBytes(int infoType) {
        String text = infoType == 0x02 ? vin : infoType == 0x04 ? calibrationId : null;
        if (text == null) {
            return null;
        }
        // one item: the VIN's 17 characters, a calibration id padded with zeros to 16
        byte[] chars = text.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[1 + (infoType == 0x04 ? 16 : chars.length)];
        out[0] = 1;
        System.arraycopy(chars, 0, out, 1, chars.length);
        return out;
    }

    private interface Items {
        int[] value(int item);
    }

    /** The 4 support bytes of range base+1..base+0x20; the last bit tells the next range is asked for. */
    private static int[] supportBits(int base, Items items) {
        long bits = 0;
        boolean any = false;
        for (int item = base + 1; item <= base + 0x20; item++) {
            boolean supported = item % 0x20 == 0 ? item < 0x100 && supportBits(item, items) != null : items.value(item) != null;
            if (supported) {
                bits |= 1L << (base + 0x20 - item);
                any = true;
            }
        }
        if (!any && base > 0) {
            return null;
        }
        return new int[] {(int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF};
    }

    private static byte[] dtcs(int sid, List<String> codes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sid);
        out.write(codes.size());
        for (String code : codes) {
            int value = ("PCBU".indexOf(code.charAt(0)) << 14) | Integer.parseInt(code.substring(1), 16);
            out.write(value >> 8);
            out.write(value & 0xFF);
        }
        return out.toByteArray();
    }

    private static int[] word(int value) {
        return new int[] {(value >> 8) & 0xFF, value & 0xFF};
    }

    private static int[] dword(long value) {
        return new int[] {(int) (value >> 24) & 0xFF, (int) (value >> 16) & 0xFF, (int) (value >> 8) & 0xFF, (int) value & 0xFF};
    }

    private static int[] toInts(byte[] bytes) {
        int[] out = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[i] & 0xFF;
        }
        return out;
    }

    private static byte[] prepend(int first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = (byte) first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static byte[] prepend(int sid, int item, int[] data) {
        byte[] out = new byte[data.length + 2];
        out[0] = (byte) sid;
        out[1] = (byte) item;
        for (int i = 0; i < data.length; i++) {
            out[i + 2] = (byte) data[i];
        }
        return out;
    }
}
