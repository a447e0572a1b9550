/*
 * Reads framed, sealed blocks from an underlying stream and hands out their plaintext one byte at
 * a time. When the buffer is empty, read() pulls a two-byte length header and then the whole
 * block. It opens the block with the key store's key and the current receive nonce, and fills the
 * buffer with the result. The read that empties the buffer advances the nonce and clears the
 * buffer, so the next read starts a new block. A static flag shared by every instance picks one of
 * two opening schemes; the constructor resets it and enableDecryption sets it.
 */
package com.bosch.diax.pdu.vci.leopard.secure;

import com.bosch.diax.divaa.base.ByteArray;
import com.iwebpp.crypto.TweetNaclFast;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecuredInputStream extends InputStream {
    // ----------------------------------------------------
    // Constants
    // ----------------------------------------------------
    private static final Logger logger = LoggerFactory.getLogger(SecuredInputStream.class);

    // Statics
    private static volatile boolean decryptionEnabled = false;

    // ----------------------------------------------------
    // Attributes
    // ----------------------------------------------------
    private InputStream source;

    /**
     * Supplies spareKeyOne as the key and spareKeyFour as the receive nonce; the nonce is read
     * again for every block and written back after each one, so its state lives in the key store.
     */
    private KeyStore keyStore;

    private TweetNaclFast.SecretBox secretBox;
    private XSalsa20Engine cipher;

    /**
     * Plaintext of the current block; it is empty exactly when the next read() must fetch a new
     * block from the source.
     */
    private ByteArray buffer;

    private int position;

    // ----------------------------------------------------
    // Constructor
    // ----------------------------------------------------
    public SecuredInputStream(final InputStream source, final KeyStore keyStore) {
        this.source = source;
        this.keyStore = keyStore;
        decryptionEnabled = false;

        // The box is built with the nonce as it is now, but read() sets the nonce again before
        // each use, so later advances are still picked up.
        secretBox = new TweetNaclFast.SecretBox(keyStore.getSpareKeyOne(), keyStore.getSpareKeyFour());
        cipher = new XSalsa20Engine();
        buffer = new ByteArray(512);
        // Passing false clears the buffer without advancing the nonce, so the first block is
        // opened with the nonce as it stands in the key store.
        startNextBlock(false);

    }

    // ------------------------------------------------------------------------------------------------------
    // InputStream Method-Overrides
    // ------------------------------------------------------------------------------------------------------
    @Override
    public int read() throws IOException {

        SecuredInputStream.logger.trace("SecuredInputStream:read()");

        if (buffer.length == 0) {

            // Get incoming block length
            int headerByte1 = -1;
            int headerByte2 = -1;
            // End of stream before or inside the header is reported as -1 rather than as an error,
            // so a source that closes between blocks ends this stream normally.
            if ((headerByte1 = source.read()) == -1 ||
                    (headerByte2 = source.read()) == -1) {
                return -1;
            }
            // Only the low four bits of the first byte count, so lengths run from 0 to 4095. For
            // example, header bytes 0x81 0x20 give (0x1 << 8) + 0x20 = 288.
            final int blockLength = ((((byte)headerByte1) & (byte)0x0F) << 8) + (headerByte2 & 0xFF);

            // Read next block of bytes
            // NOTE: This prevents us in the current implementation to support non-blocking reads!!!
            final byte[] block = new byte[blockLength];
            int offset = 0;
            // Loops because one source.read may return fewer bytes than asked for; it blocks until
            // the whole block is in, and a stream that ends mid-block is an error rather than a
            // short block.
            while (offset < blockLength) {
                final int count = source.read(block, offset, blockLength - offset);
                if (count == -1) {
                    throw new IOException("Wrong data length for incoming stream");
                }
                offset += count;
            }
            if(logger.isDebugEnabled()) {
                Object[] header = {headerByte1, headerByte2};
                new ByteArray(block);
            }
            // decrypt
            logger.trace("isDecryption480: {}", decryptionEnabled);
            final byte[] dataOpen;
            if(decryptionEnabled) {
                // #######################################################
                // Open Secured Block
                // #######################################################
                // the first byte of the block carries the mac

                final byte mac = block[0];
                final KeyParameter keyParameter = new KeyParameter(keyStore.getSpareKeyOne());
                final ParametersWithIV params = new ParametersWithIV(keyParameter, keyStore.getSpareKeyFour());
                // Reinitialised for every block with the current nonce as IV, so each block's
                // keystream starts fresh and blocks must be read in the order the sender produced
                // them.
                cipher.init(false, params);
                final byte[] cipherBlock = block;
                // decrypt block
                final byte[] decryptBlock = new byte[blockLength - 1];
                cipher.processBytes(cipherBlock, 1, blockLength - 1 , decryptBlock, 0);
                secretBox.setNonce(keyStore.getSpareKeyFour());
                // The check re-seals the decrypted bytes with the same key and nonce and compares
                // only the first byte of that output with the received byte; a mismatch throws
                // before buffer or nonce change.
                final byte[] calculatedMac = secretBox.box(decryptBlock);
                if (mac != calculatedMac[0]) {
                    // throw exception
                    throw new IOException("Failed to decrypt incoming message due to invalid mac");
                }
                // decrypted
                dataOpen = decryptBlock;
            } else {
                secretBox.setNonce(keyStore.getSpareKeyFour());
                // In this mode the whole block is a secretbox, opened with the same key and the
                // current nonce.
                dataOpen = secretBox.open(block);
            }

            // package not null
            if (dataOpen == null) {
                throw new IOException("Decrypted message is null");
            }
            // decrypted data not to short
            if (dataOpen.length == 0) {
                throw new IOException("Decrypted message is empty");
            }
            // Transfer decrypted data to the internal buffer
            buffer.appendBytes(dataOpen);
            position = 0;

            logger.isDebugEnabled();
        }

        final int recv = buffer.byteAt(position++);
        if (position >= buffer.length) {
            // The nonce advances only once the last byte has been handed out, which keeps it in
            // step with the sender's per-block counter; a caller that stops partway through a
            // block leaves the nonce on that block.
            startNextBlock(true);
        }
        return recv;
    }

    @Override
    public void close() throws IOException {
        logger.info("Closing SecuredInputStream");
        // Closes only the source; the key store keeps the nonce reached so far.
        source.close();
    }

    // ------------------------------------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------------------------------------
    private void startNextBlock(boolean increaseNounce) {

        // Increase nonce if packet was successfully decrypted
        if(increaseNounce) {
            // increment_nonce changes the array in place; storing it back as a new ByteArray makes
            // the key store hold the advanced nonce for the next block.
            final byte[] nonce = keyStore.getSpareKeyFour();
            TweetNaclFast.increment_nonce(nonce);
            keyStore.spareKeyFour = nonce != null ? new ByteArray(nonce) : null;
        }

        // Reset read buffer
        buffer.clear();
        position = 0;
    }

    public static void enableDecryption() {
        // Affects every instance, including ones already reading, from their next block on; a
        // later constructor call switches it back off.
        decryptionEnabled = true;
    }
}
