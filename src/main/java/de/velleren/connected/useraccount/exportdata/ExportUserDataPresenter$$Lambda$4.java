package de.velleren.connected.useraccount.exportdata;

import rx.functions.Action1;

/**
 * Closes the presenter's view on any emitted value. The value is ignored.
 */
final /* synthetic */ class ExportUserDataPresenter$$Lambda$4 implements Action1 {
    private final ExportUserDataPresenter arg$1;

    private ExportUserDataPresenter$$Lambda$4(ExportUserDataPresenter exportUserDataPresenter) {
        this.arg$1 = exportUserDataPresenter;
    }

    public static ExportUserDataPresenter$$Lambda$4 create(ExportUserDataPresenter exportUserDataPresenter) {
        return new ExportUserDataPresenter$$Lambda$4(exportUserDataPresenter);
    }

    public void call(Object obj) {
        this.arg$1.view.closeView();
    }
}
