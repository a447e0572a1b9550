/*
 * Fills the fields of a DongleManager from nine providers. The constructor stores the providers,
 * checking them for null only when assertions are enabled. injectMembers writes every field in one
 * pass, and each static inject method sets one field from a provider the caller chooses. Most
 * fields receive the provider's value immediately, while mVinStatusProvider gets a lazy wrapper
 * that is resolved on first use. One SDKProperties provider feeds both mProperties and properties.
 */
package com.bosch.CDLSDK.dongle;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DongleManager_MembersInjector implements MembersInjector<DongleManager> {
    /**
     * True when assertions are off for this class, which turns every null test in the constructor
     * into a no-op.
     */
    private static boolean assertionsDisabled = false;
    private final Provider<AvailableResponses> availableResponsesProviderRef;
    private final Provider<Context> contextProviderRef;
    private final Provider<EventBusWriter> eventBusWriterProviderRef;
    private final Provider<FirmwareProvider> firmwareProviderRef;
    private final Provider<LiveDongleProvider> liveDongleProviderRef;
    private final Provider<ManualVinStatusProvider> manualVinStatusProviderRef;
    private final Provider<RecorderProvider> recorderProviderRef;
    /**
     * Feeds both mProperties and properties. get() is called once for each field, so the two
     * fields hold the same object only if this provider returns the same object each time.
     */
    private final Provider<SDKProperties> sdkPropertiesProvider;
    private final Provider<SharedPreferences> sharedPreferencesProviderRef;

    static {
        boolean z;
        if (DongleManager_MembersInjector.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsDisabled = z;
    }

    /**
     * The nested tests check the providers in parameter order and assign each one before testing
     * the next. With assertions enabled, the first null raises AssertionError and leaves the
     * object unusable. With assertions off, every test passes and any null is stored as given.
     */
    public DongleManager_MembersInjector(Provider<SDKProperties> sdkPropertiesProvider, Provider<RecorderProvider> recorderProviderRef, Provider<ManualVinStatusProvider> manualVinStatusProviderRef, Provider<LiveDongleProvider> liveDongleProviderRef, Provider<FirmwareProvider> firmwareProviderRef, Provider<SharedPreferences> sharedPreferencesProviderRef, Provider<EventBusWriter> eventBusWriterProviderRef, Provider<AvailableResponses> availableResponsesProviderRef, Provider<Context> contextProviderRef) {
        if (assertionsDisabled || sdkPropertiesProvider != null) {
            this.sdkPropertiesProvider = sdkPropertiesProvider;
            if (assertionsDisabled || recorderProviderRef != null) {
                this.recorderProviderRef = recorderProviderRef;
                if (assertionsDisabled || manualVinStatusProviderRef != null) {
                    this.manualVinStatusProviderRef = manualVinStatusProviderRef;
                    if (assertionsDisabled || liveDongleProviderRef != null) {
                        this.liveDongleProviderRef = liveDongleProviderRef;
                        if (assertionsDisabled || firmwareProviderRef != null) {
                            this.firmwareProviderRef = firmwareProviderRef;
                            if (assertionsDisabled || sharedPreferencesProviderRef != null) {
                                this.sharedPreferencesProviderRef = sharedPreferencesProviderRef;
                                if (assertionsDisabled || eventBusWriterProviderRef != null) {
                                    this.eventBusWriterProviderRef = eventBusWriterProviderRef;
                                    if (assertionsDisabled || availableResponsesProviderRef != null) {
                                        this.availableResponsesProviderRef = availableResponsesProviderRef;
                                        if (assertionsDisabled || contextProviderRef != null) {
                                            this.contextProviderRef = contextProviderRef;
                                            return;
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * Static factory that takes the constructor's parameters in the same order: SDKProperties
     * first and Context last.
     */
    public static MembersInjector<DongleManager> create(Provider<SDKProperties> sdkPropertiesProvider, Provider<RecorderProvider> recorderProviderRef, Provider<ManualVinStatusProvider> manualVinStatusProviderRef, Provider<LiveDongleProvider> liveDongleProviderRef, Provider<FirmwareProvider> firmwareProviderRef, Provider<SharedPreferences> sharedPreferencesProviderRef, Provider<EventBusWriter> eventBusWriterProviderRef, Provider<AvailableResponses> availableResponsesProviderRef, Provider<Context> contextProviderRef) {
        return new DongleManager_MembersInjector(sdkPropertiesProvider, recorderProviderRef, manualVinStatusProviderRef, liveDongleProviderRef, firmwareProviderRef, sharedPreferencesProviderRef, eventBusWriterProviderRef, availableResponsesProviderRef, contextProviderRef);
    }

    @Override
    public final void injectMembers(DongleManager instance) {
        // A null target fails immediately with its own message, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in this fixed order, with one get() per field. If a provider throws, the
        // fields after it are left unset on the instance.
        instance.mProperties = this.sdkPropertiesProvider.get();
        instance.recorderProvider = this.recorderProviderRef.get();
        // DoubleCheck.lazy delays calling the provider until the Lazy is first read and then keeps
        // that value. This provider is therefore not called during injection.
        instance.mVinStatusProvider = DoubleCheck.lazy(this.manualVinStatusProviderRef);
        instance.liveDongleProvider = this.liveDongleProviderRef.get();
        instance.firmwareProvider = this.firmwareProviderRef.get();
        instance.mSharedPreferences = this.sharedPreferencesProviderRef.get();
        // Second call to the same SDKProperties provider; see the sdkPropertiesProvider field.
        instance.properties = this.sdkPropertiesProvider.get();
        instance.eventBusWriter = this.eventBusWriterProviderRef.get();
        instance.availableResponses = this.availableResponsesProviderRef.get();
        instance.ctx = this.contextProviderRef.get();
    }

    /**
     * Each static inject method sets a single field without needing an injector instance. Unlike
     * injectMembers, a null instance here fails only with a NullPointerException on the field
     * write.
     */
    public static void injectMProperties(DongleManager instance, Provider<SDKProperties> mPropertiesProvider) {
        instance.mProperties = mPropertiesProvider.get();
    }

    public static void injectRecorderProvider(DongleManager instance, Provider<RecorderProvider> recorderProviderProvider) {
        instance.recorderProvider = recorderProviderProvider.get();
    }

    public static void injectMVinStatusProvider(DongleManager instance, Provider<ManualVinStatusProvider> mVinStatusProviderProvider) {
        // Same lazy wrapping as in injectMembers, so the provider passed in is called only when
        // the field's Lazy is first read.
        instance.mVinStatusProvider = DoubleCheck.lazy(mVinStatusProviderProvider);
    }

    public static void injectLiveDongleProvider(DongleManager instance, Provider<LiveDongleProvider> liveDongleProviderProvider) {
        instance.liveDongleProvider = liveDongleProviderProvider.get();
    }

    public static void injectFirmwareProvider(DongleManager instance, Provider<FirmwareProvider> firmwareProviderProvider) {
        instance.firmwareProvider = firmwareProviderProvider.get();
    }

    public static void injectMSharedPreferences(DongleManager instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
        instance.mSharedPreferences = mSharedPreferencesProvider.get();
    }

    public static void injectProperties(DongleManager instance, Provider<SDKProperties> propertiesProvider) {
        instance.properties = propertiesProvider.get();
    }

    public static void injectEventBusWriter(DongleManager instance, Provider<EventBusWriter> eventBusWriterProvider) {
        instance.eventBusWriter = eventBusWriterProvider.get();
    }

    public static void injectAvailableResponses(DongleManager instance, Provider<AvailableResponses> availableResponsesProvider) {
        instance.availableResponses = availableResponsesProvider.get();
    }

    public static void injectCtx(DongleManager instance, Provider<Context> ctxProvider) {
        instance.ctx = ctxProvider.get();
    }
}
