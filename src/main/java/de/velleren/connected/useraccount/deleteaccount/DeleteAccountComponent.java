/*
 * Declares the injection component that hands out the delete-account presenter, with a module that
 * builds each presenter from its stored activity and an AccountProvider.
 */
package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.api.account.AccountProvider;

public interface DeleteAccountComponent {
    DeleteAccountPresenter getPresenter();

    class PresenterModule {
        private final DeleteAccountActivity view;

        PresenterModule(DeleteAccountActivity view) {
            this.view = view;
        }

        DeleteAccountPresenter providePresenter(AccountProvider accountProvider) {
            return new DeleteAccountPresenter(this.view, accountProvider);
        }
    }
}
