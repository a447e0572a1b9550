/*
 * Fills the dependency fields of TripDestinationActivity from Dagger providers, both those
 * declared in BaseActivity and the activity's own two providers. create passes thirteen providers
 * to the private constructor. When assertions are enabled, the constructor rejects a null
 * provider, and it keeps each provider for later. injectMembers then wraps the sync manager in a
 * lazy handle, hands each other base field to the matching BaseActivity_MembersInjector helper,
 * and finally sets mTriplogProvider and mMileageProvider by calling get directly. The mileage
 * provider is read twice, once for the base field and once for the activity's own field.
 */
package de.velleren.connected.triplog;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for TripDestinationActivity. It holds only providers, and
 * values are pulled from them when injectMembers runs.
 */
public final class TripDestinationActivity_MembersInjector implements MembersInjector {
   private final Provider<SyncManager> syncManagerProvider;
   private final Provider<DrivingProvider> drivingProvider;
   private final Provider<GarageProvider> garageProvider;
   private final Provider<LiveDongleProvider> liveDongleProvider;
   private final Provider<AccountProvider> accountProvider;
   private final Provider<DiaxSwitcher> diaxSwitcherProvider;
   private final Provider<TripProvider> tripProvider;
   private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
   private final Provider<ErrorProvider> errorProvider;
   private final Provider<MileageProvider> mileageProvider;
   private final Provider<EventBus> eventBusProvider;
   /**
    * Declared as a raw Provider in the constructor and in create, so nothing checks the tracker
    * type until the base helper uses it.
    */
   private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
   private final Provider<TriplogProvider> triplogProvider;
   /**
    * Taken from desiredAssertionStatus when the class is initialised. When assertions are off, the
    * constructor's null checks are skipped and a null provider is stored as it is.
    */
   private static boolean assertionsDisabled;

   static {
      assertionsDisabled = !TripDestinationActivity_MembersInjector.class.desiredAssertionStatus();
   }

   @Override
   public final void injectMembers(Object instance) {
      // The cast runs before the null check, so an instance of another type fails with
      // ClassCastException. A null reference passes the cast and is rejected just below with a
      // NullPointerException.
      TripDestinationActivity activity = (TripDestinationActivity)instance;
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // DoubleCheck.lazy defers the provider call until the first get on the returned handle,
         // then caches that value. The sync manager is therefore not created at injection time.
         activity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
         // The base fields are filled through BaseActivity_MembersInjector helpers, so their field
         // names and any conversions stay in that class.
         BaseActivity_MembersInjector.injectDrivingProvider(activity, this.drivingProvider);
         BaseActivity_MembersInjector.injectGarageProvider(activity, this.garageProvider);
         BaseActivity_MembersInjector.injectLiveDongleProvider(activity, this.liveDongleProvider);
         BaseActivity_MembersInjector.injectAccountProvider(activity, this.accountProvider);
         BaseActivity_MembersInjector.injectDiaxSwitcher(activity, this.diaxSwitcherProvider);
         BaseActivity_MembersInjector.injectTripProvider(activity, this.tripProvider);
         BaseActivity_MembersInjector.injectManualVinStatusProvider(activity, this.manualVinStatusProvider);
         BaseActivity_MembersInjector.injectErrorProvider(activity, this.errorProvider);
         // The same mileage provider is passed here and used again below for mMileageProvider.
         // Each use calls it separately, so whether both fields share one instance depends on how
         // that provider is scoped.
         BaseActivity_MembersInjector.injectMileageProvider(activity, this.mileageProvider);
         BaseActivity_MembersInjector.injectEventBus(activity, this.eventBusProvider);
         BaseActivity_MembersInjector.injectTracker(activity, this.trackerProvider);
         // Unlike the sync manager, both of the activity's own fields are resolved immediately by
         // calling get.
         activity.mTriplogProvider = (TriplogProvider)this.triplogProvider.get();
         activity.mMileageProvider = (MileageProvider)this.mileageProvider.get();
      }
   }

   /**
    * Private, so instances come only from create. Each parameter is checked in declaration order,
    * and the first null one stops construction with an AssertionError before any later field is
    * assigned.
    */
   private TripDestinationActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<TriplogProvider> triplogProvider) {
      if(!assertionsDisabled && syncManagerProvider == null) {
         throw new AssertionError();
      } else {
         this.syncManagerProvider = syncManagerProvider;
         if(!assertionsDisabled && drivingProvider == null) {
            throw new AssertionError();
         } else {
            this.drivingProvider = drivingProvider;
            if(!assertionsDisabled && garageProvider == null) {
               throw new AssertionError();
            } else {
               this.garageProvider = garageProvider;
               if(!assertionsDisabled && liveDongleProvider == null) {
                  throw new AssertionError();
               } else {
                  this.liveDongleProvider = liveDongleProvider;
                  if(!assertionsDisabled && accountProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.accountProvider = accountProvider;
                     if(!assertionsDisabled && diaxSwitcherProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.diaxSwitcherProvider = diaxSwitcherProvider;
                        if(!assertionsDisabled && tripProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.tripProvider = tripProvider;
                           if(!assertionsDisabled && manualVinStatusProvider == null) {
                              throw new AssertionError();
                           } else {
                              this.manualVinStatusProvider = manualVinStatusProvider;
                              if(!assertionsDisabled && errorProvider == null) {
                                 throw new AssertionError();
                              } else {
                                 this.errorProvider = errorProvider;
                                 if(!assertionsDisabled && mileageProvider == null) {
                                    throw new AssertionError();
                                 } else {
                                    this.mileageProvider = mileageProvider;
                                    if(!assertionsDisabled && eventBusProvider == null) {
                                       throw new AssertionError();
                                    } else {
                                       this.eventBusProvider = eventBusProvider;
                                       if(!assertionsDisabled && trackerProvider == null) {
                                          throw new AssertionError();
                                       } else {
                                          this.trackerProvider = trackerProvider;
                                          if(!assertionsDisabled && triplogProvider == null) {
                                             throw new AssertionError();
                                          } else {
                                             this.triplogProvider = triplogProvider;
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
   }

   /**
    * Static factory for this injector. It passes every provider straight to the private
    * constructor in the same order.
    */
   public static TripDestinationActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider, Provider<TriplogProvider> triplogProvider) {
      return new TripDestinationActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, triplogProvider);
   }
}
