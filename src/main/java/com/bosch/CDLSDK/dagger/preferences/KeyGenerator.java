/*
 * Supplies the password for the encrypted preferences. On first use a random 32-byte (256-bit) AES
 * key is created, wrapped by the Vault and stored in the app's files directory. The key is then
 * read back, unwrapped and cached as Base64 text, so after the first successful call the file is
 * not read again.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class KeyGenerator {
    private final File keyFile;
    private final Vault vault;
    private String cachedKey;

    KeyGenerator(final Context context, final Vault vault, final String keyFileName) {
        this.vault = vault;
        this.keyFile = new File(context.getFilesDir(), keyFileName);
    }

    public final String getKey() throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        if (cachedKey == null) {
            // a random AES key is created once and stored wrapped by the vault
            if (!keyFile.exists()) {
                final byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                final SecretKeySpec key = new SecretKeySpec(bytes, "AES");

                final byte[] wrappedKey = Vault.wrapKey(vault.cipher, vault.keyPair, key);

                final Sink output = Okio.sink(keyFile);
                Okio.buffer(output).write(wrappedKey).close();
                output.close();
            }

            // The key is always read back from the file, even right after writing it, so a new key
            // and an existing key take the same path.
            final BufferedSource is = Okio.buffer(Okio.source(keyFile));
            final byte[] newKey = is.readByteArray();
            is.close();

            final SecretKey key = Vault.unwrapKey(vault.cipher, vault.keyPair, newKey);

            // The 32 key bytes encode to 44 Base64 characters, and the DEFAULT flag adds a
            // trailing newline that becomes part of the password.
            this.cachedKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        }
        return cachedKey;
    }
}
