/*
 * Writes text blobs encrypted by BlobConverter2 into a file with ZaldavexWriter and reads them
 * back by their long id with ZaldavexReader, checking stored metadata, an empty file and a blob
 * encrypted under another password. Each test creates its own file in a TemporaryFolder, and every
 * reader is closed in a finally block.
 */
package org.zaldavex.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zaldavex.xrypt.BlobConverter2;
import org.zaldavex.xrypt.BlobCryptException;
import org.zaldavex.xrypt.OurCryptoDefaults;

/**
 * Encrypted blobs written to a Zaldavex file are found again by id and decrypt to what was stored.
 */
public class ZaldavexBlobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writer and reader each build their own converter from the same arguments, so decryption
     * works only through matching settings, not a shared instance.
     */
    private static BlobConverter2 converter() throws BlobCryptException {
        return new BlobConverter2(OurCryptoDefaults.dk(), OurCryptoDefaults.g(77, 8));
    }

    @Test
    public void encryptedBlobsAreReadBackById() throws Exception {
        File file = folder.newFile("texts.zdx");
        BlobConverter2 writerConverter = converter();
        // Two metadata entries; entry 1, the single byte 3, is read back below.
        ZaldavexWriter writer = new ZaldavexWriter(file, new MetaData(new byte[][] {{1, 2}, {3}}));
        String[] texts = {"engine speed", "coolant temperature", "Öltemperatur"};
        // added out of order: the writer sorts the index for the reader's binary search
        long[] ids = {42, 7, 1000};
        for (int i = 0; i < texts.length; i++) {
            writer.add(ids[i], writerConverter.encrypt(texts[i]));
        }
        writer.close();

        ZaldavexReader reader = new ZaldavexReader(file);
        try {
            BlobConverter2 readerConverter = converter();
            for (int i = 0; i < texts.length; i++) {
                // Includes a non-ASCII text, so the round trip covers multi-byte characters.
                assertEquals(texts[i], readerConverter.decryptToString(reader.get(ids[i])));
            }
            // 8 was never added, so lookup returns null rather than a neighbouring blob.
            assertNull(reader.get(8));
            assertArrayEquals(new byte[] {3}, reader.getMetaData().get(1));
        } finally {
            reader.close();
        }
    }

    @Test
    public void fileWrittenWithoutBlobsFindsNone() throws Exception {
        File file = folder.newFile("empty.zdx");
        // A file closed right after opening still reads, and finds nothing.
        new ZaldavexWriter(file).close();

        ZaldavexReader reader = new ZaldavexReader(file);
        try {
            assertNull(reader.get(42));
        } finally {
            reader.close();
        }
    }

    @Test
    public void blobOfAnotherKeyIsRejected() throws Exception {
        // Encrypts all six bytes of "secret" from offset 0 with a different password than
        // converter() uses.
        byte[] blob = new BlobConverter2("other".toCharArray(), OurCryptoDefaults.g(77, 8))
                .encrypt("secret".getBytes(StandardCharsets.UTF_8), 0, 6);
        try {
            // Either exception counts as rejection; returning normally fails the test.
            converter().decrypt(blob);
            fail("decrypted with the wrong key");
        } catch (IOException | BlobCryptException expected) {
            // padding or magic check fails
        }
    }
}
