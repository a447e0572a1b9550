/*
 * Shows the account deletion text and button, and starts deletion only when no trip is running. A
 * click reads a single trip state on an IO thread and maps it to a running flag on the main
 * thread. If no trip is running it shows a confirm dialog whose result goes to the presenter's
 * AccountDeletionStarter; if a trip is running it shows a blocked-action dialog. The presenter
 * reports back through the DeleteAccountViewInterface methods, which move on to
 * AccountDeletedActivity, show a toast, or show and hide the progress dialog.
 */
package de.velleren.connected.useraccount.deleteaccount;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Pair;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.ActionBlockedDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.ConfirmDialog;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public class DeleteAccountActivity extends BaseActivity implements DeleteAccountViewInterface
{
	@BindView(R.id.deleteUserAccountText)
	TextView deleteAccountText;
	@BindView(R.id.deleteUserAccountButton)
	Button deleteUserAccountButton;
	/**
	 * Built in onCreate from the application component with this activity as the view, not by
	 * DeleteAccountActivity_MembersInjector, so it stays null before onCreate.
	 */
	DeleteAccountPresenter presenter;
	/**
	 * Holds the dialog shown by showProgress until hideProgress dismisses it and resets the field
	 * to null.
	 */
	private TransparentProgressDialog progressDialog;

	@Override
	protected final int getToolbarTitleRes()
	{
		return R.string.user_account_delete_account_button_title;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_user_account);
		// PresenterModule(this) makes this activity the presenter's view, which is why later code
		// can reach the fragment manager through presenter.view.
		presenter = ((ConnectedApplication) getApplicationContext()).appComponent.component(
				new DeleteAccountComponent.PresenterModule(this)).getPresenter();
		deleteAccountText.setText(getString(R.string.user_account_delete_account_description));
	}

	@OnClick(R.id.deleteUserAccountButton)
	void deleteUserAccountClick()
	{
		// take(1) reads only the current trip state; single() turns an empty stream into an error,
		// which the SafeObserver receives with no dialog shown. Each item is a Pair whose first
		// element is a TripState.
		final Observable<Boolean> observable = tripProvider.getTripStateStream().take(1).single().map(new Func1<Object, Boolean>()
		{
			@Override
			public final Boolean call(final Object o)
			{
				return TripState.running((TripState) ((Pair) o).first);
			}
		});
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(),
				RxRingBuffer.SIZE).subscribe(SafeObserver.d("TripState.running error", new Action1<Boolean>()
		{
			@Override
			public final void call(final Boolean aBoolean)
			{
				// a running trip blocks the account deletion
				if (!aBoolean)
				{
					final DeleteAccountPresenter presenter = DeleteAccountActivity.this.presenter;
					final ConfirmDialog dialog = ConfirmDialog.createFromResources(presenter.view,
							R.string.user_account_delete_account_dialog_title,
							R.string.user_account_delete_account_dialog_description,
							R.string.user_account_delete_account_dialog_confirm, R.string.dialog_cancel);
					// Not cancelable, so the dialog closes only through one of its buttons, whose
					// result DialogResultOnSubscribe emits to the starter.
					dialog.setCancelable(false);
					dialog.show(presenter.view.getSupportFragmentManager(), "dialog_fragment");
					// The dialog-result subscription is kept on the presenter, unlike the
					// blocked-dialog one below.
					presenter.subscription = Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(
							SafeObserver.d("error when trying to show dialog", DeleteAccountPresenter.AccountDeletionStarter.create(presenter)));
				}
				else
				{
					// A running trip gets only this blocked-action dialog, and its result is just
					// observed with an error-logging observer.
					final BaseDialog dialog = ActionBlockedDialog.create(DeleteAccountActivity.this);
					dialog.show(getSupportFragmentManager(), "dialog_fragment");
					Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(
							SafeObserver.e("GDPR export - action blocked dialog!"));
				}
			}
		}));
	}

	@Override
	public final void onRequestFinished()
	{
		// Opens the account-deleted screen with a slide transition, leaving this activity on the
		// back stack.
		ActivityCompat.startActivity(this, new Intent(this, AccountDeletedActivity.class),
				TransitionAnimation.slideOptions(this).toBundle());
	}

	@Override
	public final void onDeleteError()
	{
		Toast.makeText(this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void showProgress()
	{
		final DeleteAccountPresenter presenter = this.presenter;
		final TransparentProgressDialog dialog = new TransparentProgressDialog();
		// Tagged "progressDialog" on the fragment manager of the presenter's view.
		dialog.show(presenter.view.getSupportFragmentManager(), "progressDialog");
		progressDialog = dialog;
	}

	@Override
	public final void hideProgress()
	{
		DeleteAccountPresenter.dismissProgress(progressDialog);
		// Cleared so that a later showProgress starts from a fresh dialog reference.
		progressDialog = null;
	}

	@Override
	protected void onDestroy()
	{
		// Closed before super.onDestroy, while the activity is still in its destroy callback.
		presenter.close();
		super.onDestroy();
	}
}
