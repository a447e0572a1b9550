/*
 * Shows the screen that follows an account deletion, where the only way on is the logout button,
 * since back presses do nothing. logout starts the account provider's logout call on an IO thread,
 * clears the token for each item it emits, and hands results to the main thread. When that chain
 * ends, by success or by error, it opens LoginActivity in a fresh task. The subscription is kept
 * in a field so onDestroy can cancel a logout that is still running.
 */
package de.velleren.connected.useraccount.deleteaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.TransitionAnimation;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

@ToolbarNoBackButton
public class AccountDeletedActivity extends BaseActivity
{
	/**
	 * Set by AccountDeletedActivity_MembersInjector from its provider's get(), as well as being
	 * handed to the base class injector.
	 */
	@Inject
	AccountProvider accountProvider;

	/**
	 * Null until the first logout click, and reset to null in onDestroy after it is cancelled.
	 */
	private Subscription subscription;

	@Override
	protected final int getToolbarTitleRes()
	{
		return R.string.user_account_delete_account_title;
	}

	/**
	 * AccountDeletedActivity_ViewBinding links this to the view with id accountDeletedLogoutButton
	 * through a debouncing listener.
	 */
	@OnClick
	void logout()
	{
		// clearTokenFunc runs only when callLogout emits an item, so a logout that fails before
		// emitting leaves the token uncleared at this step.
		final Observable<?> observable = accountProvider.callLogout().doOnNext(new Action1<Object>()
		{
			@Override
			public final void call(final Object o)
			{
				accountProvider.clearTokenFunc();
			}
		});
		// doOnTerminate fires on both onCompleted and onError, so the login screen opens even if
		// logout fails. NEW_TASK together with CLEAR_TASK drops this activity and the rest of the
		// task, so the user can't get back here.
		subscription = observable.subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).doOnTerminate(new Action0()
		{
			@Override
			public final void call()
			{
				ActivityCompat.startActivity(AccountDeletedActivity.this,
						new Intent(AccountDeletedActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_CLEAR_TASK), TransitionAnimation.noAnimationOptions(AccountDeletedActivity.this)
								.toBundle());
			}
		}).subscribe(SafeObserver.d("Error while trying to logout after account deletion was triggered!"));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_deleted);
	}

	@Override
	public void onBackPressed()
	{
		//back press is disabled after account deletion
	}

	@Override
	protected void onDestroy()
	{
		// Unsubscribing before the chain ends also skips doOnTerminate, so no navigation to login
		// happens once the activity is destroyed.
		if (subscription != null && !subscription.isUnsubscribed())
		{
			subscription.unsubscribe();
			subscription = null;
		}
		super.onDestroy();
	}
}
