/*
 * Tests VciConnection against an in-memory fake VCI. The fake's output stream collects each line
 * ending in '\r' into sent and answers it with the next queued line through a pipe that the
 * connection reads from. Each test queues answers, connects with a firmware version, writes, and
 * checks what went out and what came back; tearDown disconnects whichever connection was built.
 * The last test writes a block with SecuredOutputStream and reads it back through
 * SecuredInputStream fed at most five bytes per read.
 */
package com.bosch.diax.pdu.vci.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.driver.VciDriverConnection;
import com.bosch.diax.pdu.vci.leopard.secure.KeyStore;
import com.bosch.diax.pdu.vci.leopard.secure.SecuredInputStream;
import com.bosch.diax.pdu.vci.leopard.secure.SecuredOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.junit.After;
import org.junit.Test;

/**
 * Text framing of the VCI link: commands go out as "[checksum ]CHANNEL DATA\r", answers come back
 * as lines that the reader routes to the ACK queue or to the queue of the answering ECU.
 */
public class VciConnectionFramingTest {

    /** A VCI that answers every command line with the next of the given lines. */
    private static final class FakeVci implements VciDriverConnection {
        /**
         * Each line the connection wrote, without its closing '\r', in the order written.
         */
        final List<String> sent = new ArrayList<>();
        /**
         * Taken first-in-first-out, one per sent line; once it is empty, further lines get no
         * answer.
         */
        final List<String> answers = new ArrayList<>();
        /**
         * The connection reads the answers from this pipe, which buffers up to 4096 bytes.
         */
        private final PipedInputStream in = new PipedInputStream(4096);
        private PipedOutputStream toPhone;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();
        private final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // Bytes collect in line until '\r', so a command is recorded and answered only
                // once it is complete.
                if (b == '\r') {
                    sent.add(new String(line.toByteArray(), StandardCharsets.UTF_8));
                    line.reset();
                    if (!answers.isEmpty()) {
                        // The answer is written on the thread that wrote the command, before that
                        // write call returns.
                        toPhone.write((answers.remove(0) + "\r").getBytes(StandardCharsets.UTF_8));
                        toPhone.flush();
                    }
                } else {
                    line.write(b);
                }
            }
        };

        @Override
        public void connect() throws VciException {
            try {
                // toPhone stays null until connect, so a line that has an answer waiting would
                // fail before then.
                toPhone = new PipedOutputStream(in);
            } catch (IOException e) {
                throw new VciException("pipe", e);
            }
        }

        @Override
        public void disconnect() {
        }

        @Override
        public InputStream getInputStream() {
            return in;
        }

        @Override
        public OutputStream getOutputStream() {
            return out;
        }
    }

    private final FakeVci vci = new FakeVci();
    private VciConnection connection;

    /**
     * Stores the connection in the field so tearDown disconnects it. By these tests, 0x40700 gets
     * the checksum prefix and 0x40800 does not.
     */
    private VciConnection connect(int firmwareVersion) throws VciException {
        LeopardVciConfig config = new LeopardVciConfig();
        config.firmwareVersion = firmwareVersion;
        connection = new VciConnection(vci, config, null, state -> { });
        connection.connect();
        return connection;
    }

    @After
    public void tearDown() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Test
    public void olderFirmwareGetsChecksumInFrontOfChannelAndData() throws Exception {
        vci.answers.add("W1 ACK 0");
        QueueEntry ack = connect(0x40700).write(Channel.W1, "SEC");
        // 'W'+'1'+' '+'S'+'E'+'C' = 0x183, the low byte 0x83 leads the line
        assertEquals("83 W1 SEC", vci.sent.get(0));
        assertEquals("ACK", ack.messageType);
        assertEquals(0, ack.flags);
    }

    @Test
    public void newerFirmwareTakesCommandsWithoutChecksum() throws Exception {
        vci.answers.add("C1 ACK 0");
        connect(0x40800).write(Channel.C1, "SEC");
        assertEquals("C1 SEC", vci.sent.get(0));
    }

    @Test
    public void answerOfAnEcuIsRoutedToItsQueue() throws Exception {
        vci.answers.add("C1 RSP 7E8 06 41 00 BE 3F A8 13");
        connect(0x40800);
        // The queue for ECU 0x7E8 is registered before the command goes out, so the RSP line has
        // somewhere to be routed.
        connection.setEcuId(Channel.C1, 0x7E8, new PriorityBlockingQueue<QueueEntry>());
        // Writes straight to the fake's output stream, not through the connection, only to release
        // the queued RSP line; the connection's reader then parses it.
        vci.getOutputStream().write("C1 SND 7DF 02 01 00\r".getBytes(StandardCharsets.UTF_8));
        // Waits for the entry on C1 for address 0x7E8, with 2000 as the timeout argument.
        QueueEntry rsp = connection.read(Channel.C1, 0x7E8, 2000);
        assertEquals(0x7E8, rsp.address);
        // data holds the seven bytes after the address, "06 41 00 BE 3F A8 13", so index 1 is
        // 0x41.
        assertEquals(Integer.valueOf(0x41), rsp.data.get(1));
        assertEquals(7, rsp.data.size());
    }

    @Test
    public void canBusErrorInTheAckFailsTheWrite() throws Exception {
        // A non-zero number after ACK, here 5, makes write throw a VciException caused by a
        // CanBusException.
        vci.answers.add("C1 ACK 5");
        try {
            connect(0x40800).write(Channel.C1, "SEC");
            fail("bus error not reported");
        } catch (VciException e) {
            assertTrue(e.getCause() instanceof CanBusException);
        }
    }

    @Test
    public void securedBlockArrivingInPiecesIsReadWhole() throws Exception {
        // the session keys that the handshake sets: a zero key, and zero nonces for both directions
        KeyStore keys = new KeyStore(null, null, null, null, null);
        for (String name : new String[] {"spareKeyOne", "spareKeyTwo", "spareKeyFour"}) {
            // These KeyStore fields are private, so the test sets them by reflection: spareKeyOne
            // gets 32 bytes, the other two 24.
            Field field = KeyStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(keys, new ByteArray(new byte[name.equals("spareKeyOne") ? 32 : 24]));
        }
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        SecuredOutputStream out = new SecuredOutputStream(wire, keys);
        out.write("ATZ".getBytes(StandardCharsets.US_ASCII));
        // The flush puts the finished block into wire.
        out.flush();
        // Bluetooth hands the block over a few bytes at a time
        InputStream chunked = new ByteArrayInputStream(wire.toByteArray()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Each bulk read returns at most 5 bytes, so the reader has to join several reads
                // into one block.
                return super.read(b, off, Math.min(len, 5));
            }
        };
        SecuredInputStream in = new SecuredInputStream(chunked, keys);
        // Reads one byte at a time; all three come from the one block.
        assertEquals('A', in.read());
        assertEquals('T', in.read());
        assertEquals('Z', in.read());
    }
}
