package com.bosch.diax.darth.db;

import com.bosch.diax.darth.model.DDOParent;
import com.bosch.diax.darth.model.DarthDDORegistry;
import com.bosch.diax.database.DiaxSqliteDatabase;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.serialization.MsgPackDeserializer;
import com.bosch.diax.serialization.SerializationException;
import com.bosch.diax.serialization.UnknownTypeSerializationException;

import java.io.IOException;

import org.zaldavex.xrypt.BlobConverter2;
import org.zaldavex.xrypt.BlobCryptException;
import org.zaldavex.xrypt.OurCryptoDefaults;

public class JdbcBaseConnectionHandler {

    /**
     * Salt for the blob converter. Each instance holds its own array instead of a shared static one, so
     * it can not be changed by someone else.
     */
    private byte[] salt = OurCryptoDefaults.g(77, 8);

    /**
     * Instance of the database.
     */
    protected DiaxSqliteDatabase database;

    /**
     * BlobConverter used to decrypt DDO-model-data direct from blob from database.
     */
    private BlobConverter2 c;

    /**
     * @brief Construct a new connection handler reading from a database
     * @param db
     *            the database
     * @param p
     *            password of the database, or null for the default one
     * @throws DiaxSqliteDatabaseException
     */
    public JdbcBaseConnectionHandler(final DiaxSqliteDatabase db, final char[] p) throws DiaxSqliteDatabaseException {
        super();
        try {
            // The database is opened first; the field is set only if open() returns normally.
            db.open();
            this.database = db;
            char[] pw = p;
            // A null password selects the default key from OurCryptoDefaults.
            if (pw == null) {
                pw = OurCryptoDefaults.dk();
            }

            // The same converter decrypts every blob read through this handler, so password and
            // salt must match the ones the blobs were written with.
            this.c = new BlobConverter2(pw, salt);
        } catch (final BlobCryptException e) {
            throw new DiaxSqliteDatabaseException("Could not initialize blob converter", e);
        }
    }

    public JdbcBaseConnectionHandler(final DiaxSqliteDatabase db) throws DiaxSqliteDatabaseException {
        this(db, null);
    }

    public void close() {
        this.database.close();
    }

    /**
     * Decrypt blob data and deserialize it to a DDOParent.
     *
     * @param byteArray
     *            blob data
     * @return DDOParent instance or null
     * @throws DiaxSqliteDatabaseException
     */
    @SuppressWarnings("unchecked")
    public final <T extends DDOParent> T deserializeBlob(final byte[] byteArray) throws DiaxSqliteDatabaseException {
        try {
            // Null and zero-length blobs both yield null without attempting decryption.
            if ((byteArray != null) && (byteArray.length != 0)) {
                // Blobs are stored encrypted, so they must be decrypted before MessagePack
                // deserialization.
                final byte[] decryptedArray = this.c.decrypt(byteArray);
                final MsgPackDeserializer deserializer = new MsgPackDeserializer(decryptedArray, DarthDDORegistry.getRegistry());
                // The cast is unchecked: a blob of another DDOParent type fails only where the
                // caller uses the result as T.
                return (T) deserializer.deserialize();
            } else {
                return null;
            }
        } catch (final ArrayIndexOutOfBoundsException e) {
            throw new DiaxSqliteDatabaseException("Could not deserialize blob", e);
        } catch (final IOException e) {
            throw new DiaxSqliteDatabaseException("Could not deserialize blob", e);
        } catch (final UnknownTypeSerializationException e) {
            throw new DiaxSqliteDatabaseException("Could not deserialize blob", e);
        } catch (final SerializationException e) {
            throw new DiaxSqliteDatabaseException("Could not deserialize blob", e);
        } catch (final BlobCryptException e) {
            throw new DiaxSqliteDatabaseException("Could not deserialize blob", e);
        }
    }
}
