package de.velleren.connected.useraccount.exportdata;

import rx.functions.Action1;

/**
 * Closes the presenter's view whatever value it receives. The value is never read.
 */
final /* synthetic */ class ExportUserDataPresenter$$Lambda$2 implements Action1 {
    private final ExportUserDataPresenter arg$1;

    private ExportUserDataPresenter$$Lambda$2(ExportUserDataPresenter exportUserDataPresenter) {
        this.arg$1 = exportUserDataPresenter;
    }

    public static ExportUserDataPresenter$$Lambda$2 create(ExportUserDataPresenter exportUserDataPresenter) {
        return new ExportUserDataPresenter$$Lambda$2(exportUserDataPresenter);
    }

    public void call(Object obj) {
        this.arg$1.view.closeView();
    }
}
