/*
 * Qualifier that selects which SharedPreferences file is injected. Each Type holds the file name
 * passed to getSharedPreferences, and a bare @Preferences means USER.
 */
package com.bosch.CDLSDK.dagger.preferences;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Preferences {
    Type value() default Type.USER;

    enum Type {
        DONGLE("com.bosch.mome.cdl.sdk.android.mome.pairing.keys.preferences"),
        USER("de.velleren.connected.user.preferences"),
        WEB("de.velleren.common.library.preferences.web"),
        USER_LIST("de.velleren.connected.user.list.preferences"),
        PAIRING_CERTIFICATE("com.bosch.mome.cdl.sdk.android.mome.pairing.certificate.preferences"),
        ENCRYPTED("com.bosch.mome.cdl.sdk");
        /**
         * The preference file name for this constant, read through getType().
         */
        private final String type;

        Type(final String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }
    }
}
