/*
 * Dagger members injector for the registration thank-you screen. It keeps one provider per base
 * class dependency and fills the activity's fields in injectMembers. The screen declares no
 * injected field of its own, so only base fields are written. Null providers are rejected at
 * construction only when JVM assertions are enabled.
 */
package de.velleren.connected.login;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class RegisterThanksActivity_MembersInjector implements MembersInjector {
   /**
    * Set once when the class loads; when true, every null check in the constructor is skipped.
    */
   private static boolean assertionsDisabled;
   /**
    * Providers are kept unresolved until injectMembers hands them to the activity.
    */
   private final Provider<SyncManager> syncManagerProvider;
   private final Provider<DrivingProvider> drivingProvider;
   private final Provider<GarageProvider> garageProvider;
   private final Provider<LiveDongleProvider> liveDongleProvider;
   /**
    * Used only for the base class field, unlike the password-change injector, which also sets a
    * field of its own.
    */
   private final Provider<AccountProvider> accountProvider;
   private final Provider<DiaxSwitcher> diaxSwitcherProvider;
   private final Provider<TripProvider> tripProvider;
   private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
   private final Provider<ErrorProvider> errorProvider;
   private final Provider<MileageProvider> mileageProvider;
   private final Provider<EventBus> eventBusProvider;
   /**
    * The matching constructor parameter is a raw Provider, so this type is not checked at the call
    * site.
    */
   private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

   static {
      assertionsDisabled = !RegisterThanksActivity_MembersInjector.class.desiredAssertionStatus();
   }

   /**
    * The nested if/else chain checks and stores each provider in order and stops at the first null
    * when assertions are on. With assertions off, all twelve are stored as given, nulls included.
    */
   private RegisterThanksActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
      if (!assertionsDisabled && syncManagerProvider == null) {
         throw new AssertionError();
      } else {
         this.syncManagerProvider = syncManagerProvider;
         if (!assertionsDisabled && drivingProvider == null) {
            throw new AssertionError();
         } else {
            this.drivingProvider = drivingProvider;
            if (!assertionsDisabled && garageProvider == null) {
               throw new AssertionError();
            } else {
               this.garageProvider = garageProvider;
               if (!assertionsDisabled && liveDongleProvider == null) {
                  throw new AssertionError();
               } else {
                  this.liveDongleProvider = liveDongleProvider;
                  if (!assertionsDisabled && accountProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.accountProvider = accountProvider;
                     if (!assertionsDisabled && diaxSwitcherProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.diaxSwitcherProvider = diaxSwitcherProvider;
                        if (!assertionsDisabled && tripProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.tripProvider = tripProvider;
                           if (!assertionsDisabled && manualVinStatusProvider == null) {
                              throw new AssertionError();
                           } else {
                              this.manualVinStatusProvider = manualVinStatusProvider;
                              if (!assertionsDisabled && errorProvider == null) {
                                 throw new AssertionError();
                              } else {
                                 this.errorProvider = errorProvider;
                                 if (!assertionsDisabled && mileageProvider == null) {
                                    throw new AssertionError();
                                 } else {
                                    this.mileageProvider = mileageProvider;
                                    if (!assertionsDisabled && eventBusProvider == null) {
                                       throw new AssertionError();
                                    } else {
                                       this.eventBusProvider = eventBusProvider;
                                       if (!assertionsDisabled && trackerProvider == null) {
                                          throw new AssertionError();
                                       } else {
                                          this.trackerProvider = trackerProvider;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * The only way to get an instance, since the constructor is private; the arguments pass through
    * in the same order.
    */
   public static RegisterThanksActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
      return new RegisterThanksActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
   }

   @Override
   public final void injectMembers(Object o) {
      // A cast of null succeeds, so a null argument reaches the explicit check below and raises a
      // NullPointerException with a message.
      RegisterThanksActivity activity = (RegisterThanksActivity)o;
      if (activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // DoubleCheck.lazy defers the sync manager until first use and caches it for this
         // activity.
         activity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
         // Each base class helper receives the provider itself; resolution and any caching are up
         // to the base injector.
         BaseActivity_MembersInjector.injectDrivingProvider(activity, this.drivingProvider);
         BaseActivity_MembersInjector.injectGarageProvider(activity, this.garageProvider);
         BaseActivity_MembersInjector.injectLiveDongleProvider(activity, this.liveDongleProvider);
         BaseActivity_MembersInjector.injectAccountProvider(activity, this.accountProvider);
         BaseActivity_MembersInjector.injectDiaxSwitcher(activity, this.diaxSwitcherProvider);
         BaseActivity_MembersInjector.injectTripProvider(activity, this.tripProvider);
         BaseActivity_MembersInjector.injectManualVinStatusProvider(activity, this.manualVinStatusProvider);
         BaseActivity_MembersInjector.injectErrorProvider(activity, this.errorProvider);
         BaseActivity_MembersInjector.injectMileageProvider(activity, this.mileageProvider);
         BaseActivity_MembersInjector.injectEventBus(activity, this.eventBusProvider);
         // The tracker comes last; no subclass field follows, so injection ends with the base
         // class fields.
         BaseActivity_MembersInjector.injectTracker(activity, this.trackerProvider);
      }
   }
}
