/*
 * Builds a members injector for SdkInitializer out of six factories. Each factory is a thin
 * adapter that asks one of the builder's components (utils, driving or live dongle) for a value
 * and throws if that value is null. inject hands an SdkInitializer to that injector, and the
 * components are asked only when a factory's get runs. The builder's tripComponent is never read
 * here.
 */
package com.bosch.CDLSDK;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerSdkInitializer_InitComponent implements SdkInitializer.InitComponent {
    private MembersInjector<SdkInitializer> sdkInitializerMembersInjector;

    /**
     * Runs initialize right away, so inject can be called as soon as the component exists.
     */
    DaggerSdkInitializer_InitComponent(final Builder builder, byte b) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Two adapters return SharedPreferences: this one gives the dongle preferences and the
        // next one the user preferences.
        Factory<SharedPreferences> donglePreferencesProvider = new Factory<SharedPreferences>() {
            // Copies the component when initialize runs; a null component on the builder fails
            // only when get is called.
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNull(this.utilsComponent.donglePrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        Factory<SharedPreferences> sharedPreferencesProvider = new Factory<SharedPreferences>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNull(this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The driving and live dongle adapters read their own components, not utilsComponent, so
        // those components must be set on the builder as well.
        Factory<DrivingProvider> drivingProviderFactory = new Factory<DrivingProvider>() {
            private final DrivingComponent drivingComponent = builder.drivingComponent;

            @Override
            public DrivingProvider get() {
                return Preconditions.checkNotNull(this.drivingComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        Factory<LiveDongleProvider> liveDongleProviderFactory = new Factory<LiveDongleProvider>() {
            private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

            @Override
            public LiveDongleProvider get() {
                return Preconditions.checkNotNull(this.liveDongleComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        Factory<EventBus> eventBusProviderFactory = new Factory<EventBus>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public EventBus get() {
                return Preconditions.checkNotNull(this.utilsComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
            }
        };
        Factory<DiaxSwitcher> diaxSwitcherProviderFactory = new Factory<DiaxSwitcher>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public DiaxSwitcher get() {
                return Preconditions.checkNotNull(this.utilsComponent.diaxSwitcher(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Arguments are matched to SdkInitializer_MembersInjector.create by position. The two
        // SharedPreferences factories have the same type, so swapping them still compiles but
        // injects the user and dongle preferences into each other's places.
        this.sdkInitializerMembersInjector = SdkInitializer_MembersInjector.create(donglePreferencesProvider,
                sharedPreferencesProvider, drivingProviderFactory, liveDongleProviderFactory, eventBusProviderFactory,
                diaxSwitcherProviderFactory);
    }

    @Override
    public void inject(SdkInitializer sdkInitializer) {
        // Fills the injected members of the given SdkInitializer from the factories built in
        // initialize.
        this.sdkInitializerMembersInjector.injectMembers(sdkInitializer);
    }

    public static final class Builder {
        DrivingComponent drivingComponent;
        LiveDongleComponent liveDongleComponent;
        UtilsComponent utilsComponent;
        TripComponent tripComponent;

        private Builder() {
        }
    }
}
