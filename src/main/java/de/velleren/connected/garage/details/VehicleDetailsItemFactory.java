/*
 * Builds the rows of a vehicle details list as Rx streams and pushes each row into one shared
 * PublishSubject. emitItems picks a scope: scope 1 loads the phone-call teaser row and then falls
 * through to scope 2, which loads the bundle teaser rows. Both scopes subscribe the shared
 * updateObserver, and their subscriptions are collected in one CompositeSubscription. Teaser click
 * handlers call emitItems again, so the list refreshes after a visibility change or a downgrade.
 * close completes the subject, unsubscribes all loads and dismisses the downgrade dialog.
 */
package de.velleren.connected.garage.details;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.util.Pair;
import android.widget.Toast;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.teaser.TeaserFactory;
import de.velleren.connected.teaser.TeaserFactoryBundles;
import de.velleren.connected.teaser.model.TeaserResolver;
import de.velleren.connected.teaser.model.TeaserVisibility;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.BooleanDialog;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Class responsible for loading and delivering list of items for vehicle details screen.
 */
public final class VehicleDetailsItemFactory implements Disposable {

  /**
   * Receives the TeaserItem rows of both scopes; as a PublishSubject it gives a subscriber only
   * items emitted after it subscribed.
   */
  final PublishSubject<VehicleDetailsAdapter.Item> itemsSubject = PublishSubject.create();
  final AccountProvider accountProvider;
  PairingProvider pairingProvider;
  ConnectedVehicleProvider connectedVehicleProvider;
  CompatibilityCheckProvider compatibilityCheckProvider;
  TeaserResolver teaserResolver;
  Lazy<TripProvider> tripProvider;
  DiaxSwitcher diaxSwitcher;
  LiveDongleProvider liveDongleProvider;
  /**
   * At most one downgrade confirmation is kept here: the click handler dismisses the previous one
   * before creating a new one, and close dismisses it too.
   */
  BooleanDialog downgradeDialog;
  /**
   * Shared by every load; only itemsSubject::onNext is passed in, so items are forwarded while
   * this observer's own error handling stays inside SafeObserver.
   */
  private final Observer<VehicleDetailsAdapter.Item> updateObserver = SafeObserver.e(
      "Observer for update failed!", itemsSubject::onNext);
  private GarageProvider garageProvider;
  /**
   * Holds every load started by emitItems until close; in RxJava 1, a subscription added after
   * unsubscribe is unsubscribed at once.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Only stores the providers; nothing is loaded until emitItems is called.
   */
  VehicleDetailsItemFactory(final AccountProvider accountProvider, final GarageProvider garageProvider,
      final ConnectedVehicleProvider connectedVehicleProvider, final CompatibilityCheckProvider compatProvider,
      final PairingProvider pairingProvider, final TeaserResolver teaserResolver, final Lazy<TripProvider> tripProvider,
      final DiaxSwitcher diaxSwitcher, final LiveDongleProvider liveDongleProvider) {
    this.accountProvider = accountProvider;
    this.garageProvider = garageProvider;
    this.connectedVehicleProvider = connectedVehicleProvider;
    compatibilityCheckProvider = compatProvider;
    this.pairingProvider = pairingProvider;
    this.teaserResolver = teaserResolver;
    this.tripProvider = tripProvider;
    this.diaxSwitcher = diaxSwitcher;
    this.liveDongleProvider = liveDongleProvider;
  }

  // Wraps the vehicle's connected data into a single details item.
  public static ScalarSynchronousObservable createDetailsItem(final GarageVehicle vehicle) {
    // The cast holds because a single-value Observable.just returns a ScalarSynchronousObservable
    // in RxJava 1; vehicle must be non-null since getConnectedVehicle is called at once.
    return (ScalarSynchronousObservable) Observable.just(
        new VehicleDetailsAdapter.DetailsItem(vehicle.getConnectedVehicle()));
  }

  /**
   * Each call adds new subscriptions without removing earlier ones: emitItems(v, 1) adds two and
   * emitItems(v, 2) adds one, while any other scope adds none.
   */
  final void emitItems(final GarageVehicle vehicle, final int scope) {
    switch (scope) {
      case 1:
        subscriptions
            .add(loadItems(vehicle).subscribe(updateObserver));
        // falls through: scope 1 also reloads the scope 2 items
      case 2:
        subscriptions.add(
            teaserItems(vehicle)
                .subscribe(updateObserver));
        break;
      default:
    }
  }

  /**
   * The scope 2 items: the bundle teasers of the vehicle (for a dongle vehicle only while the
   * dongle is not connected), or one closing item without a teaser.
   */
  final Observable<VehicleDetailsAdapter.TeaserItem> teaserItems(final GarageVehicle vehicle) {
    // A vehicle without a connected vehicle yields no teasers, and switchIfEmpty turns that into
    // the single TeaserItem(2, false, null).
    return Observable.just(vehicle)
                .flatMap(garageVehicle -> {
                  if (garageVehicle.getConnectedVehicle() != null) {
                    // The two branches filter on HasDongle.check with opposite results, so only
                    // one of them passes the vehicle on.
                    return Observable.merge(
                        Observable.just(garageVehicle)
                            .filter(v -> !HasDongle.check(v))
                            .flatMap(v -> TeaserFactoryBundles.createCompatibilityTeasers(
                                accountProvider.getTenantConfiguration(),
                                v,
                                compatibilityCheckProvider,
                                teaserResolver,
                                tripProvider, (view, callback, number, state) -> {
                                  // stores the changed teaser visibility and persists all visibilities
                                  final TeaserResolver resolver = teaserResolver;
                                  // The vehicle whose visibility changes is taken from
                                  // callback.first, not from the outer vehicle. State 1 hides the
                                  // teaser and any other state shows it; for example, state 1 with
                                  // number 3 stores teasers[3] = false.
                                  final GarageVehicle teaserVehicle = (GarageVehicle) callback.first;
                                  TeaserVisibility visibility;
                                  if (state.intValue() == 1) {
                                    visibility = teaserResolver.getVisibility((GarageVehicle) callback.first);
                                    visibility.teasers.put(number.intValue(), false);
                                  } else {
                                    visibility = teaserResolver.getVisibility((GarageVehicle) callback.first);
                                    visibility.teasers.put(number.intValue(), true);
                                  }
                                  // Writes the changed entry back under the vehicle id, then
                                  // serializes the whole visibility map with Gson into storage, so
                                  // every vehicle's visibility is saved on each change.
                                  resolver.visibilities.put(teaserVehicle.getVehicleId(), visibility);
                                  resolver.storage.set(resolver.gson.toJson(resolver.visibilities));
                                  // Reloads only scope 2 so the list reflects the new visibility.
                                  emitItems(vehicle, 2);
                                })),
                        Observable.just(garageVehicle)
                            .filter(v -> HasDongle.check(v))
                            .zipWith(liveDongleProvider.getConnectionState(), android.support.v4.util.Pair::new)
                            .flatMap(bundleVehicle -> {
                              Timber.tag("TEASERS")
                                  .i("for dongle car check dongle connection=%s", bundleVehicle.second.name());
                              // While the dongle is connected or connecting, this branch emits
                              // nothing, and the row becomes the closing item through
                              // switchIfEmpty.
                              if (bundleVehicle.second == DongleConnectionState.CONNECTED
                                  || bundleVehicle.second == DongleConnectionState.CONNECTING) {
                                Timber.tag("TEASERS").i("Skip showing any teaser");
                                return Observable.empty();
                              }
                              return Observable.just(bundleVehicle.first);
                            })
                            .flatMap(bundleVehicle -> {
                              // the created holder is not used any further
                              DongleTeaserHolder.create(this, bundleVehicle, vehicle);
                              // Dongle teasers are built only for a dongle vehicle whose dongle is
                              // neither connected nor connecting.
                              return TeaserFactoryBundles.createDongleTeasers(
                                  bundleVehicle,
                                  pairingProvider,
                                  tripProvider,
                                  compatibilityCheckProvider
                              );
                            })
                    ).onErrorResumeNext(ignore -> Observable.empty());
                  }
                  // Reached only when getConnectedVehicle returned null.
                  return Observable.empty();
                })
                .map(teaser -> new VehicleDetailsAdapter.TeaserItem(2, true, teaser))
                .switchIfEmpty(Observable.just(new VehicleDetailsAdapter.TeaserItem(2, false, null)));
  }

  /**
   * Only dongle vehicles get the phone-call teaser; any other vehicle yields TeaserItem(1, false,
   * null). take(1).single() makes the load fail when the trip stream completes without emitting.
   */
  public final Observable<? extends VehicleDetailsAdapter.Item> loadItems(final GarageVehicle vehicle) {
    return Observable.just(vehicle)
        .filter(veh -> HasDongle.check(veh))
        .zipWith(
            tripProvider.get().getTripStateStream()
                .take(1)
                .single(),
            (v, tripState) -> new Pair<>(v, tripState))
        .concatMap(result -> {
          // Keeps the vehicle together with the first trip state taken from the stream; the click
          // handler reads the current trip state again when the teaser is tapped.
          final Pair<GarageVehicle, ? extends Pair> pair = result;
          // The teaser is built once per load; its click handler reads the trip state again on
          // each tap, on the main thread, because it shows dialogs.
          return Observable.just(TeaserFactory.phoneCallTeaser(
              accountProvider.getTenantConfiguration(),
              view -> tripProvider.get().getTripStateStream().take(1)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(SafeObserver.e("trip state failed", currentTripState -> {
                // Dismisses the dialog from an earlier tap so that two confirmations never stack.
                if (downgradeDialog != null) {
                  downgradeDialog.dismiss();
                }
                // A downgrade is offered only when the current trip state is STOPPED; any other
                // state shows the cannot-downgrade dialog instead.
                if (currentTripState.first == TripState.STOPPED) {
                  downgradeDialog = BooleanDialog.createFromResources(
                      view.getContext(),
                      R.string.confirm_downgrade_dialog_title,
                      R.string.confirm_downgrade_dialog_message,
                      R.string.confirm_downgrade_dialog_confirm,
                      R.string.confirm_downgrade_dialog_cancel
                  );
                  downgradeDialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(),
                      "dialog_fragment");
                  // Turns the dialog answer into a Boolean stream; only a true answer starts the
                  // downgrade, and false does nothing.
                  Observable.create((Observable.OnSubscribe<Boolean>) DialogResultOnSubscribe.create(downgradeDialog))
                      .subscribe(
                          SafeObserver.d("showDialog error!", confirm -> {
                            // pair.first is the vehicle captured when the teaser was built, not a
                            // fresh copy.
                            GarageVehicle garageVehicle = pair.first;
                            if (confirm) {
                              final TransparentProgressDialog progressDialog = new TransparentProgressDialog();
                              // Not cancelable so that the user cannot leave the dialog while the
                              // update runs; it is dismissed on termination.
                              progressDialog.setCancelable(false);
                              progressDialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(),
                                  "progress");
                              // Kept so that a failed update can restore the previous dongle id.
                              final String oldDongleId = garageVehicle.getConnectedVehicle().getDongleId();
                              // The id is changed on the in-memory object before the local update
                              // and the send, which run in that order.
                              garageVehicle.getConnectedVehicle().setDongleId("0");
                              // map hands the same connected vehicle on, so sendConnectedVehicle
                              // sends the object changed above.
                              connectedVehicleProvider.updateConnectedVehicle(garageVehicle.getConnectedVehicle())
                                  .map(vv -> garageVehicle.getConnectedVehicle())
                                  .concatMap(v -> connectedVehicleProvider.sendConnectedVehicle(v))
                                  .doOnError(e -> {
                                    // The stored row gets the old dongle id back too.
                                    garageVehicle.getConnectedVehicle().setDongleId(oldDongleId);
                                    connectedVehicleProvider.updateConnectedVehicle(garageVehicle.getConnectedVehicle());
                                  })
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .doOnTerminate(
                                      () -> TransparentProgressDialog.dismissSafely(progressDialog))
                                  .subscribe(
                                      SafeObserver.e("save vehicle",
                                          ignored -> {
                                            // On success, the progress dialog has already been
                                            // dismissed by doOnTerminate; emitItems with scope 1
                                            // reloads both scopes through the fall-through.
                                            diaxSwitcher.turnOff();
                                            emitItems(vehicle, 1);
                                            // The application context keeps the toast independent
                                            // of the activity that showed the dialogs.
                                            Toast.makeText(view.getContext().getApplicationContext(),
                                                R.string.car_downgraded_success_toast, Toast.LENGTH_LONG)
                                                .show();
                                          }
                                      )
                                  );
                            }
                          })
                      );
                } else {
                  // Passing 0 as the cancel text gives a one-button notice.
                  final BooleanDialog booleanDialog = BooleanDialog.createFromResources(
                      view.getContext(),
                      R.string.cannot_downgrade_during_trip_dialog_title,
                      R.string.cannot_downgrade_during_trip_dialog_message,
                      R.string.dialog_ok,
                      0
                  );
                  booleanDialog.show(((BaseActivity) view.getContext()).getSupportFragmentManager(),
                      "dialog_fragment");
                  // The answer changes nothing: it is mapped to false and passed to an observer
                  // that has only an error message.
                  Observable.create(DialogResultOnSubscribe.create(booleanDialog))
                      .map(ignored -> false)
                      .subscribe(SafeObserver.e("downgade dialog error"));

                }
              }))
          ));
        })
        .map(teaser -> new VehicleDetailsAdapter.TeaserItem(1, true, teaser))
        .switchIfEmpty(Observable.just(new VehicleDetailsAdapter.TeaserItem(1, false, null)));
  }

  /**
   * Completes the subject before unsubscribing, so its subscribers see onCompleted; a
   * NullPointerException there is only logged, and the dialog is still dismissed afterwards.
   */
  @Override
  public final void close() {
    try {
      itemsSubject.onCompleted();
      subscriptions.unsubscribe();
    } catch (NullPointerException e) {
      Timber.e(e, "ItemsProvider leak possible!", new Object[0]);
    }
    if (downgradeDialog != null) {
      downgradeDialog.dismiss();
    }
  }

  /**
   * Keeps a factory together with the dongle vehicle being handled and the vehicle whose list is
   * shown.
   */
  static final class DongleTeaserHolder {
    private final VehicleDetailsItemFactory factory;
    private final GarageVehicle vehicle;
    private final GarageVehicle targetVehicle;

    private DongleTeaserHolder(VehicleDetailsItemFactory factory, GarageVehicle vehicle, GarageVehicle targetVehicle) {
      this.factory = factory;
      this.vehicle = vehicle;
      this.targetVehicle = targetVehicle;
    }

    /**
     * The only way to build a holder, since the constructor is private.
     */
    public static DongleTeaserHolder create(VehicleDetailsItemFactory factory, GarageVehicle vehicle, GarageVehicle targetVehicle) {
      return new DongleTeaserHolder(factory, vehicle, targetVehicle);
    }
  }
}
