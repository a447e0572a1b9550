package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobTypeEnum;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

/**
 * This action starts account deletion for the current user. The argument it receives is ignored.
 */
final class DeleteAccountPresenter$$Lambda$1 implements Action1 {
    private final DeleteAccountPresenter presenter;

    private DeleteAccountPresenter$$Lambda$1(DeleteAccountPresenter deleteAccountPresenter) {
        this.presenter = deleteAccountPresenter;
    }

    public static DeleteAccountPresenter$$Lambda$1 create(DeleteAccountPresenter deleteAccountPresenter) {
        return new DeleteAccountPresenter$$Lambda$1(deleteAccountPresenter);
    }

    @Override
    public final void call(Object obj) {
        DeleteAccountPresenter deleteAccountPresenter = this.presenter;
        // Progress is shown before the request. The success callback hides it again, and the error
        // callback does not.
        deleteAccountPresenter.view.showProgress();
        // The deletion job is requested for the current user's mail address, with the provider's
        // language/country string and mail redirect URL.
        Observable observable = deleteAccountPresenter.accountProvider.callInitiateAccountDeletion(new GDPRJobRequest(deleteAccountPresenter.accountProvider.getCurrentUserQuick().getMail(), GDPRJobTypeEnum.DELETE, deleteAccountPresenter.accountProvider.provideLanguageCountryString(), deleteAccountPresenter.accountProvider.provideMailRedirectUrl()));
        // The request runs on the io scheduler and its results arrive on the main thread. The
        // completion action notifies the view, the next action hides progress, and the error
        // action reports a failure.
        deleteAccountPresenter.subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).doOnTerminate(DeleteAccountPresenter$$Lambda$2.create(deleteAccountPresenter.view)).subscribe(SafeObserver.d("Error while deleting account!", DeleteAccountPresenter$$Lambda$3.create(deleteAccountPresenter), DeleteAccountPresenter$$Lambda$4.create(deleteAccountPresenter)));
    }
}
