package de.velleren.connected.useraccount.exportdata;

import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobTypeEnum;

import rx.functions.Action1;

/**
 * Holds the presenter and the dialog texts until a confirmation result arrives, then starts an
 * EXPORT job for the current user.
 */
final /* synthetic */ class ExportUserDataPresenter$$Lambda$1 implements Action1 {
    private final ExportUserDataPresenter arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;

    private ExportUserDataPresenter$$Lambda$1(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
        this.arg$1 = exportUserDataPresenter;
        this.arg$2 = title;
        this.arg$3 = message;
        this.arg$4 = buttonLabel;
    }

    public static ExportUserDataPresenter$$Lambda$1 create(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
        return new ExportUserDataPresenter$$Lambda$1(exportUserDataPresenter, title, message, buttonLabel);
    }

    public void call(Object obj) {
        // A false result ends here and no job is started. A non-Boolean value throws
        // ClassCastException.
        if (((Boolean) obj).booleanValue()) {
            // The email, language-country string and redirect URL are read when the confirmation
            // arrives, not when this action is created.
            this.arg$1.startGdprJob(this.arg$2, this.arg$3, this.arg$4, new GDPRJobRequest(this.arg$1.accountProvider.getCurrentUserQuick().getMail(), GDPRJobTypeEnum.EXPORT, this.arg$1.accountProvider.provideLanguageCountryString(), this.arg$1.accountProvider.provideMailRedirectUrl()));
        }
    }
}
