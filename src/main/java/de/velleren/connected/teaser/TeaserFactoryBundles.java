/*
 * Builds Rx streams of teaser cards for one garage vehicle, based on what the compatibility check
 * reports for it and on which pairing certificates are stored. createCompatibilityTeasers turns
 * the vehicle's OBD support value and the user's per-key teaser visibility into at most one teaser
 * per compatibility result, and reports clicks through the caller's track action.
 * createDongleTeasers first settles the dongle MAC on the DongleManager singleton. It then
 * compares stored certificates for the compatible dongle models with the certificate of that MAC,
 * and picks no teaser, a connect-another-dongle teaser or a how-to-connect teaser. Every click
 * handler here follows one flow: read the trip state once, show a dialog if a trip is running,
 * otherwise open PinEntryActivity, most of them first marking an upgrade as started.
 */
package de.velleren.connected.teaser;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.DongleModel;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleInfo;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.setup.PinEntryActivity;
import de.velleren.connected.teaser.model.Teaser;
import de.velleren.connected.teaser.model.TeaserResolver;
import de.velleren.connected.teaser.model.TeaserVisibility;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observable;
import rx.Single;
import rx.functions.Action4;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Only static methods and no fields, so calls share nothing except the singletons they touch.
 */
public final class TeaserFactoryBundles {
    /**
     * Emits zero or one teaser for each compatibility result of the vehicle, and a visibility key
     * that is absent from the map counts as shown. The third argument passed to track is the same
     * visibility key the branch checked (2, 1 or 0). The fourth is 1 for a teaser's first callback
     * and 0 for the second callback of howToConnectTeaser.
     */
    public static Observable<Teaser> createCompatibilityTeasers(TenantInformation tenantInformation, GarageVehicle vehicle,
                                                      CompatibilityCheckProvider compatibilityCheckProvider,
                                                      TeaserResolver teaserResolver,
                                                      Lazy<TripProvider> tripProvider,
                                                      Action4<View, Pair<GarageVehicle, DongleCompatibility>, Integer, Integer> track) {
        // Pairs each result with the vehicle so that the track action receives both; concatMap
        // keeps the teasers in the order the compatibility results arrive.
        return compatibilityCheckProvider.getCompatibleDongle(vehicle)
                .map((DongleCompatibility) -> new Pair<>(vehicle, DongleCompatibility))
                .concatMap((Pair<GarageVehicle, DongleCompatibility> pair) -> {
                    DongleCompatibility dongleCompatibility = pair.second;
                    // Visibility is looked up before the null check, but only the non-null branch
                    // uses this value.
                    TeaserVisibility teaserVisibility = teaserResolver.getVisibility(pair.first);
                    if (dongleCompatibility != null) {
                        boolean displayTeaser;
                        // Values 0 to 3 are handled. Any other value falls through the switch to
                        // the empty result below, as do case 3 and a hidden teaser in cases 1 and
                        // 2.
                        switch (dongleCompatibility.getObdSupport()) {
                            case 0:
                                // Key 2 controls this case. Example: teasers holds {2:false}, so
                                // indexOfKey(2) is 0 and get(2) is false, displayTeaser is false,
                                // and the how-to-connect teaser is returned instead.
                                displayTeaser = (teaserVisibility.teasers.indexOfKey(2) < 0) ||         // always visible
                                        (teaserVisibility.teasers.get(2)); // not hidden by user ?
                                // Both branches return, so case 0 never runs into the case 1 code
                                // below even though it has no break.
                                if (displayTeaser) {
                                    // Shows the recommended device from the compatibility result;
                                    // a click reports key 2 with 1.
                                    return Observable.just(TeaserFactory.presentDongleTeaser(dongleCompatibility.getRecommendedDevice(), view -> {
                                        track.call(view, pair, 2, 1);
                                    }));
                                }else {
                                    // First callback: read the trip state once. take(1).single()
                                    // ends the subscription after the first emitted state.
                                    return Observable.just(TeaserFactory.howToConnectTeaser((view) -> {
                                        // If the stream completes without any state, single()
                                        // raises an error, which goes to the SafeObserver's error
                                        // path instead of this lambda.
                                        tripProvider.get().getTripStateStream().take(1).single().subscribe(SafeObserver.d("checkIfTripRunning error", tripStateSummaryPair -> {
                                            if (TripState.running(tripStateSummaryPair.first)) {
                                                // A running trip only shows the cannot-downgrade
                                                // dialog and starts nothing else.
                                                BaseDialog dialog = BooleanDialog.createFromResources(view.getContext(), R.string.cannot_downgrade_during_trip_dialog_title, R.string.cannot_downgrade_during_trip_dialog_message, R.string.dialog_ok, 0);
                                                // The cast requires the view's context to be a
                                                // BaseActivity; any other context throws
                                                // ClassCastException here.
                                                dialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(), "dialog_fragment");
                                                // Subscribes to the dialog's result stream; the
                                                // mapped false value is not used further.
                                                dialog.createObservable().map(o -> false).subscribe(SafeObserver.e("downgade dialog error"));
                                            } else {
                                                // Marks the upgrade as started on the shared
                                                // singleton before the PIN entry screen opens.
                                                UpgradeVehicleProcessState.getInstance().startUpgrade();
                                                // Opens PinEntryActivity with
                                                // PinEntryActivity.requestCode as the mode extra and
                                                // a slide transition.
                                                ActivityCompat.startActivity(view.getContext(), new Intent(view.getContext(), PinEntryActivity.class)
                                                        .putExtra(PinEntryActivity.modeKey, PinEntryActivity.requestCode),
                                                        TransitionAnimation.slideOptions(view.getContext()).toBundle());
                                            }
                                        }));
                                    },(view) -> {
                                        // The second callback reports key 2 with 0.
                                        track.call(view, pair, 2, 0);
                                    }));
                                }
                            // Key 1 controls the no-dongle teaser. When it is hidden, the switch
                            // breaks and the result is empty.
                            case 1:
                                displayTeaser = (teaserVisibility.teasers.indexOfKey(1) < 0) ||
                                        (teaserVisibility.teasers.get(1));
                                if (displayTeaser) {
                                    return Observable.just(TeaserFactory.noDongleTeaser(tenantInformation, view -> {
                                        track.call(view, pair, 1, 1);
                                    }));
                                }
                                break;
                            // Key 0 controls the no-OBD teaser; a click reports key 0 with 1.
                            case 2:
                                displayTeaser = (teaserVisibility.teasers.indexOfKey(0) < 0) ||
                                        (teaserVisibility.teasers.get(0));
                                if (displayTeaser) {
                                    return Observable.just(TeaserFactory.noObdTeaser(tenantInformation, view -> {
                                        track.call(view, pair, 0, 1);
                                    }));
                                }
                                break;
                            case 3:
                                // Only logged; this value never produces a teaser.
                                Timber.e("Some car returned AMBIGUOUS state, investigate please... %s", dongleCompatibility.getObdSupport());
                                break;
                        }
                        // Reached after any break or an unmatched value, so this pair emits
                        // nothing.
                        return Observable.empty();
                    } else {
                        // A null compatibility result is handled like OBD support value 1: key 1
                        // decides whether the no-dongle teaser appears, and a click reports key 1
                        // with 1.
                        final TeaserVisibility visibility = teaserResolver.getVisibility(pair.first);
                        final boolean displayTeaser = (visibility.teasers.indexOfKey(1) < 0) ||
                                (visibility.teasers.get(1));
                        if (displayTeaser) {
                            return Observable.just(TeaserFactory.noDongleTeaser(tenantInformation, view -> {
                                track.call(view, pair, 1, 1);
                            }));
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }

    /**
     * The MAC is resolved synchronously when this method is called, not on subscription. The
     * fallback therefore writes to DongleManager even if the returned Observable is never
     * subscribed.
     */
    public static Observable<Teaser> createDongleTeasers(GarageVehicle vehicle,
                                                     PairingProvider pairingProvider,
                                                     Lazy<TripProvider> tripProvider,
                                                     CompatibilityCheckProvider compatibilityCheckProvider) {
        // Read once from the DongleManager singleton; null and empty both count as no current
        // dongle.
        final String mac = DongleManager.getInstance().getDongleMAC();
        // A one-element array lets the lambdas below capture a value that may be replaced after
        // declaration, because captured locals must be effectively final.
        final String[] actualMac = new String[] {mac};
        if(mac == null || mac.isEmpty()) { //no current dongle mac,
            // so, check if we had anything stored from a previous pair
            Timber.tag("TEASERS").i("current dongle MAC is null, check if there is any persisted dongle which was paired before");
            String persistedMac = DongleManager.getInstance().getAvailablePersistedDongleMac();
            if (persistedMac != null && !persistedMac.isEmpty()) {
                // Writes the persisted MAC back to the singleton, so later readers of getDongleMAC
                // see it too. If no persisted MAC exists, actualMac[0] stays null or empty and is
                // still used below.
                DongleManager.getInstance().setDongleMAC(persistedMac);
                actualMac[0] = persistedMac;
                Timber.tag("TEASERS").i("new dongle mac is now set to %s", actualMac[0]);
            }
        }

        Timber.tag("TEASERS").i("final dongle MAC address is %s", actualMac[0]);

        // Results without a devices array are dropped. getStoredCertificate(actualMac[0]) is
        // called while the chain is assembled, after the fallback above. Its Single emits one
        // certificate, so the zip pairs it with the first remaining compatibility result only.
        return compatibilityCheckProvider.getCompatibleDongle(vehicle).filter((compatibility)->{
            return compatibility!=null&&compatibility.getCompatibleDevices()!=null;
        }).doOnNext(compatibility -> {
            Timber.tag("TEASERS").i("getCompatibleDongle for vehicle are %s",Arrays.toString(compatibility.getCompatibleDevices()));
        }).zipWith(pairingProvider.getStoredCertificate(actualMac[0]).toObservable(), (compatibility,certificate) -> {
            /*
                * Add the model of the paired dongle to the compatible devices list.
                * */
            if(certificate!= null && certificate.getPairDongle()!=null && certificate.getPairDongle().getModel()!=null) {
                Timber.tag("TEASERS").i("Compatible devices list will be enriched with: %s",certificate.getPairDongle().getModel().getModelId());
                Timber.tag("TEASERS").i("Paired dongle certificate is %s",certificate);
                // Example: three compatible devices give a four-slot array. Indexes 0 to 2 are
                // copied, and index 3 gets the paired model's id, version and revision.
                final DongleInfo[] enrichedCompatibleDevicesArray = new DongleInfo[compatibility.getCompatibleDevices().length + 1]; //+1 for the paired dongle
                System.arraycopy(compatibility.getCompatibleDevices(), 0, enrichedCompatibleDevicesArray, 0, compatibility.getCompatibleDevices().length);
                final DongleModel dongleModel = certificate.getPairDongle().getModel();
                enrichedCompatibleDevicesArray[compatibility.getCompatibleDevices().length] = new DongleInfo(dongleModel.getModelId(), dongleModel.getVersion(), dongleModel.getRevision());
                return enrichedCompatibleDevicesArray;
            } else {
                Timber.tag("TEASERS").i("Compatible devices list not changed: %s certificate=%s", Arrays.toString(compatibility.getCompatibleDevices()), certificate);
            }
            // Without a paired model, the compatible devices list is passed on unchanged.
            return compatibility.getCompatibleDevices();
        }).concatMap(new Func1<DongleInfo[],Observable<Teaser>>() {
            @Override
            public Observable<Teaser> call(DongleInfo[] dongles) {
                // Null entries are skipped, and concatMap looks up certificates one model id at a
                // time, in array order.
                return Observable.from(dongles).filter(dongle -> dongle!=null).doOnNext(dongle -> {
                    Timber.tag("TEASERS").i("checking stored certificate for model=%s", dongle);
                }).concatMap(dongle -> {
                    return pairingProvider.getStoredCertificateByModel(dongle.getId()).toObservable();
                }).filter(certificate->{
                    return certificate!=null;
                }).collect(()->{
                    return new ArrayList<PairingCertificate>();
                },(ArrayList<PairingCertificate> list, PairingCertificate cert)->{
                    list.add(cert);
                }).flatMap(list ->{
                    Timber.tag("TEASERS").i("Stored certificate list size=%s list=%s",list.size(),Arrays.toString(list.toArray()));
                    // An empty list means no compatible model has a stored certificate, and the
                    // else branch below handles it.
                    if(list.size()>0) {
                        /*
                        * check if at least one of the known dongles from backend is the same
                        * of what we have paired.
                        * Just to be sure that teaser is shown from right dongle.
                        * */
                        return pairingProvider.getStoredCertificate(actualMac[0]).flatMapObservable(certificate -> {
                            // The MAC's stored certificate is fetched a second time here, when
                            // this inner stream is subscribed.
                            Timber.tag("TEASERS").i("Stored certificate for MAC=%s is %s",actualMac[0],certificate);
                            // A null certificate skips this block and reaches the how-to-connect
                            // teaser below.
                            if(certificate!=null) {
                                // Any listed certificate whose model id equals the paired model id
                                // suppresses the teaser. Pairs where either model is null are
                                // skipped. If nothing matches, the loop ends and the teaser is
                                // built.
                                for (int i = 0; i < list.size(); i++) {
                                    final DongleModel pairedDongleModel = certificate.getPairDongle().getModel();
                                    final DongleModel recommendatedDongleModel = list.get(i).getPairDongle().getModel();
                                    if (pairedDongleModel != null && recommendatedDongleModel != null) { //if we know the model of both, we can do this check, otherwise we are forced to return a teaser to be sure
                                        if (pairedDongleModel.getModelId().equals(recommendatedDongleModel.getModelId())) {
                                            return Observable.empty(); //same -> no teaser needed
                                        }
                                    }
                                }
                                // The teaser names the first listed certificate's model, or null
                                // if that model is unknown, together with that certificate's
                                // pairing passkey.
                                final DongleModel firstDongleModel = list.get(0).getPairDongle().getModel();
                                return Observable.just(TeaserFactory.connectAnotherDongleTeaser(firstDongleModel != null ? firstDongleModel.getModelId() : null, list.get(0).getPairDongle().getPairingPasskey(),(view)-> {
                                    // Same trip check as the other handlers, but this path opens
                                    // PIN entry without calling startUpgrade.
                                    tripProvider.get().getTripStateStream().take(1).single().subscribe(SafeObserver.d("checkIfTripRunning error", tripStateSummaryPair -> {
                                        if (TripState.running(tripStateSummaryPair.first)) {
                                            BaseDialog dialog = BooleanDialog.createFromResources(view.getContext(), R.string.cannot_downgrade_during_trip_dialog_title, R.string.cannot_downgrade_during_trip_dialog_message, R.string.dialog_ok, 0);
                                            dialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(), "dialog_fragment");
                                            dialog.createObservable().map(o -> false).subscribe(SafeObserver.e("downgade dialog error"));
                                        } else {
                                            ActivityCompat.startActivity(view.getContext(), new Intent(view.getContext(), PinEntryActivity.class)
                                                    .putExtra(PinEntryActivity.modeKey, PinEntryActivity.requestCode),
                                                    TransitionAnimation.slideOptions(view.getContext()).toBundle());
                                        }
                                    }));
                                }));
                            }
                            // Only reached when the MAC's certificate is null, because the block
                            // above returns on every path; no second callback is passed.
                            return Observable.just(TeaserFactory.howToConnectTeaser((view) -> {
                                tripProvider.get().getTripStateStream().take(1).single().subscribe(SafeObserver.d("checkIfTripRunning error", tripStateSummaryPair -> {
                                    if (TripState.running(tripStateSummaryPair.first)) {
                                        BaseDialog dialog = BooleanDialog.createFromResources(view.getContext(), R.string.cannot_downgrade_during_trip_dialog_title, R.string.cannot_downgrade_during_trip_dialog_message, R.string.dialog_ok, 0);
                                        dialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(), "dialog_fragment");
                                        dialog.createObservable().map(o -> false).subscribe(SafeObserver.e("downgade dialog error"));
                                    } else {
                                        UpgradeVehicleProcessState.getInstance().startUpgrade();
                                        ActivityCompat.startActivity(view.getContext(), new Intent(view.getContext(), PinEntryActivity.class)
                                                .putExtra(PinEntryActivity.modeKey, PinEntryActivity.requestCode),
                                                TransitionAnimation.slideOptions(view.getContext()).toBundle());
                                    }
                                }));

                            },null));
                        });
                    }else{
                        /*
                        * When no stored certificate of a compatible dongle is found, we return the generic upgrade teaser.
                        * */
                        return Observable.just(TeaserFactory.howToConnectTeaser((view) -> {
                            // Same click flow as the null-certificate case: a dialog during a
                            // trip, otherwise startUpgrade and then PIN entry.
                            tripProvider.get().getTripStateStream().take(1).single().subscribe(SafeObserver.d("checkIfTripRunning error", tripStateSummaryPair -> {
                                if (TripState.running(tripStateSummaryPair.first)) {
                                    BaseDialog dialog = BooleanDialog.createFromResources(view.getContext(), R.string.cannot_downgrade_during_trip_dialog_title, R.string.cannot_downgrade_during_trip_dialog_message, R.string.dialog_ok, 0);
                                    dialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(), "dialog_fragment");
                                    dialog.createObservable().map(o -> false).subscribe(SafeObserver.e("downgade dialog error"));
                                } else {
                                    UpgradeVehicleProcessState.getInstance().startUpgrade();
                                    ActivityCompat.startActivity(view.getContext(), new Intent(view.getContext(), PinEntryActivity.class)
                                            .putExtra(PinEntryActivity.modeKey, PinEntryActivity.requestCode),
                                            TransitionAnimation.slideOptions(view.getContext()).toBundle());
                                }
                            }));

                        },null));
                    }
                }).switchIfEmpty(Observable.empty());
            }
        });
    }

}
