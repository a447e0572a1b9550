package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.model.account.GDPRJobResponse;

import rx.functions.Action1;

/**
 * This success action receives the deletion job response and hides the progress indicator.
 */
final class DeleteAccountPresenter$$Lambda$3 implements Action1 {
    private final DeleteAccountPresenter presenter;

    private DeleteAccountPresenter$$Lambda$3(DeleteAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static DeleteAccountPresenter$$Lambda$3 create(DeleteAccountPresenter presenter) {
        return new DeleteAccountPresenter$$Lambda$3(presenter);
    }

    @Override
    public final void call(Object obj) {
        // The cast assumes the stream emits GDPRJobResponse values, so another type fails here at
        // runtime.
        GDPRJobResponse response = (GDPRJobResponse) obj;
        presenter.view.hideProgress();
        // the job id is read but not used any further
        (new Object[1])[0] = response.getId();
    }
}
