package de.velleren.connected.useraccount.deleteaccount;

import rx.functions.Action0;

/**
 * This completion action tells the view that the deletion request has finished.
 */
final class DeleteAccountPresenter$$Lambda$2 implements Action0 {
    private final DeleteAccountViewInterface view;

    private DeleteAccountPresenter$$Lambda$2(DeleteAccountViewInterface view) {
        this.view = view;
    }

    /**
     * It takes the concrete activity but stores it only through the view interface.
     */
    public static DeleteAccountPresenter$$Lambda$2 create(DeleteAccountActivity activity) {
        return new DeleteAccountPresenter$$Lambda$2(activity);
    }

    @Override
    public final void call() {
        view.onRequestFinished();
    }
}
