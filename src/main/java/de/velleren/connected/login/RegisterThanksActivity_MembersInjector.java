package de.velleren.connected.login;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Injects only the BaseActivity dependencies. This screen has no fields of its own to fill.
 */
public final class RegisterThanksActivity_MembersInjector implements MembersInjector {
   /**
    * True when assertions are off for this class. The nested null checks below run only with
    * assertions enabled.
    */
   private static boolean assertionsDisabled;
   private final DaggerAppComponent$1 syncManagerProvider;
   private final DaggerAppComponent$2 drivingProvider;
   private final DaggerAppComponent$3 garageProvider;
   private final DaggerAppComponent$4 liveDongleProvider;
   private final DaggerAppComponent$5 accountProvider;
   private final DaggerAppComponent$6 diaxSwitcherProvider;
   private final DaggerAppComponent$7 tripProvider;
   private final DaggerAppComponent$8 manualVinStatusProvider;
   private final DaggerAppComponent$9 errorProvider;
   private final DaggerAppComponent$10 mileageProvider;
   private final DaggerAppComponent$11 eventBusProvider;
   private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

   static {
      // Evaluated once at class load, so later changes to the assertion setting are not seen here.
      assertionsDisabled = !RegisterThanksActivity_MembersInjector.class.desiredAssertionStatus();
   }

   /**
    * The checks are nested, but like the flat form they stop at the first null provider. They run
    * only when assertions are enabled, and otherwise any null is stored.
    */
   private RegisterThanksActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider trackerProvider) {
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
    * This is the only way to build the injector. The arguments must follow the constructor's
    * order.
    */
   public static RegisterThanksActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider trackerProvider) {
      return new RegisterThanksActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
   }

   @Override
   public final void injectMembers(Object o) {
      // The cast comes first, so a wrong type fails with ClassCastException before the null check.
      RegisterThanksActivity activity = (RegisterThanksActivity)o;
      if (activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // The sync manager is passed through DoubleCheck, while the other providers go straight
         // to the BaseActivity injectors.
         activity.syncManager = DoubleCheck.ˏ(this.syncManagerProvider);
         BaseActivity_MembersInjector.injectDrivingProvider(activity, this.drivingProvider);
         BaseActivity_MembersInjector.injectGarageProvider(activity, this.garageProvider);
         BaseActivity_MembersInjector.injectLiveDongleProvider(activity, this.liveDongleProvider);
         // The account provider is handed to BaseActivity only, because this activity declares no
         // account field of its own.
         BaseActivity_MembersInjector.injectAccountProvider(activity, this.accountProvider);
         BaseActivity_MembersInjector.injectDiaxSwitcher(activity, this.diaxSwitcherProvider);
         BaseActivity_MembersInjector.injectTripProvider(activity, this.tripProvider);
         BaseActivity_MembersInjector.injectManualVinStatusProvider(activity, this.manualVinStatusProvider);
         BaseActivity_MembersInjector.injectErrorProvider(activity, this.errorProvider);
         BaseActivity_MembersInjector.injectMileageProvider(activity, this.mileageProvider);
         BaseActivity_MembersInjector.injectEventBus(activity, this.eventBusProvider);
         BaseActivity_MembersInjector.injectTracker(activity, this.trackerProvider);
      }
   }
}
