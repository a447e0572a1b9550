/*
 * Links the logout button on the account-deleted screen to AccountDeletedActivity.logout, and
 * undoes that link. The constructor finds the required view and attaches a debouncing click
 * listener, which ignores rapid repeat taps. unbind clears the target, listener and view reference
 * before the base class unbinds its own views.
 */
package de.velleren.connected.useraccount.deleteaccount;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class AccountDeletedActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private AccountDeletedActivity target;
	private View logoutButton;

	public AccountDeletedActivity_ViewBinding(final AccountDeletedActivity target, final View source)
	{
		super(target, source);
		this.target = target;
		AccountDeletedActivity_ViewBinding binding = this;
		(logoutButton = Utils.findRequiredView(source, R.id.accountDeletedLogoutButton, "method 'logout'"))
				.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public final void doClick(final View view)
			{
				target.logout();
			}
		});
	}

	@Override
	public final void unbind()
	{
		// A second unbind throws, because target is cleared on the first one.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		target = null;
		logoutButton.setOnClickListener(null);
		logoutButton = null;
		super.unbind();
	}
}
