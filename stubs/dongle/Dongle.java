// Stand-in for the OBD Bluetooth dongle (a device, not rebuilt), at the byte stream of its serial
// port: it answers as the device does, as the diagnostics engine's VCI driver expects it
// (com.bosch.diax.pdu.vci.leopard): the secured connection's handshake with its own key pair (its
// 136-byte certificate, the pairing certificate the backend signed for its MAC and PIN, nonces
// signed both ways) and then secretbox frames both ways; inside them the Leopard text lines ending
// in CR: "W1 DBG n" identity values, ACK for commands, and on a CAN channel the OBD-II bus of one
// car (Car): configured by SET/MSET, opened by CON 1, each "REQ n bytes" sent to the car and its
// answer handed back as ISO-TP frames, one "Cn RSP id bytes" line each. Lines may carry the
// checksum prefix of older firmware. "W1 UPD 1" puts it in firmware update mode: its boot loader
// takes a firmware partition on the next, bare connection (bootLoader) and then runs it.
package dongle;

import com.iwebpp.crypto.TweetNaclFast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bouncycastle.jcajce.provider.digest.Blake2b;

public class Dongle {
    private static final byte[] GREETING = "hello_do".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The car at the dongle's OBD plug. */
    public final Car car;
    private final byte[] mac;
    private final byte[] passKey;
    private final byte[] publicKey = new byte[32];
    private final byte[] secretKey = new byte[64];

    /** Identity: hardware id (variant, revision), firmware version, serial and name, supply voltage. */
    public volatile int[] hardwareId = {7, 2};
    public volatile int[] firmware = {4, 9, 3};
    public volatile String serialNumber = "4711";
    public volatile String name;
    public volatile double supplyVoltage = 12.6;
    /** Firmware update mode ("W1 UPD 1"): the next connection is served by the boot loader; the partition it runs from. */
    private volatile boolean updateMode;
    private volatile int activePartition;

    /**
     * @param mac the dongle's Bluetooth MAC, "00:1A:7D:DA:71:13"
     * @param pin the PIN printed on the dongle (8 digits)
     */
    public Dongle(String mac, String pin, String name, Car car) {
        this.car = car;
        this.name = name;
        this.mac = macBytes(mac);
        this.passKey = pin.getBytes(StandardCharsets.US_ASCII);
        TweetNaclFast.crypto_sign_keypair(publicKey, secretKey, false);
    }

    public static byte[] macBytes(String mac) {
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) Integer.parseInt(mac.substring(3 * i, 3 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The key pair a pairing certificate for this dongle is signed with: seeded by the SHA-256 of the
     * dongle's MAC bytes and its pass key (the PIN's digits), which the backend knows too.
     *
     * @return {public key, secret key}
     */
    public static byte[][] pairingAuthority(byte[] mac, byte[] passKey) {
        byte[] seed = sha256(mac, passKey);
        byte[] pk = new byte[32];
        byte[] sk = new byte[64];
        System.arraycopy(seed, 0, sk, 0, 32);
        TweetNaclFast.crypto_sign_keypair(pk, sk, true);
        return new byte[][] {pk, sk};
    }

    /** @return the answer to a W1 command other than DBG (SEC, SLP, UPD ...): acknowledged */
    protected String onW1(String[] tokens) {
        return "W1 ACK 0\r";
    }

    /**
     * Serves one connection of the phone until either side closes it.
     */
    public void serve(InputStream fromPhone, OutputStream toPhone) {
        try {
            if (updateMode) {
                bootLoader(new DataInputStream(fromPhone), toPhone);
                return;
            }
            new Session(new DataInputStream(fromPhone), toPhone).run();
        } catch (IOException | RuntimeException e) {
            // the phone went away or broke the protocol: the dongle drops the connection
        }
    }

    private final class Session {
        private final DataInputStream in;
        private final OutputStream out;
        private byte[] sessionKey;
        private byte[] rxNonce;
        private byte[] txNonce;
        private final Map<String, Map<Integer, Integer>> comParams = new HashMap<>();
        private final Map<String, Boolean> connected = new HashMap<>();

        Session(DataInputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        void run() throws IOException {
            if (!handshake()) {
                return;
            }
            StringBuilder line = new StringBuilder();
            while (true) {
                for (byte b : readFrame()) {
                    if (b == '\r') {
                        String answer = handle(line.toString().trim());
                        line.setLength(0);
                        if (answer != null) {
                            writeFrame(answer.getBytes(StandardCharsets.US_ASCII));
                        }
                    } else {
                        line.append((char) b);
                    }
                }
            }
        }

        private boolean handshake() throws IOException {
            byte[] greeting = new byte[GREETING.length];
            in.readFully(greeting);
            if (!Arrays.equals(greeting, GREETING)) {
                return false;
            }
            // certificate: nonce, public key, and its signature of both sealed with the pass key
            byte[] nonce = random(24);
            byte[] signed = new TweetNaclFast.Signature(null, secretKey).sign(concat(nonce, publicKey));
            byte[] sealed = new TweetNaclFast.SecretBox(sha256(mac, passKey), nonce).box(Arrays.copyOf(signed, 64));
            write(concat(new byte[] {-1, -1}, nonce, publicKey, sealed));

            byte[] pairingCertificate = new byte[96];
            in.readFully(pairingCertificate);
            byte[] phoneNonce = new byte[12];
            in.readFully(phoneNonce);
            byte[] appPublicKey = new TweetNaclFast.Signature(pairingAuthority(mac, passKey)[0], null).open(pairingCertificate);
            if (appPublicKey == null || appPublicKey.length != 32) {
                return false;   // not paired with this dongle's PIN: drop the connection
            }
            byte[] dongleNonce = random(12);
            byte[] nonceSignature = new TweetNaclFast.Signature(null, secretKey).sign(concat(dongleNonce, phoneNonce));
            write(concat(dongleNonce, Arrays.copyOf(nonceSignature, 64)));

            byte[] phoneSignature = new byte[64];
            in.readFully(phoneSignature);
            if (new TweetNaclFast.Signature(appPublicKey, null).open(concat(phoneSignature, dongleNonce)) == null) {
                return false;
            }
            byte[] shared = new byte[32];
            TweetNaclFast.crypto_scalarmult(shared, TweetNaclFast.crypto_sign_ed25519_sk_to_curve25519(secretKey),
                    TweetNaclFast.crypto_sign_ed25519_pk_to_curve25519(appPublicKey));
            sessionKey = new Blake2b.Blake2b256().digest(concat(shared, publicKey, appPublicKey));
            rxNonce = concat(phoneNonce, dongleNonce);
            txNonce = concat(dongleNonce, phoneNonce);
            return true;
        }

        private byte[] readFrame() throws IOException {
            int length = ((in.readUnsignedByte() & 0x0F) << 8) | in.readUnsignedByte();
            byte[] box = new byte[length];
            in.readFully(box);
            byte[] plain = new TweetNaclFast.SecretBox(sessionKey, rxNonce).open(box);
            TweetNaclFast.increment_nonce(rxNonce);
            if (plain == null) {
                throw new IOException("frame not sealed with the session key");
            }
            return plain;
        }

        private void writeFrame(byte[] plain) throws IOException {
            byte[] box = new TweetNaclFast.SecretBox(sessionKey, txNonce).box(plain);
            TweetNaclFast.increment_nonce(txNonce);
            write(concat(new byte[] {(byte) (0x80 | (box.length >> 8)), (byte) box.length}, box));
        }

        private void write(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        /** @return the answer lines (each ending in CR) to one command line, or null for none */
        private String handle(String line) {
            String[] tokens = line.split(" ");
            if (tokens.length > 1 && !isChannel(tokens[0])) {
                String content = line.substring(tokens[0].length() + 1);
                if (!tokens[0].equalsIgnoreCase(checksum(content))) {
                    return null;
                }
                tokens = content.split(" ");
            }
            if (tokens.length < 2 || !isChannel(tokens[0])) {
                return null;
            }
            String channel = tokens[0];
            String command = tokens[1];
            if ("W1".equals(channel)) {
                updateMode |= "UPD".equals(command) && tokens.length > 2 && "1".equals(tokens[2]);
                return "DBG".equals(command) ? debugValue(Integer.parseInt(tokens[2], 16)) : onW1(tokens);
            }
            StringBuilder answer = new StringBuilder(channel + " ACK 0\r");
            switch (command) {
                case "RST":
                    comParams.remove(channel);
                    connected.remove(channel);
                    break;
                case "SET":
                    params(channel).put(Integer.parseInt(tokens[2], 16), (int) Long.parseLong(tokens[3], 16));
                    break;
                case "MSET":
                    for (String param : line.substring(line.indexOf("MSET") + 4).trim().split(";")) {
                        String[] idValue = param.trim().split(" ");
                        if (idValue.length == 2) {
                            params(channel).put(Integer.parseInt(idValue[0], 16), (int) Long.parseLong(idValue[1], 16));
                        }
                    }
                    break;
                case "CON":
                    connected.put(channel, "1".equals(tokens[2]));
                    break;
                case "REQ":
                    answer.append(request(channel, tokens));
                    break;
                default:   // CLR, STP and the others the bus needs no action for
                    break;
            }
            return answer.toString();
        }

        private String debugValue(int code) {
            String value;
            switch (code) {
                case 0x01:
                    value = join(hardwareId, "%d");
                    break;
                case 0x02:
                    value = join(firmware, "%X");
                    break;
                case 0x05:
                    int[] reversed = new int[6];
                    for (int i = 0; i < 6; i++) {
                        reversed[i] = mac[5 - i] & 0xFF;
                    }
                    value = join(reversed, "%02X");
                    break;
                case 0x07:
                    value = serialNumber;
                    break;
                case 0x08:
                    value = name;
                    break;
                case 0x09:
                    value = String.format(Locale.US, "%.1f", supplyVoltage);
                    break;
                case 0x0A:
                    value = car.rpm != null && car.rpm > 0 ? "1" : "0";
                    break;
                case 0x0B:
                case 0x10:
                    value = "0";
                    break;
                default:
                    return "W1 ACK 1\r";
            }
            return String.format("W1 DBG %X %s\r", code, value);
        }

        /**
         * A request on the CAN bus: sent with the configured request id, at the configured bit rate
         * and identifier length; the car answers when these match its bus.
         */
        private String request(String channel, String[] tokens) {
            Map<Integer, Integer> params = params(channel);
            int length = Integer.parseInt(tokens[2], 16);
            byte[] request = new byte[length];
            for (int i = 0; i < length; i++) {
                request[i] = (byte) Integer.parseInt(tokens[3 + i], 16);
            }
            boolean onCarBus = Boolean.TRUE.equals(connected.get(channel))
                    && params.getOrDefault(0x21, 500000) == 500000      // CP_Baudrate
                    && params.getOrDefault(0x02, 1) % 2 == 1            // CP_CanOperationMode: an 11 bit mode
                    && car.listensTo(params.getOrDefault(0x22, 0x7E0)); // CP_CanPhysReqId
            byte[] response = onCarBus ? car.answer(request) : null;
            StringBuilder lines = new StringBuilder();
            if (response != null) {
                for (byte[] frame : isoTpFrames(response)) {
                    lines.append(String.format("%s RSP %X", channel, car.responseId()));
                    for (byte b : frame) {
                        lines.append(String.format(" %X", b & 0xFF));
                    }
                    lines.append('\r');
                }
            }
            return lines.toString();
        }

        private Map<Integer, Integer> params(String channel) {
            return comParams.computeIfAbsent(channel, c -> new HashMap<>());
        }
    }

    /**
     * The boot loader of firmware update mode, on a bare connection (no secured handshake): it asks
     * for the partition it does not run from ("GET UPD n"), takes that partition's 36-byte slice header
     * (ASCII: name, version, "partition", n, image length) with "ACK SLC", then the image in slices of
     * 416 bytes, each with "ACK SLC" and the last with "ACK UPD", and boots the new partition: its
     * version is the firmware version from then on. A header for another partition gets "ERROR".
     */
    private void bootLoader(DataInputStream in, OutputStream out) throws IOException {
        int partition = 1 - activePartition;
        out.write(("GET UPD " + partition + "\r").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        byte[] header = new byte[36];
        in.readFully(header);
        String[] fields = new String(header, StandardCharsets.US_ASCII).trim().split(" +");
        boolean forPartition = fields.length == 5 && "partition".equals(fields[2]) && String.valueOf(partition).equals(fields[3]);
        out.write((forPartition ? "ACK SLC\r" : "ERROR\r").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        int length = forPartition ? Integer.parseInt(fields[4]) : 0;
        for (int received = 0; received < length; ) {
            int slice = Math.min(416, length - received);
            in.readFully(new byte[slice]);
            received += slice;
            if (received == length) {
                firmware = Arrays.stream(fields[1].split("\\.")).mapToInt(Integer::parseInt).toArray();
                activePartition = partition;
                updateMode = false;
            }
            out.write((received < length ? "ACK SLC\r" : "ACK UPD\r").getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }

    /** ISO 15765-2: a single frame, or a first frame and consecutive frames, 8 bytes each. */
    static byte[][] isoTpFrames(byte[] payload) {
        if (payload.length <= 7) {
            byte[] frame = pad(new byte[8]);
            frame[0] = (byte) payload.length;
            System.arraycopy(payload, 0, frame, 1, payload.length);
            return new byte[][] {frame};
        }
        int count = 1 + (payload.length - 6 + 6) / 7;
        byte[][] frames = new byte[count][];
        frames[0] = new byte[8];
        frames[0][0] = (byte) (0x10 | (payload.length >> 8));
        frames[0][1] = (byte) payload.length;
        System.arraycopy(payload, 0, frames[0], 2, 6);
        // All consecutive frames follow at once; under ISO 15765-2 an engine control unit waits
        // for the tester's flow control frame after the first frame.
        for (int i = 1, at = 6; i < count; i++, at += 7) {
            frames[i] = pad(new byte[8]);
            frames[i][0] = (byte) (0x20 | (i & 0x0F));
            System.arraycopy(payload, at, frames[i], 1, Math.min(7, payload.length - at));
        }
        return frames;
    }

    private static byte[] pad(byte[] frame) {
        Arrays.fill(frame, (byte) 0x55);
        return frame;
    }

    private static boolean isChannel(String token) {
        return token.matches("C[1-3]|K1|W1");
    }

    /** The checksum older firmware puts in front of a line: the byte sum mod 256, two hex digits. */
    private static String checksum(String content) {
        int sum = 0;
        for (byte b : content.getBytes(StandardCharsets.UTF_8)) {
            sum += b & 0xFF;
        }
        return String.format("%02X", sum & 0xFF);
    }

    private static String join(int[] values, String format) {
        StringBuilder out = new StringBuilder();
        for (int value : values) {
            out.append(out.length() == 0 ? "" : " ").append(String.format(format, value));
        }
        return out.toString();
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
