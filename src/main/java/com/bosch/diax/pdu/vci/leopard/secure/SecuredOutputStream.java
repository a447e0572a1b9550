/*
 * Collects written bytes and, on each flush, seals them into one framed block written to the
 * target stream. flush seals the buffer with the key store's key and current send nonce. When the
 * static flag is set, it keeps an 8-byte prefix and adds an XSalsa20 encryption. It then prepends
 * a two-byte length header, writes and flushes the target, advances the nonce and clears the
 * buffer. The flag is reset by every constructor and set by enableDecryption, and it applies to
 * all instances at once.
 */
package com.bosch.diax.pdu.vci.leopard.secure;

import com.bosch.diax.divaa.base.ByteArray;
import com.iwebpp.crypto.TweetNaclFast;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecuredOutputStream extends OutputStream {
    // ----------------------------------------------------
    // Constants
    // ----------------------------------------------------
    private static final Logger logger = LoggerFactory.getLogger(SecuredOutputStream.class);

    /**
     * Shared by all instances and separate from SecuredInputStream's flag of the same name; here
     * it selects the XSalsa20 frame in flush.
     */
    private static boolean decryptionEnabled = false;

    // ----------------------------------------------------
    // Attributes
    // ----------------------------------------------------
    private OutputStream target;
    /**
     * Supplies spareKeyOne as the key and spareKeyTwo as the send nonce, which flush advances
     * after each block it writes.
     */
    private KeyStore keyStore;

    private TweetNaclFast.SecretBox secretBox;
    private XSalsa20Engine cipher;

    /**
     * Bytes written since the last flush; together they form exactly one block.
     */
    private ByteArray buffer;

    // ----------------------------------------------------
    // Constructor
    // ----------------------------------------------------
    public SecuredOutputStream(final OutputStream target, final KeyStore keyStore) {
        this.target = target;
        this.keyStore = keyStore;
        decryptionEnabled = false;

        secretBox = new TweetNaclFast.SecretBox(keyStore.getSpareKeyOne(), keyStore.getSpareKeyTwo());
        cipher = new XSalsa20Engine();
        buffer = new ByteArray();
        startNextBlock(false);
    }

    // ------------------------------------------------------------------------------------------------------
    // Outputstream Method-Overrides
    // ------------------------------------------------------------------------------------------------------
    @Override
    public void write(final int b) {
        // Nothing reaches the target until flush, so the size of a block is set by how much is
        // written between flushes.
        buffer.appendByte((byte)b);
    }

    @Override
    public void flush() throws IOException {

        // #######################################################
        // Seal Block
        // #######################################################
        secretBox.setNonce(keyStore.getSpareKeyTwo());
        final byte[] plain = new byte[buffer.length];
        System.arraycopy(buffer.bytes, 0, plain, 0, buffer.length);
        // Sealed even when the flag is set, because that mode keeps the first 8 bytes of this
        // output as its frame prefix.
        byte[] msg = secretBox.box(plain);

        // #######################################################
        // Encrypt Block
        // #######################################################
        if(decryptionEnabled) {
            // Frame in this mode: the first 8 bytes of the sealed output followed by the XSalsa20
            // ciphertext of the plain buffer, making it 8 bytes longer than what was written.
            final ByteArray encryptionFrame = new ByteArray(msg, 0, 8);
            final KeyParameter keyParameter = new KeyParameter(keyStore.getSpareKeyOne());
            final ParametersWithIV params = new ParametersWithIV(keyParameter, keyStore.getSpareKeyTwo());
            // Reinitialised per block with the current nonce as IV, matching the per-block reset
            // on the reading side.
            cipher.init(true, params);
            final byte[] temp = new byte[buffer.length];
            cipher.processBytes(buffer.bytes, 0 , buffer.length, temp, 0);
            encryptionFrame.appendBytes(temp);
            msg = new byte[encryptionFrame.length];
            System.arraycopy(encryptionFrame.bytes, 0, msg, 0, encryptionFrame.length);
        }

        // #######################################################
        // Pack Block
        // #######################################################
        final ByteArray data = new ByteArray();
        // The high bit of the first header byte is set, and the length's upper bits go below it;
        // for example, a 300-byte message (0x12C) gives header bytes 0x81 0x2C.
        data.appendByte((byte)(0x80 | ((msg.length >> 8) & 0xFF)));
        data.appendByte((byte)(msg.length & 0xFF));
        data.appendBytes(msg);

        // #######################################################
        // Send Block
        // #######################################################
        logger.isDebugEnabled();

        final byte[] order = new byte[data.length];
        System.arraycopy(data.bytes, 0, order, 0, data.length);
        target.write(order);
        target.flush();
        // Reached only after the target accepted the block, so a failed write leaves nonce and
        // buffer as they were. A flush with nothing buffered still seals and sends a block and
        // advances the nonce.
        startNextBlock(true);
    }

    @Override
    public void close() {
        // Drops any unflushed bytes and leaves the target open; nothing is sent.
        buffer.clear();
    }

    // ------------------------------------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------------------------------------
    private void startNextBlock(boolean increaseNonce) {
        // Increase nonce if packet was successfully sent
        if(increaseNonce) {
            final byte[] nonce = keyStore.getSpareKeyTwo();
            TweetNaclFast.increment_nonce(nonce);
            // Stored back so the next flush, and any other user of the key store, sees the
            // advanced nonce.
            keyStore.spareKeyTwo = nonce != null ? new ByteArray(nonce) : null;
        }

        // Reset write buffer
        buffer.clear();
    }

    public static void enableDecryption() {
        decryptionEnabled = true;
    }

}
