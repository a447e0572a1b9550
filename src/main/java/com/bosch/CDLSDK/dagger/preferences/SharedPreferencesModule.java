/*
 * Provides the SDK's SharedPreferences: four plain files opened in private mode and two encrypted
 * stores backed by one KeyGenerator. The KeyGenerator and both encrypted stores are created on
 * first request and cached in fields, so repeated calls on one module return the same objects. The
 * Vault and KeyGenerator are resolved lazily, so the key file is touched only when an encrypted
 * store is first built.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.preferences.Preferences.Type;

import dagger.Lazy;

import java.security.KeyStoreException;

import timber.log.Timber;

/**
 * <p>Provides the shared preferences of the SDK</p>
 */
public class SharedPreferencesModule {
    private EncryptedSharedPreferences certificatePrefs;
    private EncryptedSharedPreferences encryptedPrefs;
    private KeyGenerator keyGenerator;

    /**
     * The vault is built from the app's package name, and any failure while creating it is
     * rethrown unchecked.
     */
    Vault provideVault(final Context context) {
        try {
            return new Vault(context, context.getPackageName());
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    KeyGenerator provideKeyGenerator(final Context context, final Lazy<Vault> vault) {
        if (keyGenerator == null) {
            // Both encrypted stores get this one generator, so they share the key file named
            // "keystore" and the same password.
            keyGenerator = new KeyGenerator(context, vault.get(), "keystore");
        }
        return keyGenerator;
    }

    @Preferences
    SharedPreferences provideUserPreferences(final Context context) {
        return context.getSharedPreferences(Type.USER.getType(), Context.MODE_PRIVATE);
    }

    @Preferences(Type.DONGLE)
    SharedPreferences provideDonglePreferences(final Context context) {
        return context.getSharedPreferences(Type.DONGLE.getType(), Context.MODE_PRIVATE);
    }

    @Preferences(Type.WEB)
    SharedPreferences provideWebPreferences(final Context context) {
        return context.getSharedPreferences(Type.WEB.getType(), Context.MODE_PRIVATE);
    }

    @Preferences(Type.USER_LIST)
    SharedPreferences provideUserListPreferences(final Context context) {
        return context.getSharedPreferences(Type.USER_LIST.getType(), Context.MODE_PRIVATE);
    }

    @Preferences(Type.PAIRING_CERTIFICATE)
    SharedPreferences provideCertificatePreferences(final Context context, final Lazy<KeyGenerator> keyGenerator) {
        if (certificatePrefs == null) {
            final KeyStoreException keyStoreError = null;
            try {
                if (keyStoreError != null) {
                    throw keyStoreError;
                }
                // The password is the Base64 key from KeyGenerator. Failures from key creation or
                // file access are rethrown as a RuntimeException, which leaves the field null so
                // the next call tries again.
                certificatePrefs = new EncryptedSharedPreferences(context, context.getSharedPreferences(Type.PAIRING_CERTIFICATE.getType(), Context.MODE_PRIVATE), keyGenerator.get().getKey().toCharArray());
            } catch (final KeyStoreException e) {
                Timber.e(e, "Problem getting keystore for Certificate Prefs", new Object[0]);
            } catch (final Exception e) {
                throw new RuntimeException("encryptedPreferences", e);
            }
        }
        return certificatePrefs;
    }

    @Preferences(Type.ENCRYPTED)
    SharedPreferences provideEncryptedPreferences(final Context context, final Lazy<KeyGenerator> keyGenerator) {
        if (encryptedPrefs == null) {
            final KeyStoreException keyStoreError = null;
            try {
                if (keyStoreError != null) {
                    throw keyStoreError;
                }
                // Same key as the certificate store but a different backing file; failures are
                // logged before they are rethrown.
                encryptedPrefs = new EncryptedSharedPreferences(context, context.getSharedPreferences(Type.ENCRYPTED.getType(), Context.MODE_PRIVATE), keyGenerator.get().getKey().toCharArray());
            } catch (final KeyStoreException e) {
                Timber.e(e, "Problem getting keystore for Encrypted Prefs", new Object[0]);
            } catch (final Exception e) {
                Timber.e(e, "provideEncryptedPrefs error!", new Object[0]);
                throw new RuntimeException("encryptedPreferences", e);
            }
        }
        return encryptedPrefs;
    }
}
