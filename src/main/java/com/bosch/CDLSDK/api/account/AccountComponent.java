/*
 * Dagger component that hands out AccountProvider instances; its Producer builds the generated
 * DaggerAccountComponent from the UtilsComponent already registered with SDK, so that component
 * must be registered first.
 */
package com.bosch.CDLSDK.api.account;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

public interface AccountComponent extends IComponent {
    class Producer {
        public static DaggerAccountComponent createComponent(){
            DaggerAccountComponent.Builder builder = DaggerAccountComponent.builder();
            // Dagger's checkNotNull throws on null, so an unregistered utils component fails right
            // here.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAccountComponent(builder);
        }
    }

    AccountProvider provide();
    void inject(AccountProvider accountProvider);
}
