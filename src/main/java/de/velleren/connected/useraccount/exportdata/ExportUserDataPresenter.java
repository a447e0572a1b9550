/*
 * Starts the account data export and data inquiry jobs for the export screen and reacts to their
 * outcome. A job start first asks the SyncManager to sync. Only when the network is reachable does
 * it call the AccountProvider off the main thread and, on success, show a non-cancelable dialog
 * through the activity; without network it shows the activity's no-network error. The nested
 * Action1 classes carry the dialog texts so a Boolean result can trigger the matching job, and the
 * closer classes close the view whatever they receive. subscriptions is shared by the success
 * callbacks and close().
 */
package de.velleren.connected.useraccount.exportdata;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobTypeEnum;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.webservice.NetworkAvailabilityPrecondition;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ExportUserDataPresenter implements Disposable {

    /**
     * Holds the subscriptions of dialogs shown after a job starts. It is package-private and set
     * to null by close(), so any code reading it must cope with null.
     */
    CompositeSubscription subscriptions;

    final AccountProvider accountProvider;

    final ExportUserDataActivity view;

    private final SyncManager syncManager;

    public ExportUserDataPresenter(ExportUserDataActivity viewInterface,
                                   AccountProvider accountProvider,
                                   SyncManager syncManager) {
        this.view = viewInterface;
        this.accountProvider = accountProvider;
        this.syncManager = syncManager;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Unsubscribes only while still active, so calling close() twice is harmless: the second call
     * sees null and only reassigns it.
     */
    @Override
    public void close() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // Once this is null, a job result that arrives after close() shows no dialog, because
        // the success callback returns early.
        subscriptions = null;
    }

    /**
     * The dialog texts are captured by the callbacks and used only once the job call succeeds;
     * jobRequest decides which AccountProvider call is made.
     */
    final void startGdprJob(final String title,
                            final String message,
                            final String buttonLabel,
                            final GDPRJobRequest jobRequest) {

        // The sync is requested before and independently of the network check below, so it is
        // issued even when the job itself is then skipped for lack of network.
        syncManager.syncPriorToGDPRJob(true, true, new NetworkAvailabilityPrecondition(view.getHostActivity()));

        if (Utils.isNetworkAvailable(view.getHostActivity())) {

            // Only EXPORT goes to callExportUserData; INQUIRE and any other job type fall through
            // to callRequestUserData.
            if (jobRequest.getJobType() == GDPRJobTypeEnum.EXPORT) {
                // Runs the call on the io scheduler and delivers its result on the Android main
                // thread, since the success callback builds and shows a dialog.
                accountProvider.callExportUserData(jobRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SafeObserver.d(
                                "Error occurred while starting GDPR Export Job!",
                                (jobId) -> {
                                    AlertDialog dialog = AlertDialog.createWithTitle(title, message, buttonLabel);
                                    dialog.setCancelable(false);
                                    if (subscriptions == null) {
                                        return;
                                    }

                                    // Adding the show subscription to the set lets close()
                                    // unsubscribe it when the presenter is disposed.
                                    subscriptions.add(view.showDialog(dialog)
                                            .subscribe(SafeObserver.d(
                                                    "error when trying to show data export dialog")));
                                    jobId.getId();
                                },
                                (throwable) -> {
                                }
                        ));
            } else {
                // Mirrors the export branch, differing only in the AccountProvider call and the
                // texts passed to SafeObserver.d.
                accountProvider.callRequestUserData(jobRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SafeObserver.d(
                                "Error occurred while starting GDPR Inquire Job!",
                                (jobId) -> {
                                    AlertDialog dialog = AlertDialog.createWithTitle(title, message, buttonLabel);
                                    dialog.setCancelable(false);

                                    if (subscriptions == null) {
                                        return;
                                    }
                                    subscriptions.add(view.showDialog(dialog)
                                            .subscribe(SafeObserver.d(
                                                    "error when trying to show data inquiry dialog")));
                                    jobId.getId();
                                },
                                (throwable) -> {
                                }));
            }
        } else {
            view.showNoNetworkError();
        }
    }

    /**
     * Action1 that starts an EXPORT job when called with Boolean true and does nothing for false.
     * The argument is cast to Boolean, so any other type throws ClassCastException and null throws
     * NullPointerException on unboxing.
     */
    static final class ExportJobStarter implements Action1 {
        private final ExportUserDataPresenter presenter;
        private final String title;
        private final String message;
        private final String buttonLabel;

        private ExportJobStarter(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
            this.presenter = exportUserDataPresenter;
            this.title = title;
            this.message = message;
            this.buttonLabel = buttonLabel;
        }

        public static ExportJobStarter create(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
            return new ExportJobStarter(exportUserDataPresenter, title, message, buttonLabel);
        }

        public void call(Object obj) {
            if (((Boolean) obj).booleanValue()) {
                // The request is built at call time, not at creation, so it uses the account's
                // current mail, language-country string and mail redirect URL.
                // getCurrentUserQuick() must return a user here, or the getMail() call throws.
                this.presenter.startGdprJob(this.title, this.message, this.buttonLabel, new GDPRJobRequest(this.presenter.accountProvider.getCurrentUserQuick().getMail(), GDPRJobTypeEnum.EXPORT, this.presenter.accountProvider.provideLanguageCountryString(), this.presenter.accountProvider.provideMailRedirectUrl()));
            }
        }
    }

    /**
     * Ignores its argument and closes the presenter's activity.
     */
    static final class ExportViewCloser implements Action1 {
        private final ExportUserDataPresenter presenter;

        private ExportViewCloser(ExportUserDataPresenter exportUserDataPresenter) {
            this.presenter = exportUserDataPresenter;
        }

        public static ExportViewCloser create(ExportUserDataPresenter exportUserDataPresenter) {
            return new ExportViewCloser(exportUserDataPresenter);
        }

        public void call(Object obj) {
            this.presenter.view.closeView();
        }
    }

    /**
     * Same as ExportJobStarter but builds an INQUIRE request, which startGdprJob sends through
     * callRequestUserData.
     */
    static final class InquiryJobStarter implements Action1 {
        private final ExportUserDataPresenter presenter;
        private final String title;
        private final String message;
        private final String buttonLabel;

        private InquiryJobStarter(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
            this.presenter = exportUserDataPresenter;
            this.title = title;
            this.message = message;
            this.buttonLabel = buttonLabel;
        }

        public static InquiryJobStarter create(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
            return new InquiryJobStarter(exportUserDataPresenter, title, message, buttonLabel);
        }

        public void call(Object obj) {
            if (((Boolean) obj).booleanValue()) {
                this.presenter.startGdprJob(this.title, this.message, this.buttonLabel, new GDPRJobRequest(this.presenter.accountProvider.getCurrentUserQuick().getMail(), GDPRJobTypeEnum.INQUIRE, this.presenter.accountProvider.provideLanguageCountryString(), this.presenter.accountProvider.provideMailRedirectUrl()));
            }
        }
    }

    /**
     * Same as ExportViewCloser: closes the activity whatever value it is called with.
     */
    static final class InquiryViewCloser implements Action1 {
        private final ExportUserDataPresenter presenter;

        private InquiryViewCloser(ExportUserDataPresenter exportUserDataPresenter) {
            this.presenter = exportUserDataPresenter;
        }

        public static InquiryViewCloser create(ExportUserDataPresenter exportUserDataPresenter) {
            return new InquiryViewCloser(exportUserDataPresenter);
        }

        public void call(Object obj) {
            this.presenter.view.closeView();
        }
    }
}
