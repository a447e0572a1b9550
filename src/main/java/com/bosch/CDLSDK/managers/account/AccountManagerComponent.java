/*
 * Dagger component exposing AccountManager; Producer builds the generated
 * DaggerAccountManagerComponent, with the SDK's UtilsComponent supplied as its dependency.
 */
package com.bosch.CDLSDK.managers.account;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public interface AccountManagerComponent {

    AccountManager getAccountManager();

    void inject(AccountManager accountManager);

    class Producer {

        public static DaggerAccountManagerComponent create() {
            return DaggerAccountManagerComponent.builder().utilsComponent(
                    SDK.getComponent(UtilsComponent.class)
            ).build();
        }
    }
}
