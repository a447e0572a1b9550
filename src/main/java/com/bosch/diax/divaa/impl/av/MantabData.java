/*
 * Reads text entries from a brand-specific resource named <brand>_mantab.daxc next to this class.
 * The constructor copies the resource into a file in the temp directory, opens it with
 * ZaldavexReader and builds a decryptor from its metadata. getText then looks up an entry by
 * index, decrypts it, Snappy-uncompresses it and decodes it as UTF-8. Through SneakyThrows the
 * constructor lets IOException escape without declaring it.
 */
package com.bosch.diax.divaa.impl.av;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

import lombok.SneakyThrows;

import org.iq80.snappy.Snappy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zaldavex.impl.MetaData;
import org.zaldavex.impl.ZaldavexReader;
import org.zaldavex.xrypt.BlobCryptException;
import org.zaldavex.xrypt.BlobDecryptor2;
import org.zaldavex.xrypt.SddbTextBlobDecryptor;

public class MantabData {

    /**
     * Decryption buffer reused across getText calls and only grown when an entry is larger, so
     * concurrent calls would share it.
     */
    private byte[] buffer;

    private Logger logger = LoggerFactory.getLogger(MantabData.class);
    private ZaldavexReader reader;
    private BlobDecryptor2 decryptor;

    @SneakyThrows
    public MantabData(final String brand) {

        // The brand is lowercased, so VW and vw load the same resource.
        final String mantabFileName = brand.toLowerCase() + "_mantab.daxc";

        InputStream is = null;

        try {
            is = getClass().getResourceAsStream(mantabFileName);
            if (is != null) {
                // This temp file is created only to learn the system temp directory and is deleted
                // at once.
                final File systemTmpFile = File.createTempFile("mantab", ".dat");
                final File tmpDir = systemTmpFile.getParentFile();
                systemTmpFile.delete();

                logger.isDebugEnabled();

                // Named from brand.hashCode(), so the same brand always maps to the same path; a
                // leftover file is deleted and replaced by a fresh copy.
                final File tmpFile = new File(tmpDir, brand.hashCode() + ".tmp");

                if (tmpFile.exists()) {
                    tmpFile.delete();
                    logger.isDebugEnabled();
                }
                copyStream(is, tmpFile);

                reader = new ZaldavexReader(tmpFile);
                final MetaData metaData = reader.getMetaData();

                try {
                    decryptor = SddbTextBlobDecryptor.createDecryptor(metaData);
                } catch (BlobCryptException e) {
                    // The decryptor failure is kept as the cause of the IOException.
                    final IOException t = new IOException("Cannot access file " + mantabFileName);
                    t.initCause(e);
                    throw t;
                }

            } else {
                // A missing resource fails construction rather than leaving the reader null.
                throw new IOException("Mantab file not found: " + mantabFileName);
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    @SneakyThrows
    private void copyStream(final InputStream is, final File toFile) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(toFile);
            // The copied file is kept for the reader and removed when the virtual machine exits.
            if (toFile.exists()) {
                toFile.deleteOnExit();
                logger.isDebugEnabled();
            }

            final byte[] buffer = new byte[1024];

            // Copies in 1024-byte chunks until read reports no more data.
            int size = is.read(buffer);
            while (size > 0) {
                os.write(buffer, 0, size);
                size = is.read(buffer);
            }

        } finally {
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    public final String getText(final String hexIndex) {
        final long longIndex;
        // Only lower-case hex digits are parsed as a number ("1a" gives 26); any other string,
        // including upper-case hex such as 1A, uses its String.hashCode as the index.
        if (hexIndex.matches("[0-9a-f]*")) {
            longIndex = new BigInteger(hexIndex.replace("0x", ""), 16).longValue();
        } else {
            longIndex = hexIndex.hashCode();
        }

        try {
            final byte[] input = reader.get(longIndex);

            if (input != null) {

                // The buffer is grown to at least the encrypted length when too small, otherwise
                // reused.
                if (buffer == null || buffer.length < input.length) {
                    buffer = new byte[input.length];
                }

                final int bytes = decryptor.decrypt(input, buffer);

                // Only the first bytes entries of the buffer belong to this entry; beyond that it
                // may hold data from an earlier, longer one.
                final byte[] result = Snappy.uncompress(buffer, 0, bytes);
                return new String(result, 0, result.length, "UTF-8");

            } else {
                // A missing entry returns null, as do the read and decrypt failures below, so
                // callers cannot tell these cases apart.
                return null;
            }

        } catch (IOException e) {
            if (logger.isErrorEnabled()) {
                logger.error("Exception while retrieving the mantab data", e);
            }
            return null;
        } catch (BlobCryptException e) {
            if (logger.isErrorEnabled()) {
                logger.error("Exception while retrieving the mantab data", e);
            }
            return null;
        }
    }

}
