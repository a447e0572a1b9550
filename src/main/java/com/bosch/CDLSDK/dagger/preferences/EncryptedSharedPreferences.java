/*
 * Wraps an Android SharedPreferences store so that each key and string value is encrypted before
 * it is written and decrypted after it is read, and is stored as Base64 text. The cipher is
 * password-based, from the BC provider, keyed by the constructor's password and salted with the
 * device's ANDROID_ID. Numbers and booleans are kept as strings and parsed back on read, and
 * string sets are rejected. The Editor encrypts its writes the same way and leaves commit and
 * apply to the wrapped editor.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class EncryptedSharedPreferences implements SharedPreferences {

    private final Context context;
    /**
     * SharedPreferencesModule passes the Base64 key from KeyGenerator here, so entries written
     * earlier can be read only while that same key file is present.
     */
    private final char[] password;
    private final SharedPreferences wrappedPreferences;

    EncryptedSharedPreferences(final Context context, final SharedPreferences wrappedPreferences, final char[] password) {
        this.password = password;
        this.context = context;
        this.wrappedPreferences = wrappedPreferences;
    }

    /**
     * Null passes through as null, which lets getString pass a null default. The password, salt
     * and iteration count are the same on every call. Lookups by encrypt(key) depend on the same
     * input always producing the same stored text.
     */
    private String encrypt(final String s) {
        if (s == null) {
            return null;
        }
        try {
            final byte[] cleartext = s.getBytes("utf-8");
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEwithSHA256and256BITAES-CBC-BC", "BC");
            final SecretKey key = keyFactory.generateSecret(new PBEKeySpec(password));

            final Cipher cipher = Cipher.getInstance("PBEwithSHA256and256BITAES-CBC-BC", "BC");
            // The salt is the first 8 bytes of the UTF-8 ANDROID_ID, zero-padded by Arrays.copyOf
            // if the id is shorter, and 128 is the iteration count. Data written under one
            // ANDROID_ID therefore cannot be decrypted under another.
            cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(
                    Arrays.copyOf(
                            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8"),
                            8),
                    128));
            return new String(Base64.encode(cipher.doFinal(cleartext), Base64.NO_WRAP), "utf-8");
        } catch (final Exception e) {
            throw new RuntimeException("encrypt problem", e);
        }
    }

    /**
     * Reverses encrypt: it Base64-decodes with the same NO_WRAP flag, then decrypts with the same
     * password and salt. A value that was not written by encrypt, or was written under another
     * password, is rethrown as a RuntimeException when decryption fails.
     */
    private String decrypt(final String encryptedTest) {
        if (encryptedTest == null) {
            return null;
        }
        try {
            final byte[] encryptedbytes = Base64.decode(encryptedTest, Base64.NO_WRAP);
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEwithSHA256and256BITAES-CBC-BC", "BC");
            final SecretKey key = keyFactory.generateSecret(new PBEKeySpec(password));
            final Cipher cipher = Cipher.getInstance("PBEwithSHA256and256BITAES-CBC-BC", "BC");
            cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(
                    Arrays.copyOf(
                            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8"),
                            8),
                    128));
            return new String(cipher.doFinal(encryptedbytes), "utf-8");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, ?> encryptedMap = wrappedPreferences.getAll();

        Map<String, String> decryptedMap = new HashMap<String, String>(encryptedMap.size());
        for (Map.Entry<String, ?> entry : encryptedMap.entrySet()) {
            String entryKey = entry.getKey();
            String entryValue = entry.getValue().toString();
            if (entryValue != null) {
                entryKey = decrypt(entryKey);
                entryValue = decrypt(entryValue);
                decryptedMap.put(entryKey, entryValue);
            }
        }

        return decryptedMap;
    }

    @Override
    public String getString(final String key, final String defValue) {
        // The default is encrypted too, so a missing key returns encrypt(defValue), which decrypts
        // back to defValue. For example, getString("k", "x") on an empty store returns "x", and a
        // null default returns null.
        final String v = wrappedPreferences.getString(encrypt(key), encrypt(defValue));
        return decrypt(v);
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defValues) {
        throw new IllegalStateException("Operation not supported.");
    }

    @Override
    public int getInt(final String key, final int defValue) {
        // The default goes through as text: getInt("n", 5) with no entry returns 5, while a stored
        // value that is not an integer throws NumberFormatException.
        return Integer.parseInt(getString(key, String.valueOf(defValue)));
    }

    @Override
    public long getLong(final String key, final long defValue) {
        return Long.parseLong(getString(key, String.valueOf(defValue)));
    }

    @Override
    public float getFloat(final String key, final float defValue) {
        return Float.parseFloat(getString(key, String.valueOf(defValue)));
    }

    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        return Boolean.parseBoolean(getString(key, String.valueOf(defValue)));
    }

    @Override
    public boolean contains(final String key) {
        return wrappedPreferences.contains(encrypt(key));
    }

    @Override
    public Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // The listener is registered on the wrapped store, so it is called with that store and the
        // encrypted key, not with this wrapper or the plain key.
        wrappedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        wrappedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @SuppressLint("CommitPrefEdits")
    public final class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor delegateEditor;

        Editor() {
            this.delegateEditor = wrappedPreferences.edit();
        }

        @Override
        public Editor putString(final String key, final String value) {
            delegateEditor.putString(encrypt(key), encrypt(value));
            return this;
        }

        @Override
        public Editor putStringSet(final String key, final Set<String> values) {
            throw new IllegalStateException("Operation not supported.");
        }

        @Override
        public Editor putInt(final String key, final int value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putLong(final String key, final long value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putFloat(final String key, final float value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putBoolean(final String key, final boolean value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor remove(final String key) {
            delegateEditor.remove(encrypt(key));
            return this;
        }

        @Override
        public Editor clear() {
            // Clears the whole wrapped file, including entries that were not written through this
            // wrapper.
            delegateEditor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return delegateEditor.commit();
        }

        @Override
        public void apply() {
            delegateEditor.apply();
        }
    }
}
