/*
 * Declares the error component's contract: supply an ErrorProvider and inject one. It also offers
 * a Producer that assembles the component from upstream components and a module that constructs
 * ErrorProviders.
 */
package com.bosch.CDLSDK.api.dtc;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;

import dagger.internal.Preconditions;

public interface ErrorComponent extends IComponent {

    ErrorProvider provide();

    void inject(ErrorProvider errorProvider);

    class Producer {
        /**
         * Both upstream components must be non-null; checkNotNull throws a NullPointerException
         * before build() runs otherwise.
         */
        public static DaggerErrorComponent create() {
            return DaggerErrorComponent.builder()
                    .accountManagerComponent(Preconditions.checkNotNull(AccountManagerComponent.Producer.create()))
                    .utilsComponent(Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class)))
                    .build();
        }
    }

    class ErrorModule {
        /**
         * Every call creates a new ErrorProvider bound to the ErrorComponent registered in SDK,
         * which need not be the component instance calling this.
         */
        ErrorProvider provideErrorProvider() {
            return new ErrorProvider(SDK.getComponent(ErrorComponent.class));
        }
    }
}
