package com.bosch.diax.divaa.obd2.db;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.obd2.model.ddos.Obd2SerializerRegistry;
import com.bosch.diax.serialization.MsgPackDeserializer;
import com.bosch.diax.serialization.SerializableObject;
import com.bosch.diax.serialization.SerializationException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.zaldavex.xrypt.BlobConverter2;
import org.zaldavex.xrypt.BlobCryptException;

/**
 * This class provides the shared methods across the Obd2 classes to access the database.
 */
public final class Obd2DatabaseUtil {

    /**
     * Set exactly once by the static initializer and shared by every decodeObject call in the
     * process.
     */
    static private BlobConverter2 blobConverter;

    static {
        BlobConverter2 __blobConverter = null;
        byte[] initVector;
        char[] key;

        try {
            final ByteArray initVectorArray = new ByteArray("00 00 00 00 00 00 00 00");
            initVector = new byte[initVectorArray.length];
            // Copies only the first length bytes of the parsed array into a buffer of exactly that
            // size, so the converter receives nothing beyond the parsed bytes.
            System.arraycopy(initVectorArray.bytes, 0, initVector, 0, initVectorArray.length);
            key = new char[] { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
            __blobConverter = new BlobConverter2(key, initVector);

        } catch (final BlobCryptException e) {
            // Any failure building the converter is rethrown unchecked, so the class fails to
            // initialize and every later use of it throws too.
            throw new RuntimeException("DbUtil failure", e);
        }

        blobConverter = __blobConverter;
    }

    private Obd2DatabaseUtil() {

    }

    /**
     * This function loads the obd2db.sql file for SQL statements
     * 
     * @return Properties containing the SQL statements
     * @throws IOException
     *             if there's a problem reading the obd2db.sql file
     */
    public static Properties loadSqlProperties() throws IOException {
        final Properties sqlProperties = new Properties();
        InputStream inStream = null;

        try {
            // The resource is looked up from the classpath root because of the leading slash; a
            // null stream means it is absent and is reported as an IOException, not a
            // NullPointerException.
            if ((inStream = Obd2DatabaseUtil.class.getResourceAsStream("/obd2db.sql")) == null) {
                throw new IOException("SQL resources not found: /obd2db.sql");
            }
            sqlProperties.load(inStream);
        } finally {
            // The stream is closed even when load fails, but only when it was actually opened.
            if (inStream != null) {
                inStream.close();
            }
        }
        return sqlProperties;
    }

    /**
     * This function is used to decode a database blob into an object
     * 
     * @param blob
     *            is the blob to decode.
     * @return the decoded object.
     * @throws SerializationException
     *             if a problem occurs during deserialization
     * @throws IOException
     *             if an I/O error occurs
     */
    @SuppressWarnings("unchecked")
    public static <T extends SerializableObject> T decodeObject(final byte[] blob) throws SerializationException, IOException {
        T result = null;
        byte[] decrypted;

        PM.start("Obd2DatabaseUtil.decodeDDO");
        // A null blob yields null rather than an exception; the timer is stopped here because this
        // return is outside the try/finally.
        if (blob == null) {
            PM.stop("Obd2DatabaseUtil.decodeDDO");
            return null;
        }

        try {
            decrypted = blobConverter.decrypt(blob);
            // The cast is unchecked, so a blob holding another type only fails later, at the
            // caller's assignment, with a ClassCastException.
            result = (T) new MsgPackDeserializer(decrypted, Obd2SerializerRegistry.getRegistry()).deserialize();
        } catch (final BlobCryptException e) {
            // Decryption errors are wrapped so callers only handle serialization and I/O
            // exceptions.
            throw new SerializationException("Could not decode object", e);
        } finally {
            PM.stop("Obd2DatabaseUtil.decodeDDO");
        }
        return result;
    }

}
