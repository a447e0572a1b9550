/*
 * Fills the injected fields of an AccountDeletedActivity from twelve providers. create passes them
 * to the private constructor, which checks each one for null only when assertions are enabled for
 * this class. injectMembers rejects a null target, wraps the sync manager provider in a Lazy, and
 * hands eleven providers to BaseActivity_MembersInjector's static helpers. It then resolves the
 * account provider once more for this class's own accountProvider field. The provider parameters
 * must be passed in the same fixed order to create, the constructor and the fields.
 */
package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class AccountDeletedActivity_MembersInjector implements MembersInjector<AccountDeletedActivity>
{
	/**
	 * Every provider but the tracker one is a raw Provider, so the element types are checked only
	 * by the casts and assignments made at injection time.
	 */
	private final Provider syncManagerProvider;
	private final Provider drivingProvider;
	private final Provider garageProvider;
	private final Provider liveDongleProvider;
	/**
	 * Used twice: once passed to the base class helper and once resolved with get() for the
	 * subclass field.
	 */
	private final Provider accountProvider;
	private final Provider diaxSwitcherProvider;
	private final Provider tripProvider;
	private final Provider manualVinStatusProvider;
	private final Provider errorProvider;
	private final Provider mileageProvider;
	private final Provider eventBusProvider;
	private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

	@Override
	public final void injectMembers(final AccountDeletedActivity member)
	{
		// Fails before any field is written, so a null target is never left half injected.
		if (member == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// DoubleCheck.lazy defers creating the sync manager until its first get() and then returns
		// that same instance from this Lazy.
		member.syncManager = DoubleCheck.lazy(syncManagerProvider);
		// These static helpers write the fields declared on BaseActivity, and each is given the
		// provider itself rather than a resolved value.
		BaseActivity_MembersInjector.injectDrivingProvider(member, drivingProvider);
		BaseActivity_MembersInjector.injectGarageProvider(member, garageProvider);
		BaseActivity_MembersInjector.injectLiveDongleProvider(member, liveDongleProvider);
		BaseActivity_MembersInjector.injectAccountProvider(member, accountProvider);
		BaseActivity_MembersInjector.injectDiaxSwitcher(member, diaxSwitcherProvider);
		BaseActivity_MembersInjector.injectTripProvider(member, tripProvider);
		BaseActivity_MembersInjector.injectManualVinStatusProvider(member, manualVinStatusProvider);
		BaseActivity_MembersInjector.injectErrorProvider(member, errorProvider);
		BaseActivity_MembersInjector.injectMileageProvider(member, mileageProvider);
		BaseActivity_MembersInjector.injectEventBus(member, eventBusProvider);
		BaseActivity_MembersInjector.injectTracker(member, trackerProvider);
		// get() is called now, so this field holds an instance resolved at injection time. Whether
		// it is the same object the base class gets depends on how the provider is scoped. A
		// provider that yields something other than an AccountProvider throws ClassCastException
		// here.
		member.accountProvider = (AccountProvider) accountProvider.get();
	}

	private AccountDeletedActivity_MembersInjector(final Provider syncManagerProvider,
	                                               final Provider drivingProvider,
	                                               final Provider garageProvider,
	                                               final Provider liveDongleProvider,
	                                               final Provider accountProvider,
	                                               final Provider diaxSwitcherProvider,
	                                               final Provider tripProvider,
	                                               final Provider manualVinStatusProvider,
	                                               final Provider errorProvider,
	                                               final Provider mileageProvider,
	                                               final Provider eventBusProvider,
	                                               final Provider<GoogleTagManagerModule.TagTracker> trackerProvider)
	{
		// With assertions off for this class, a null provider is stored without complaint and only
		// shows up when injectMembers uses it.
		if (!assertionsDisabled && syncManagerProvider == null)
		{
			throw new AssertionError();
		}
		this.syncManagerProvider = syncManagerProvider;
		if (!assertionsDisabled && drivingProvider == null)
		{
			throw new AssertionError();
		}
		this.drivingProvider = drivingProvider;
		if (!assertionsDisabled && garageProvider == null)
		{
			throw new AssertionError();
		}
		this.garageProvider = garageProvider;
		if (!assertionsDisabled && liveDongleProvider == null)
		{
			throw new AssertionError();
		}
		this.liveDongleProvider = liveDongleProvider;
		if (!assertionsDisabled && accountProvider == null)
		{
			throw new AssertionError();
		}
		this.accountProvider = accountProvider;
		if (!assertionsDisabled && diaxSwitcherProvider == null)
		{
			throw new AssertionError();
		}
		this.diaxSwitcherProvider = diaxSwitcherProvider;
		if (!assertionsDisabled && tripProvider == null)
		{
			throw new AssertionError();
		}
		this.tripProvider = tripProvider;
		if (!assertionsDisabled && manualVinStatusProvider == null)
		{
			throw new AssertionError();
		}
		this.manualVinStatusProvider = manualVinStatusProvider;
		if (!assertionsDisabled && errorProvider == null)
		{
			throw new AssertionError();
		}
		this.errorProvider = errorProvider;
		if (!assertionsDisabled && mileageProvider == null)
		{
			throw new AssertionError();
		}
		this.mileageProvider = mileageProvider;
		if (!assertionsDisabled && eventBusProvider == null)
		{
			throw new AssertionError();
		}
		this.eventBusProvider = eventBusProvider;
		if (!assertionsDisabled && trackerProvider == null)
		{
			throw new AssertionError();
		}
		this.trackerProvider = trackerProvider;
	}

	/**
	 * The only public way to build this injector, since the constructor is private.
	 */
	public static AccountDeletedActivity_MembersInjector create(final Provider syncManagerProvider,
	                                                            final Provider drivingProvider,
	                                                            final Provider garageProvider,
	                                                            final Provider liveDongleProvider,
	                                                            final Provider accountProvider,
	                                                            final Provider diaxSwitcherProvider,
	                                                            final Provider tripProvider,
	                                                            final Provider manualVinStatusProvider,
	                                                            final Provider errorProvider,
	                                                            final Provider mileageProvider,
	                                                            final Provider eventBusProvider,
	                                                            final Provider<GoogleTagManagerModule.TagTracker> trackerProvider)
	{
		return new AccountDeletedActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider,
				accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider,
				eventBusProvider, trackerProvider);
	}

	/**
	 * Set during class initialisation, before any constructor runs, so every null check reads the
	 * final value. desiredAssertionStatus is true when assertions would be enabled for this class.
	 */
	private static boolean assertionsDisabled = !AccountDeletedActivity_MembersInjector.class.desiredAssertionStatus();
}
