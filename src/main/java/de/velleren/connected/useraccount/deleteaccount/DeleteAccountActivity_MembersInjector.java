/*
 * Fills the injected fields of a DeleteAccountActivity, all of which are declared on BaseActivity.
 * create is the public entry and passes twelve providers to the private constructor, which stores
 * each one and checks it for null only when assertions are enabled for this class. injectMembers
 * rejects a null target, wraps the sync manager provider in a Lazy, and passes the other eleven
 * providers to BaseActivity_MembersInjector's static helpers. Unlike the account-deleted injector,
 * it writes no subclass field. The activity's presenter is built in onCreate instead, so injection
 * must happen before any code reads the base class fields.
 */
package de.velleren.connected.useraccount.deleteaccount;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity>
{
	/**
	 * All providers except the tracker one are raw, so a wrongly typed binding only surfaces when
	 * the base class helpers or the Lazy use it.
	 */
	private final Provider syncManagerProvider;
	private final Provider drivingProvider;
	private final Provider garageProvider;
	private final Provider liveDongleProvider;
	/**
	 * Given only to the base class helper; this activity declares no account provider field of its
	 * own.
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
	public final void injectMembers(final DeleteAccountActivity member)
	{
		// Throws before any field is assigned, so a null target never ends up partly injected.
		if (member == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The Lazy creates the sync manager on its first get() and returns that cached instance on
		// later calls through the same Lazy.
		member.syncManager = DoubleCheck.lazy(syncManagerProvider);
		// Each helper receives the provider itself, leaving it to BaseActivity_MembersInjector
		// whether it stores the provider or resolves a value from it.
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
	}

	private DeleteAccountActivity_MembersInjector(final Provider syncManagerProvider,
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
		// Runs only when assertions are enabled; otherwise a null provider is stored and fails
		// later, when injectMembers hands it on.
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
	 * The private constructor makes this the only way to get an instance, and the argument order
	 * must match the parameter list exactly.
	 */
	public static DeleteAccountActivity_MembersInjector create(final Provider syncManagerProvider,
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
		return new DeleteAccountActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider,
				accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider,
				eventBusProvider, trackerProvider);
	}

	/**
	 * Computed when the class is initialised, before the first constructor call, and it depends on
	 * whether assertions are enabled for this class.
	 */
	private static boolean assertionsDisabled = !DeleteAccountActivity_MembersInjector.class.desiredAssertionStatus();
}
