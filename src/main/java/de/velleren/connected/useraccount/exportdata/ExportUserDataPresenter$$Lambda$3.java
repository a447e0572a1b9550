package de.velleren.connected.useraccount.exportdata;

import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobTypeEnum;

import rx.functions.Action1;

/**
 * Works like the export action, but starts an INQUIRE job, which the presenter sends to
 * callRequestUserData.
 */
final /* synthetic */ class ExportUserDataPresenter$$Lambda$3 implements Action1 {
    private final ExportUserDataPresenter arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;

    private ExportUserDataPresenter$$Lambda$3(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
        this.arg$1 = exportUserDataPresenter;
        this.arg$2 = title;
        this.arg$3 = message;
        this.arg$4 = buttonLabel;
    }

    public static ExportUserDataPresenter$$Lambda$3 create(ExportUserDataPresenter exportUserDataPresenter, String title, String message, String buttonLabel) {
        return new ExportUserDataPresenter$$Lambda$3(exportUserDataPresenter, title, message, buttonLabel);
    }

    public void call(Object obj) {
        // Only true starts the job. False does nothing, and a non-Boolean value throws
        // ClassCastException.
        if (((Boolean) obj).booleanValue()) {
            // The current user's email is read when confirmation arrives, so that user must
            // already be available at that point.
            this.arg$1.startGdprJob(this.arg$2, this.arg$3, this.arg$4, new GDPRJobRequest(this.arg$1.accountProvider.getCurrentUserQuick().getMail(), GDPRJobTypeEnum.INQUIRE, this.arg$1.accountProvider.provideLanguageCountryString(), this.arg$1.accountProvider.provideMailRedirectUrl()));
        }
    }
}
