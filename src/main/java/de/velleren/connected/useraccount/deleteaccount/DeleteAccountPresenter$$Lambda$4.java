package de.velleren.connected.useraccount.deleteaccount;

import rx.functions.Action1;

/**
 * This error action ignores the error value and only tells the view that deletion failed.
 */
final class DeleteAccountPresenter$$Lambda$4 implements Action1 {
    private final DeleteAccountPresenter presenter;

    private DeleteAccountPresenter$$Lambda$4(DeleteAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static DeleteAccountPresenter$$Lambda$4 create(DeleteAccountPresenter presenter) {
        return new DeleteAccountPresenter$$Lambda$4(presenter);
    }

    @Override
    public final void call(Object obj) {
        presenter.view.onDeleteError();
    }
}
