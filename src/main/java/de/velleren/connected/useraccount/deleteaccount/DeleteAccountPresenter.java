/*
 * Runs the account-deletion request for DeleteAccountActivity and reports its progress back to
 * that activity. AccountDeletionStarter shows progress, then sends a GDPR job request of type
 * DELETE through the AccountProvider on an I/O thread and keeps the resulting subscription.
 * Results arrive on the main thread, where one handler hides progress and the other calls
 * onDeleteError. onRequestFinished runs on both completion and error, and close() cancels a
 * request still in flight.
 */
package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobResponse;
import com.bosch.CDLSDK.model.account.GDPRJobTypeEnum;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public class DeleteAccountPresenter implements Disposable {

    final DeleteAccountActivity view;
    final AccountProvider accountProvider;
    /**
     * Set by AccountDeletionStarter and cleared by close(); holds the current deletion request, if
     * there is one.
     */
    Subscription subscription;

    public DeleteAccountPresenter(DeleteAccountActivity view, AccountProvider accountProvider) {
        this.view = view;
        this.accountProvider = accountProvider;
    }

    public static void dismissProgress(TransparentProgressDialog progressDialog) {
        TransparentProgressDialog.dismissSafely(progressDialog);
    }

    @Override public void close() {
        // Only an active subscription is cancelled, but the field is nulled either way, so
        // repeated calls, or calls before any request, just leave it null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    static final class AccountDeletionStarter implements Action1 {
        private final DeleteAccountPresenter presenter;

        private AccountDeletionStarter(DeleteAccountPresenter deleteAccountPresenter) {
            this.presenter = deleteAccountPresenter;
        }

        public static AccountDeletionStarter create(DeleteAccountPresenter deleteAccountPresenter) {
            return new AccountDeletionStarter(deleteAccountPresenter);
        }

        /**
         * The incoming argument is ignored. Each call starts a fresh request and overwrites the
         * stored subscription.
         */
        @Override
        public final void call(Object obj) {
            DeleteAccountPresenter deleteAccountPresenter = this.presenter;
            deleteAccountPresenter.view.showProgress();
            // The request carries the current user's mail, the DELETE job type, the
            // language-country string and the mail redirect URL, all read from the
            // AccountProvider.
            Observable observable = deleteAccountPresenter.accountProvider.callInitiateAccountDeletion(new GDPRJobRequest(deleteAccountPresenter.accountProvider.getCurrentUserQuick().getMail(), GDPRJobTypeEnum.DELETE, deleteAccountPresenter.accountProvider.provideLanguageCountryString(), deleteAccountPresenter.accountProvider.provideMailRedirectUrl()));
            // doOnTerminate fires on completion and on error alike, so the view hears
            // onRequestFinished in both outcomes. RxRingBuffer.SIZE sets the buffer for the hop to
            // the main thread.
            deleteAccountPresenter.subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).doOnTerminate(RequestFinishedNotifier.create(deleteAccountPresenter.view)).subscribe(SafeObserver.d("Error while deleting account!", DeletionSuccessHandler.create(deleteAccountPresenter), DeletionErrorHandler.create(deleteAccountPresenter)));
        }
    }

    /**
     * Its field is typed as DeleteAccountViewInterface, so the activity passed to create must
     * implement that interface.
     */
    private static final class RequestFinishedNotifier implements Action0 {
        private final DeleteAccountViewInterface view;

        private RequestFinishedNotifier(DeleteAccountViewInterface view) {
            this.view = view;
        }

        public static RequestFinishedNotifier create(DeleteAccountActivity activity) {
            return new RequestFinishedNotifier(activity);
        }

        @Override
        public final void call() {
            view.onRequestFinished();
        }
    }

    private static final class DeletionSuccessHandler implements Action1 {
        private final DeleteAccountPresenter presenter;

        private DeletionSuccessHandler(DeleteAccountPresenter presenter) {
            this.presenter = presenter;
        }

        public static DeletionSuccessHandler create(DeleteAccountPresenter presenter) {
            return new DeletionSuccessHandler(presenter);
        }

        @Override
        public final void call(Object obj) {
            GDPRJobResponse response = (GDPRJobResponse) obj;
            // Only the progress indicator is hidden; no other view method is called on this path.
            presenter.view.hideProgress();
            // the job id is read but not used any further
            (new Object[1])[0] = response.getId();
        }
    }

    private static final class DeletionErrorHandler implements Action1 {
        private final DeleteAccountPresenter presenter;

        private DeletionErrorHandler(DeleteAccountPresenter presenter) {
            this.presenter = presenter;
        }

        public static DeletionErrorHandler create(DeleteAccountPresenter presenter) {
            return new DeletionErrorHandler(presenter);
        }

        @Override
        public final void call(Object obj) {
            // The error value itself is ignored; the view is only told that deletion failed.
            presenter.view.onDeleteError();
        }
    }
}
