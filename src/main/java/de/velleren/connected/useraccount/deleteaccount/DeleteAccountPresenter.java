package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.api.account.AccountProvider;

import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.Subscription;

/**
 * The presenter holds the delete-account activity and the account provider. close() releases any
 * pending request.
 */
public class DeleteAccountPresenter implements Disposable {

    final DeleteAccountActivity view;
    final AccountProvider accountProvider;
    Subscription subscription;

    public DeleteAccountPresenter(DeleteAccountActivity view, AccountProvider accountProvider) {
        this.view = view;
        this.accountProvider = accountProvider;
    }

    /**
     * This only delegates to dismissSafely, so callers can pass a dialog that may already be gone.
     */
    public static void dismissProgress(TransparentProgressDialog progressDialog) {
        TransparentProgressDialog.dismissSafely(progressDialog);
    }

    @Override public void close() {
        // Unsubscribing twice is avoided, and the field is nulled, so close() can be called
        // repeatedly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }
}
