/*
 * Resolves the key store for a dongle connection: getKeys looks up a stored pairing certificate by
 * MAC, builds a GenericMomeDongle with the stored or default passkey, and when nothing is stored
 * requests a new certificate from the pairing provider, stores it and attaches its decoded content
 * to the dongle. One shared instance is built lazily through a Dagger component whose module wires
 * in the pairing and live-dongle providers and the general and dongle preference stores. The
 * default passkey is mutable state shared across calls: getKeys fills it from the "pairingKey"
 * preference only while it is null, so an earlier setDefaultPasskey call takes precedence.
 */
package com.bosch.CDLSDK.android.mome;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Pair;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.dongle.NewPairingCertificateRequest;
import com.bosch.CDLSDK.model.dongle.NewPairingCertificateRequestOld;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.pdu.vci.leopard.secure.IKeyStore;

import java.util.concurrent.Callable;

import dagger.Component;
import dagger.Provides;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public final class PairingCommunicator {

    /**
     * Takes PairingProvider, LiveDongleProvider and both preference stores from its three
     * dependency components and exposes a PairingCommunicator built by the nested module.
     */
    @Component(dependencies = {PairingComponent.class, LiveDongleComponent.class, UtilsComponent.class}, modules = CommunicatorComponent.Module.class)
    interface CommunicatorComponent {
        PairingCommunicator communicator();

        @dagger.Module
        class Module {
            /**
             * The general preferences become the communicator's sharedPreferences, the source of
             * the fallback "pairingKey", while the dongle-typed preferences are handed to every
             * dongle getKeys creates.
             */
            @Provides
            PairingCommunicator providePairingCommunicator(PairingProvider pairingProvider, LiveDongleProvider liveDongleProvider, @Preferences SharedPreferences generalPreferences, @Preferences(Preferences.Type.DONGLE) SharedPreferences donglePreferences) {
                return new PairingCommunicator(pairingProvider, liveDongleProvider, generalPreferences, donglePreferences);
            }
        }

        class Producer {
            /**
             * Each call builds a new graph from the components registered with the SDK;
             * getInstance calls this once and caches the result.
             */
            static CommunicatorComponent buildComponent() {
                return DaggerPairingCommunicator_CommunicatorComponent.builder()
                        .pairingComponent(SDK.getComponent(PairingComponent.class))
                        .liveDongleComponent(SDK.getComponent(LiveDongleComponent.class))
                        .utilsComponent(SDK.getComponent(UtilsComponent.class))
                        .build();
            }
        }
    }

    public static final String VERSION_CODE = "verCode";
    public static final String CONTENT_ID = "contentId";

    /**
     * Created on first getInstance call and reused afterwards; access goes through the
     * synchronized getInstance.
     */
    private static PairingCommunicator instance;

    PairingProvider pairingProvider;
    LiveDongleProvider liveDongleProvider;
    /**
     * Null until setDefaultPasskey is called or getKeys falls back to the stored preference; once
     * non-null, getKeys stops rereading the preference.
     */
    String defaultPasskey = null;
    SharedPreferences sharedPreferences;
    SharedPreferences donglePreferences;

    private PairingCommunicator(PairingProvider pairingProvider, LiveDongleProvider liveDongleProvider, SharedPreferences sharedPreferences, SharedPreferences donglePreferences) {
        this.pairingProvider = pairingProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.sharedPreferences = sharedPreferences;
        this.donglePreferences = donglePreferences;
    }

    /**
     * Synchronized so that concurrent first callers build only one component and one instance.
     */
    public static synchronized PairingCommunicator getInstance() {
        if (instance == null) {
            instance = CommunicatorComponent.Producer.buildComponent().communicator();
        }
        return instance;
    }

    final public void setDefaultPasskey(String donglePasskey) {
        defaultPasskey = donglePasskey;
    }

    public final String getDefaultPin() {
        return defaultPasskey;
    }


    /**
     * The first step maps the stored certificate for this MAC, which may be null, to a dongle and
     * certificate pair; the second step either attaches that certificate or fetches a new one, so
     * the emitted dongle carries a decoded pairing certificate whenever one is obtained.
     */
    public final Single<IKeyStore> getKeys(final byte[] dongleCertificateByte, final byte[] dongleMACByte) {
        return pairingProvider.getStoredCertificate(dongleMACByte)
                .map(new Func1<PairingCertificate, Pair<MomeDongle, PairingCertificate>>() {
                    @Override
                    public Pair<MomeDongle, PairingCertificate> call(PairingCertificate pairingCertificate) {
                        // With a stored certificate, the passkey comes from the certificate's
                        // paired dongle record and the default passkey is ignored.
                        if (pairingCertificate != null) {
                            String defaultMsg = pairingCertificate.getPairDongle().getPairingPasskey();
                            return new Pair<MomeDongle, PairingCertificate>(GenericMomeDongle.createGenericMomeDongle(dongleMACByte, dongleCertificateByte, defaultMsg, donglePreferences), pairingCertificate);
                        } else {
                            // Only consulted while the default is null; for example, after
                            // setDefaultPasskey("1234") the dongle is created with "1234" and the
                            // preference is not read.
                            if (getDefaultPin() == null) {
                                setDefaultPasskey(new StringPreference(sharedPreferences, "pairingKey").get());
                            }
                            return new Pair<MomeDongle, PairingCertificate>(GenericMomeDongle.createGenericMomeDongle(dongleMACByte, dongleCertificateByte, getDefaultPin(), donglePreferences), pairingCertificate);
                        }
                    }
                }).flatMap(new Func1<Pair<MomeDongle, PairingCertificate>, Single<MomeDongle>>() {
                    @Override
                    public Single<MomeDongle> call(final Pair<MomeDongle, PairingCertificate> pair) {
                        // If dongle creation returned null, no certificate work is done and the
                        // Single emits null.
                        if (pair.first != null) {
                            if (pair.second == null) {
                                final MomeDongle dongle = pair.first;
                                // The request uses the current default passkey, the same one the
                                // dongle was created with above.
                                final String passkey = getDefaultPin();

                                // Deferring rebuilds the request on every subscription, so each
                                // retry below issues a new provider call instead of replaying the
                                // first result.
                                Single<PairingCertificate> release = Single.defer(new Callable<Single<PairingCertificate>>() {
                                    @Override
                                    public Single<PairingCertificate> call() {
                                        // A dongle certificate of exactly 0x88 bytes selects
                                        // NewPairingCertificateRequest; any other length uses
                                        // NewPairingCertificateRequestOld.
                                        if (dongle.getDongleCertificate().length == 0x88) {
                                            return pairingProvider.callNewPairingCertificate(
                                                    new NewPairingCertificateRequest(dongle, passkey));
                                        } else {
                                            return pairingProvider.callNewPairingCertificate(
                                                    new NewPairingCertificateRequestOld(dongle, passkey));
                                        }
                                    }
                                });
                                // Runs once for every failed attempt, before retry resubscribes,
                                // so the connection state can be set up to three times. Status 409
                                // with code 0x05000006 reports a blocked dongle; status 409 with
                                // 0x05000019, or code 0x0500001A under any status, reports a wrong
                                // PIN; every other error is only logged.
                                Action1<Throwable> onError = new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        if (e instanceof ErrorCode) {
                                            if (((ErrorCode) e).status() == 409 && ((ErrorCode) e).code() == 0x05000006) {
                                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_DONGLE_BLOCKED);
                                            } else if ((((ErrorCode) e).status() == 409 && ((ErrorCode) e).code() == 0x05000019) || ((ErrorCode) e).code() == 0x0500001A) {
                                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_WRONG_PIN);
                                            } else {
                                                Timber.e(e, "getPairingCertificate error");
                                            }
                                        } else {
                                            Timber.e(e, "getPairingCertificate error");
                                        }

                                    }
                                };
                                Action1<PairingCertificate> onNext = new Action1<PairingCertificate>() {
                                    @Override
                                    public void call(PairingCertificate certificate) {
                                        // store the certificate under a copy of the dongle's MAC bytes
                                        ByteArray dongleMAC = dongle.getDongleMAC();
                                        // The copy is sized by dongleMAC.length rather than the
                                        // backing array, so only the first length bytes form the
                                        // storage key.
                                        byte[] macBytes = new byte[dongleMAC.length];
                                        System.arraycopy(dongleMAC.bytes, 0, macBytes, 0, dongleMAC.length);
                                        pairingProvider.storeCertificate(macBytes, certificate);

                                    }
                                };

                                // Order matters: doOnError sees each failure, retry(2)
                                // resubscribes to the deferred request at most twice (three
                                // attempts in all), and only a success reaches doOnSuccess and the
                                // map; after a third failure the error propagates to the caller of
                                // getKeys.
                                return release.doOnError(onError).retry(2).doOnSuccess(onNext).map(
                                        new Func1<PairingCertificate, MomeDongle>() {
                                            @Override
                                            public MomeDongle call(PairingCertificate pairingCertificate) {
                                                // Stores the certificate a second time, keyed by the
                                                // MAC bytes the caller passed in, then decodes its
                                                // Base64 content onto the dongle.
                                                pairingProvider.storeCertificate(dongleMACByte, pairingCertificate);

                                                ((GenericMomeDongle) pair.first).setPairingCertificate(Base64.decode(pairingCertificate.getContent(), Base64.DEFAULT));
                                                return pair.first;
                                            }
                                        }
                                );
                            } else {

                                ((GenericMomeDongle) pair.first).setPairingCertificate(Base64.decode(pair.second.getContent(), Base64.DEFAULT));
                            }
                        }
                        // Reached when a stored certificate was attached, or when the dongle is
                        // null.
                        return Single.just((MomeDongle) pair.first);
                    }
                });
    }


}
