/*
 * Turns an identified vehicle into a stored garage vehicle and then leads the user to the next
 * screen, using one shared instance whose providers are injected by initProviders, which must run
 * before any other instance method because they all dereference those fields.
 * storeManualVehicleIdent asks the server for vehicles matching a manual ident and passes the
 * first match to storeVehicleIdent. storeVehicleIdent builds a ConnectedVehicle, sends it and its
 * garage entry, commits both locally, and then opens the new-VIN overview or calls identVehicle.
 * identVehicle reads the dongle connection state and ident status and shows a support dialog;
 * confirming it re-reads the status and navigates to login, mileage support, favorite services or
 * the dashboard. The shared state is identSubscription (one store pipeline at a time),
 * progressDialog (dismissed at the end of each path) and garageVehicles (from loadGarage, used to
 * number placeholder names).
 */
package de.velleren.connected.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.managers.DiaxIdentManager;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.ActivityHandler;
import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.garage.upgradecar.UpgradeCarActivity;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VehicleIdentStoringUtils {
  /**
   * Created lazily by the first getInstance call and then reused, so a later initProviders call
   * replaces the providers seen by every caller.
   */
  private static VehicleIdentStoringUtils instance;
  SharedPreferences preferences;
  /**
   * Stays null until the first loadGarage result arrives; after that it is never null, because an
   * empty or missing garage yields an empty list; createUnidentifiedVehicle reads its size.
   */
  public List<GarageVehicle> garageVehicles;
  GarageProvider garageProvider;
  ConnectedVehicleProvider connectedVehicleProvider;
  LiveDongleProvider liveDongleProvider;
  DiaxIdentProvider diaxIdentProvider;
  PairingProvider pairingProvider;
  private MileageProvider mileageProvider;
  private CostProvider costProvider;
  AccountProvider accountProvider;
  DiaxSwitcher diaxSwitcher;
  FavoriteServiceManger favoriteServiceManager;
  /**
   * Supplied by the caller; most pipelines here are added to it, so unsubscribing it cancels them.
   */
  CompositeSubscription subscriptions;
  /**
   * Holds the running storeVehicleIdent pipeline; it is unsubscribed before a new store or ident
   * starts, so a late result from an earlier store cannot trigger navigation.
   */
  private Subscription identSubscription;
  private ManualVinStatusProvider manualVinStatusProvider;
  CompatibilityCheckManager compatibilityCheckManager;
  private ActivityHandler activityHandler;
  /**
   * The dialog last passed to showProgressDialog; every completion and error path below closes it
   * through dismissSafely.
   */
  public TransparentProgressDialog progressDialog;

  /**
   * get class instance
   * @return instance VehicleIdentStoringUtils
   */
  public static VehicleIdentStoringUtils getInstance() {
    if (instance == null) {
      instance = new VehicleIdentStoringUtils();
    }
    return instance;
  }

  /**
   * init all providers used in util class
   * @param preferences SharedPreferences
   * @param accountProvider AccountProvider
   * @param garageProvider GarageProvider
   * @param liveDongleProvider LiveDongleProvider
   * @param mileageProvider MileageProvider
   * @param connectedVehicleProvider ConnectedVehicleProvider
   * @param costProvider CostProvider
   * @param diaxIdentProvider DiaxIdentProvider
   * @param subscriptions CompositeSubscription
   * @param activityHandler ActivityHandler
   * @param manualVinStatusProvider ManualVinStatusProvider
   * @param pairingProvider PairingProvider
   * @param diaxSwitcher DiaxSwitcher
   * @param favoriteServiceManager FavoriteServiceManager
   */
  public final void initProviders(final SharedPreferences preferences,
                                  final AccountProvider accountProvider,
                                  final GarageProvider garageProvider,
                                  final LiveDongleProvider liveDongleProvider,
                                  final MileageProvider mileageProvider,
                                  final ConnectedVehicleProvider connectedVehicleProvider,
                                  final CostProvider costProvider,
                                  final DiaxIdentProvider diaxIdentProvider,
                                  final CompositeSubscription subscriptions,
                                  final ActivityHandler activityHandler,
                                  final ManualVinStatusProvider manualVinStatusProvider,
                                  final PairingProvider pairingProvider,
                                  final DiaxSwitcher diaxSwitcher,
                                  final FavoriteServiceManger favoriteServiceManager) {
    this.diaxIdentProvider = diaxIdentProvider;
    this.preferences = preferences;
    this.accountProvider = accountProvider;
    this.garageProvider = garageProvider;
    this.liveDongleProvider = liveDongleProvider;
    this.costProvider = costProvider;
    this.mileageProvider = mileageProvider;
    this.connectedVehicleProvider = connectedVehicleProvider;
    this.subscriptions = subscriptions;
    this.activityHandler = activityHandler;
    this.manualVinStatusProvider = manualVinStatusProvider;
    this.pairingProvider = pairingProvider;
    this.diaxSwitcher = diaxSwitcher;
    this.favoriteServiceManager = favoriteServiceManager;
  }

  /**
   * load a garage
   */
  public final void loadGarage() {
    // The garage is fetched on the io scheduler, but the result is applied on the main thread, so
    // garageVehicles is only written there.
    subscriptions.add(garageProvider.getGarage()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SafeObserver.e("IDENT_STORE_UTILS error while getting garage from garage provider!", garage -> {
          // A null garage, a null vehicle list and an empty list all become a fresh empty list, so
          // readers never see the provider's null.
          if (garage != null && garage.getVehicles() != null && !garage.getVehicles().isEmpty()) {
            garageVehicles = garage.getVehicles();
            garageVehicles.size();
          } else {
            garageVehicles = new ArrayList<>();
          }
        })));

  }

  /**
   * Handles the vehicles found for a manual ident: stores the first one or reports a failed compatibility check.
   */
  static void onCompatibleVehicles(final VehicleIdentStoringUtils utils, final Vehicle vehicleIdent,
                                   final Vehicle existingVehicle, final ManualVehicleIdentActivity activity,
                                   final Vehicle[] vehicles) {
    // Only the first match is used; it receives the VIN and registration that were entered
    // manually.
    if (vehicles != null && vehicles.length > 0) {
      vehicles[0].setVin(vehicleIdent.getVin());
      vehicles[0].setRegistration(vehicleIdent.getRegistration());
      Object[] o = {vehicleIdent.getVin(), vehicles[0].toString(), vehicles[0].getRegistration()};
      // For an existing vehicle the match keeps the old vehicle id, so storeVehicleIdent updates
      // that vehicle (its rev is raised and the garage send is skipped); the cached content entry
      // for this VIN is cleared right after the store starts.
      if (existingVehicle != null) {
        vehicles[0].setVehicleId(existingVehicle.getVehicleId());
        utils.storeVehicleIdent(vehicles[0], existingVehicle, activity, false);
        utils.diaxIdentProvider.clearContentPreferenceEntry(utils.preferences, vehicleIdent.getVin());
        return;
      }
      // For a new vehicle the ident instead adopts the id of the match, and the match is stored
      // without an existing vehicle.
      vehicleIdent.setVehicleId(vehicles[0].getVehicleId());
      utils.storeVehicleIdent(vehicles[0], null, activity, false);
      return;
    }
    // A null or empty result stores nothing and shows a dialog that cannot be cancelled; its OK
    // button only closes the progress dialog.
    final CustomDialogFragment dialogFragment = CustomDialogFragment.createWithResources(activity,
        R.string.car_ident_comaptibility_failed_title,
        R.string.car_ident_comaptibility_failed_message,
        R.string.dialog_ok,
        0, new CustomDialogFragment.OnClickListener() {
          @Override
          public final void onClick() {
            TransparentProgressDialog.dismissSafely(utils.progressDialog);
          }
        });
    dialogFragment.setCancelable(false);
    // The activity must be a FragmentActivity, because the dialog needs its support fragment
    // manager.
    dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "CompatibilityStatus");
  }

  /**
   * Called when the server lookup fails: the progress dialog is closed first, then the error goes
   * to the ActivityHandler.
   */
  static void onCompatibilityError(final VehicleIdentStoringUtils utils, final Throwable throwable) {
    TransparentProgressDialog.dismissSafely(utils.progressDialog);
    utils.handleError(throwable);
  }

  /**
   * Stores a manually identified vehicle: the server is asked for the vehicles that match its
   * criteria, and the first match is stored (onCompatibleVehicles), or the user is told that none
   * is compatible.
   */
  public final void storeManualVehicleIdent(final Vehicle vehicleIdent, final Vehicle existingVehicle,
                                            final ManualVehicleIdentActivity activity) {
    // Results are delivered on the main thread because both handlers show dialogs or start the
    // store; the raw actions cast the emission to Vehicle[] and the error to Throwable.
    subscriptions.add(connectedVehicleProvider.getVehicleIdentWithoutVin(vehicleIdent)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CompatibleVehiclesAction.create(this, vehicleIdent, existingVehicle, activity),
            CompatibilityErrorAction.create(this)));
  }

  /**
   * ident a vehicle
   * @param vehicle ConnectedVehicle
   * @param context Context
   * @param finishOnDisconnect if true, activity will ended on disconnect
   */
  public final void identVehicle(final ConnectedVehicle vehicle, final Context context, final boolean finishOnDisconnect) {
    // Stops a still-running store pipeline before a new ident begins.
    if (identSubscription != null && !identSubscription.isUnsubscribed()) {
      identSubscription.unsubscribe();
      identSubscription = null;
    }

    // With no vehicle there is nothing to identify, so only the progress dialog is closed.
    if (vehicle == null) {
      TransparentProgressDialog.dismissSafely(progressDialog);
      return;
    }

    // One connection state is read and mapped to ident statuses, and only the three "identified"
    // statuses pass the filter. If none passes, switchIfEmpty reads the state a second time and
    // accepts any status. Example: with finishOnDisconnect true and state DISCONNECTED, the first
    // attempt yields CAR_DISCONNECTED, which is filtered out; if the second read is still
    // disconnected, CAR_DISCONNECTED reaches the subscriber.
    subscriptions.add(liveDongleProvider.getConnectionState().take(1).single()
        .doOnNext(connectionState -> {
          (new Object[1])[0] = connectionState.name();
        }).flatMap(connectionState -> identStatusFor(connectionState, finishOnDisconnect))
        .filter(identStatus -> identStatus == IdentStatus.MILEAGE_NOT_AVAILABLE_AND_NOT_SET || identStatus == IdentStatus.MILEAGE_NOT_SET || identStatus == IdentStatus.OK)
        .switchIfEmpty(liveDongleProvider.getConnectionState().take(1).single()
            .doOnNext(connectionState -> {
              (new Object[1])[0] = connectionState.name();
            }).concatMap(connectionState -> identStatusFor(connectionState, finishOnDisconnect)))
        .subscribe(SafeObserver.d("IDENT_STORE_UTILS Error from vehicle ident", status -> {
              // Identified statuses show the support dialog, and confirming it leads on to
              // navigation.
              if (status == IdentStatus.MILEAGE_NOT_AVAILABLE_AND_NOT_SET || status == IdentStatus.MILEAGE_NOT_SET || status == IdentStatus.OK) {
                showIdentStatusDialog(status, vehicle, context);
              } else {
                // For any other status the garage entry decides the branch: without a dongle, the
                // no-dongle content dialog is shown and its OK button finishes the activity, so
                // the context must be an Activity.
                final GarageVehicle garageVehicleSimple = garageProvider.getGarageVehicleSimple(vehicle.getVehicleId());
                if (!HasDongle.check(garageVehicleSimple)) {
                  {
                    (new Object[1])[0] = status.name();
                  }
                  showDiaxContentDialog(context, CustomDialogFragment.wrapAction(() -> {
                    (new Object[1])[0] = status.name();
                    TransparentProgressDialog.dismissSafely(progressDialog);
                    ((Activity) context).finish();
                  }), false);
                } else if (status == IdentStatus.CAR_DISCONNECTED && finishOnDisconnect) {
                  {
                    (new Object[1])[0] = status.name();
                  }
                  // A disconnected car closes the screen directly when the caller asked for that;
                  // storeVehicleIdent asks for it only when it updated an existing vehicle.
                  TransparentProgressDialog.dismissSafely(progressDialog);
                  ((Activity) context).finish();
                } else {
                  // Every remaining status still shows the support dialog, but it is also logged
                  // as unexpected.
                  showIdentStatusDialog(status, vehicle, context);
                  {
                    Object[] o = {status};
                    Timber.e("IDENT_STORE_UTILS Unexpected status: %s", o);
                  }
                }
              }
            },
            throwable -> {
              // Errors close the progress dialog and are handed to handleError.
              TransparentProgressDialog.dismissSafely(progressDialog);
              handleError(throwable);
            })));
  }

  /**
   * get ident status
   * @param connectionState DongleConnectionState
   * @param finishOnDisconnect if true activity will ended on disconnect
   * @return observable IdentStatus
   */
  private Observable<IdentStatus> identStatusFor(final DongleConnectionState connectionState, final boolean finishOnDisconnect) {
    // With finishOnDisconnect, these four non-connected states yield CAR_DISCONNECTED without
    // asking the provider; without it, the provider decides for every state.
    if ((connectionState == DongleConnectionState.DISCONNECTED ||
        connectionState == DongleConnectionState.CONNECTING ||
        connectionState == DongleConnectionState.CONNECTION_NOT_AVAILABLE ||
        connectionState == DongleConnectionState.ERROR_VCI) && finishOnDisconnect) {
      return Observable.just(IdentStatus.CAR_DISCONNECTED);
    }

    return liveDongleProvider.getIdentStatus(connectionState);
  }

  /**
   * show IdentStatus dialog
   * @param status IdentStatus
   * @param vehicle ConnectedVehicle
   * @param context Context
   */
  final void showIdentStatusDialog(final IdentStatus status, final ConnectedVehicle vehicle, final Context context) {
    // Runs when the user confirms the dialog. The connection state and ident status are read
    // again, because they may have changed while the dialog was open, and zipped with whether
    // favorite services exist. The progress dialog is closed when this pipeline unsubscribes,
    // whether it completed or failed.
    CustomDialogFragment.OnClickListener onClickListener =
        CustomDialogFragment.wrapAction(() -> {
          // after the dialog, navigate according to the current ident status and the favorite services
          subscriptions.add(liveDongleProvider.getConnectionState().take(1).single()
              .doOnNext(connectionState -> {
                (new Object[2])[0] = status;
                (new Object[2])[1] = connectionState;
              }).doOnNext(connectionState -> {

              })
              .flatMap(identStatusFor -> liveDongleProvider.getIdentStatus(identStatusFor))
              .zipWith(favoriteServiceManager.hasFavoriteServices(), (ident, on) -> new Pair<>(ident, on))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnUnsubscribe(() -> TransparentProgressDialog.dismissSafely(progressDialog))
              .subscribe(SafeObserver.d("ignored",
                  pairOfIdentAndHasFavSrvc -> {
                    (new Object[2])[0] = status;
                    (new Object[2])[1] = pairOfIdentAndHasFavSrvc.first;
                    // The checks run in order: not logged in turns the DiaX switcher off and opens
                    // login; mileage not available opens mileage support; existing favorite
                    // services open that screen; otherwise the dashboard opens.
                    if (pairOfIdentAndHasFavSrvc.first == IdentStatus.NOT_LOGGED_IN) {
                      diaxSwitcher.turnOff();
                      ActivityCompat.startActivity(context, new Intent(context, LoginActivity.class), null);
                    } else if (pairOfIdentAndHasFavSrvc.first == IdentStatus.MILEAGE_NOT_AVAILABLE_AND_NOT_SET) {
                      startMileageSupport(vehicle, context);
                    } else if (pairOfIdentAndHasFavSrvc.second) {
                      final String vin = vehicle.getVin();
                      (new Object[1])[0] = pairOfIdentAndHasFavSrvc.first.name();
                      // NEW_TASK with CLEAR_TASK starts the screen in a fresh task, which removes
                      // the setup screens from the back stack.
                      Intent startIntent = new Intent(context, FavoriteServiceActivity.class);
                      startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                      startIntent.putExtra("key_vehicle_vin", vin);
                      startIntent.putExtra("IDENT_STATUS", (pairOfIdentAndHasFavSrvc).first.name());
                      ActivityCompat.startActivity(context, startIntent, TransitionAnimation.slideOptions(context).toBundle());
                    } else {
                      (new Object[1])[0] = pairOfIdentAndHasFavSrvc.first.name();

                      // MILEAGE_NOT_SET still needs mileage support when the vehicle has no
                      // dongle; with a dongle, the dashboard opens instead.
                      if ((pairOfIdentAndHasFavSrvc).first.equals(IdentStatus.MILEAGE_NOT_SET) && !HasDongle.check(vehicle)) {
                        startMileageSupport(vehicle, context);
                      } else {
                        if ((pairOfIdentAndHasFavSrvc).first == IdentStatus.OK) {
                          // Only OK is published as an ident event before the dashboard opens.
                          liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
                        }
                        Intent startIntent = new Intent(context, DashboardActivity.class);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startIntent.putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true);
                        ActivityCompat.startActivity(context, startIntent, TransitionAnimation.slideOptions(context).toBundle());
                      }
                    }
                  },
                  throwable -> {
                    // On failure a standby request is sent to the dongle manager before the error
                    // is reported.
                    DongleManager.getInstance().setStandByRequest();
                    handleError(throwable);
                  })));
        });
    // Picks the dialog variant from the DiaX switcher state. If reading it fails, the error is
    // logged and treated as "off", which shows the no-dongle text. This subscription is not added
    // to subscriptions.
    diaxSwitcher.getStateStatusSingle()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(diaxSwitchEvent -> diaxSwitchEvent.isOn())
        .onErrorReturn(
            throwable -> {
              {
                Object[] o = new Object[0];
                Timber.e(throwable, "show support dialog, error in diax switcher status", o);
              }
              return false;
            })
        .subscribe(SafeObserver.e("diaxSwitcher getStateStatusSingle in support dialog", hasDongle -> showDiaxContentDialog(context, onClickListener, hasDongle)));
  }

  /**
   * Chooses the text: with no dongle, the no-dongle text. With a dongle and ident database
   * "OBDII", the basic-support text, or its download-limit variant while the content restriction
   * flag is set. With a dongle and any other database, the extended-support text.
   */
  private static void showDiaxContentDialog(final Context context,
                                            final CustomDialogFragment.OnClickListener onClickListener,
                                            final boolean hasDongle) {
    final int title;
    final int text;
    if (hasDongle) {
      if (DiaxIdentManager.getIdentDatabase().equals("OBDII")) {
        if (DiaxIdentManager.IS_CONTENT_RESTRICTION_REACHED) {
          title = R.string.diax_content_basic_support_due_to_content_download_limit_title;
          text = R.string.diax_content_basic_support_due_to_content_download_limit_text;
        } else {
          title = R.string.diax_content_basic_support_title;
          text = R.string.diax_content_basic_support_text;
        }
      } else {
        title = R.string.diax_content_extended_support_title;
        text = R.string.diax_content_extended_support_text;
      }
    } else {
      title = R.string.diax_content_no_dongle_title;
      text = R.string.diax_content_no_dongle_text;
    }

    final CustomDialogFragment dialogFragment = CustomDialogFragment.createWithResources(context,
        title,
        text,
        R.string.dialog_ok,
        0, onClickListener);

    dialogFragment.setCancelable(false);
    // The fallback callback calls the same listener, so the follow-up navigation still runs when
    // the fallback path is used.
    dialogFragment.showWithFallback(((FragmentActivity) context).getSupportFragmentManager(),
        "DiaxContentStatus", view -> onClickListener.onClick());
  }

  /**
   * store vehicle ident, at the end the dashboard activity will be shown or new vin vehicle activity
   * @param vehicleIdent Vehicle
   * @param vehicle Vehicle
   * @param context Context
   * @param newVinFlow if true new vin flow activity will be shown
   */
  public final void storeVehicleIdent(final Vehicle vehicleIdent, final Vehicle vehicle, final Context context, final boolean newVinFlow) {
    {
      (new Object[1])[0] = vehicleIdent;
    }

    // Cancels an earlier store pipeline so that only one can reach onCompleted and navigate.
    if (identSubscription != null && !identSubscription.isUnsubscribed()) {

      identSubscription.unsubscribe();
      identSubscription = null;
    }

    // While an upgrade is in progress, nothing is stored here; the ident is handed to the upgrade
    // screen instead.
    if (UpgradeVehicleProcessState.getInstance().isUpgrading()) {
      final Intent intent = new Intent(context, UpgradeCarActivity.class);
      intent.putExtra("vehicleIdent", vehicleIdent);
      ActivityCompat.startActivity(context, intent, TransitionAnimation.slideOptions(context).toBundle());
      return;
    }
    {
      (new Object[1])[0] = vehicleIdent;
    }
    if (identSubscription != null && !identSubscription.isUnsubscribed()) {

      identSubscription.unsubscribe();
      identSubscription = null;
    }

    // vehicleIdent must be non-null here, because its VIN is read before buildConnectedVehicle
    // runs.
    final ConnectedVehicle connectedVehicle = buildConnectedVehicle(vehicleIdent.getVin(), vehicleIdent, context);
    if (vehicle != null) {
      // An update raises the revision taken from the ident by one, e.g. from 3 to 4.
      connectedVehicle.setRev(connectedVehicle.getRev() + 1);
    }
    // Without classification criteria for the first OEM code, a new Criteria is used that is not
    // attached to the vehicle, so the reset below changes nothing on it.
    final ClassificationCriteria classificationCriteria = connectedVehicle.getClassificationCriteria(VehicleIdentUtils.getFirstOemCode());
    final Criteria powerCriteria;
    if (classificationCriteria != null) {
      powerCriteria = classificationCriteria.getPowerCriteria();
    } else {
      powerCriteria = new Criteria();
    }
    // an unknown power value ("U/K") is reset to null
    if (powerCriteria != null && powerCriteria.getValue() != null && powerCriteria.getValue().equals("U/K")) {
      powerCriteria.setValue(null);
    }

    // A tank capacity that the "FAS" information criteria reports as incorrect is replaced with 55
    // litres; these criteria must exist.
    if (!connectedVehicle.getInformationCriteria("FAS").isTankCapacityCorrect()) {
      connectedVehicle.getInformationCriteria("FAS")
          .setTankCapacity(new CapacityValue(55.0, CapacityValue.Unit.LITER));
    }

    // Each garage vehicle emitted for the VIN starts the chain, although its value is not used.
    // The dongle id is attached from the certificate stored for the current dongle MAC, the
    // vehicle is sent to the server and saved locally, and a garage entry is built, sent (for new
    // vehicles only), committed and made current. If the lookup emits nothing, the whole pipeline
    // completes empty.
    final Observable<GarageVehicle> garageVehicleObservable = garageProvider.getGarageVehicle(connectedVehicle.getVin())
        .flatMap(garageVehicle -> Single.zip(
                Single.just(connectedVehicle),
                pairingProvider.getStoredCertificate(DongleManager.getInstance().getDongleMAC()),
                (connectedVehicleDongle, certificate) -> applyDongleId(certificate, connectedVehicleDongle))
            .flatMapObservable((Func1<ConnectedVehicle, Observable<ConnectedVehicle>>) connectedVehicleProvider::sendConnectedVehicle)
            .flatMap(vehicleIdentDongle -> {
              // A vehicle without a dongle is sent with its VIN, but the VIN is cleared before the
              // local save.
              if (!HasDongle.check(vehicleIdentDongle)) {
                vehicleIdentDongle.setVin(null);
              }

              return Observable.just(vehicleIdentDongle);
            })
            .flatMap(connectedVehicleProvider::saveOrUpdateConnectedVehicle)
            .flatMap(connectedVehicleDongle -> {
              // The garage entry is built from the outer connectedVehicle and its id, not from the
              // object the server returned.
              final GarageVehicle newGarageVehicle = new GarageVehicle();
              newGarageVehicle.setVehicleId(connectedVehicle.getVehicleId());
              newGarageVehicle.setUserId(accountProvider.getCurrentUserQuick().getUserId());
              newGarageVehicle.setConnectedVehicle(connectedVehicle);

              // an existing vehicle is not sent to the garage again
              if (vehicle != null) {
                // An existing vehicle skips the garage send and goes straight to the local commit.
                return Observable.just(newGarageVehicle);
              }
              // A successful send marks the login as successful in preferences; failures may be
              // recovered below.
              return garageProvider.sendGarageVehicle(newGarageVehicle)
                  .doOnNext(garage -> LoginStatus.setLoggedSuccessfully(preferences, true))
                  .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ErrorCode) {
                      final ErrorCode errorCode = (ErrorCode) throwable;
                      // Only status 500 or 409 combined with one of the two listed codes is
                      // recovered; any other ErrorCode with these statuses is logged, and the
                      // error then propagates.
                      if (errorCode.status() == 500 || errorCode.status() == 409) {
                        {
                          (new Object[1])[0] = errorCode.message();
                        }
                        if (errorCode.code() == 234881027 ||
                            errorCode.code() == 234881029) {
                          // errorCode.message() may contain vehicle id
                          if (errorCode.message().contains("vehicleId=")) {
                            // Everything after "vehicleId=" becomes the id, e.g. "x
                            // vehicleId=ab12" gives "ab12". The garage is then synced and that
                            // vehicle is loaded with this connectedVehicle attached.
                            final String vehicleId = errorCode.message()
                                .substring(errorCode.message().indexOf("vehicleId=") + "vehicleId=".length());
                            // put existing vehicle id into connectedVehicle
                            connectedVehicle.setVehicleId(vehicleId);
                            connectedVehicle.setTimestampSync(System.currentTimeMillis());
                            return garageProvider.syncGarage()
                                .flatMap(garage -> garageProvider.getGarageVehicle(vehicleId))
                                .doOnNext(garageVehicleNew -> garageVehicleNew.setConnectedVehicle(connectedVehicle));
                          } else {
                            // Without an id in the message, the garage vehicle is retrieved by the
                            // new id instead, again with connectedVehicle attached.
                            return garageProvider.retrieveGarageVehicle(newGarageVehicle.getVehicleId())
                                .doOnNext(garageVehicleNew -> garageVehicleNew.setConnectedVehicle(connectedVehicle));
                          }
                        } else {
                          Object[] o = {errorCode};
                          Timber.w("getGarageVehicle error", o);
                        }
                      }
                    }
                    // Every failure that was not recovered above reaches onError.
                    return Observable.error(throwable);
                  });
            }))
        .flatMap(garageVehicle -> {
          // A null garage vehicle ends the chain with no item; otherwise it is saved locally and
          // re-emitted unchanged.
          if (garageVehicle != null) {
            return garageProvider.saveOrUpdateGarageVehicle(garageVehicle).map(x -> garageVehicle);
          }
          return Observable.empty();
        })
        .doOnNext(garageVehicleToCommit -> {
          if (garageVehicleToCommit != null) {
            // Each committed vehicle becomes the current garage vehicle before the observer sees
            // it.
            garageProvider.setCurrentGarageVehicle(garageVehicleToCommit);
          }
        });

    // The observer runs on the main thread and keeps only the last emitted garage vehicle, which
    // it acts on in onCompleted.
    identSubscription = garageVehicleObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<GarageVehicle>() {
          private GarageVehicle garageVehicle;

          @Override
          public void onNext(final GarageVehicle garageVehicleResult) {
            {
              (new Object[1])[0] = garageVehicleResult;
            }
            garageVehicle = garageVehicleResult;
          }

          @Override
          public void onCompleted() {

            // An empty pipeline only closes the progress dialog. Without the new-VIN flow,
            // identVehicle runs and returns early, because identVehicle closes the dialog on its
            // own paths. With the new-VIN flow, the overview opens with the vehicle id and VIN.
            if (garageVehicle != null) {
              if (!newVinFlow) {
                identVehicle(connectedVehicle, context, vehicle != null);
                return;
              } else {

                {
                  if (identSubscription != null && !identSubscription.isUnsubscribed()) {

                    identSubscription.unsubscribe();
                    identSubscription = null;
                  }

                  if (garageVehicle != null) {
                    // new vin flow: open the overview of the stored vehicle
                    final Intent intent =
                        new Intent(context, NewVinVehicleActivity.class)
                            .putExtra("key_vehicle_id", garageVehicle.getVehicleId())
                            .putExtra("key_vehicle_vin", garageVehicle.getVin());
                    ActivityCompat.startActivity(context, intent, TransitionAnimation.slideOptions(context).toBundle());
                  }
                }
              }
            }
            TransparentProgressDialog.dismissSafely(progressDialog);
          }

          @Override
          public void onError(final Throwable e) {
            TransparentProgressDialog.dismissSafely(progressDialog);
            {
              (new Object[1])[0] = e;
            }
            // A 409 that was not recovered earlier is shown as the car-limit toast; every other
            // error goes to handleError.
            if (e instanceof ErrorCode && ((ErrorCode) e).status() == 409) {

              Toast.makeText(context, R.string.car_limit_reached, Toast.LENGTH_LONG).show();
            } else {
              handleError(e);
            }
          }
        });

    // The pipeline is also added to subscriptions, so cancelling that composite stops it too.
    subscriptions.add(identSubscription);
  }

  /**
   * handle errors
   * @param throwable Throwable
   */
  final void handleError(final Throwable throwable) {
    // Before initProviders or after release the handler is null, so the error is only logged.
    if (activityHandler != null) {
      activityHandler.handleError(throwable);
    } else {
      Object[] o = new Object[0];
      Timber.e("ActivityHandler object is null somehow!", o);
    }
  }

  /**
   * show progress dialog
   * @param activity BaseActivity
   * @param progressDialog TransparentProgressDialog
   */
  public final void showProgressDialog(final BaseActivity activity, final TransparentProgressDialog progressDialog) {
    // A dialog that is already added changes nothing. Otherwise the previously tracked dialog is
    // closed first, so only one is tracked and shown at a time.
    if (!progressDialog.isAdded()) {
      if (this.progressDialog != null) {
        TransparentProgressDialog.dismissSafely(this.progressDialog);
      }
      this.progressDialog = progressDialog;
      this.progressDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "progressDialog");
    }
  }

  /**
   * Requires an Activity context and passes the vehicle id; the new task flags clear the current
   * task.
   */
  private static void startMileageSupport(final ConnectedVehicle vehicle, final Context context) {
    final Intent startIntent = new Intent(context, MileageSupportActivity.class);
    startIntent.putExtra("key_vehicle_id", vehicle.getVehicleId());
    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    ActivityCompat.startActivityForResult((Activity) context,
        startIntent,
        0,
        TransitionAnimation.slideOptions(context).toBundle());
  }

  /**
   * The vehicle is always returned with the new flag cleared and the given VIN set, even when
   * createUnidentifiedVehicle had marked it new. "U/K" is only reset when VehicleIdentUtils
   * reports that the power criteria has values.
   */
  private ConnectedVehicle buildConnectedVehicle(
      final String vin,
      final Vehicle vehicleIdent, final Context context) {
    // without an ident, an unidentified placeholder vehicle is created
    ConnectedVehicle vehicle = vehicleIdent == null ?
        createUnidentifiedVehicle(vin, context) : new ConnectedVehicle(vehicleIdent);
    // apply manual vin
    vehicle = applyManualVin(manualVinStatusProvider, vehicle);
    vehicle.setNewVehicle(false);
    vehicle.setVin(vin);
    // an unknown power value ("U/K") is reset to null
    final ClassificationCriteria classificationCriteria = vehicle.getClassificationCriteria(VehicleIdentUtils.getFirstOemCode());
    if (classificationCriteria != null) {
      if (VehicleIdentUtils.getInstance().allHaveValue(classificationCriteria.getPowerCriteria())) {
        if (classificationCriteria.getPowerCriteria().getValue().equals("U/K")) {
          classificationCriteria.getPowerCriteria().setValue(null);
        }
      }
    }
    return vehicle;
  }

  /**
   * The placeholder name is the resource string plus the garage size when that size is above zero;
   * with two vehicles it becomes the string followed by "2", and with none it is the bare string.
   * Every classification criterion is an empty string, and the account id comes from the current
   * user.
   */
  private ConnectedVehicle createUnidentifiedVehicle(String vin, Context context) {
    String unidentifiedCarName = context.getString(R.string.unidentified_car);
    int size = garageVehicles != null ? garageVehicles.size() : 0;
    if (size > 0) {
      unidentifiedCarName += size;
    }
    ClassificationCriteria unidentifiedClassificationCriteria = new ClassificationCriteria.Builder()
        .brand(emptyCriteria())
        .year(emptyCriteria())
        .series(emptyCriteria())
        .buildFrom(emptyCriteria())
        .buildTo(emptyCriteria())
        .internalModel(emptyCriteria())
        .fuel(emptyCriteria())
        .model(emptyCriteria())
        .power(emptyCriteria())
        .capacity(emptyCriteria())
        .engineCriteria(emptyCriteria())
        .engineId(emptyCriteria())
        .cylinders(emptyCriteria())
        .body(emptyCriteria())
        .build();
    ConnectedVehicle connectedVehicle = new ConnectedVehicle();
    connectedVehicle.setClassificationCriteria(VehicleIdentUtils.getFirstOemCode(), unidentifiedClassificationCriteria);
    connectedVehicle.setAccountId(accountProvider.getCurrentUserQuick().getAccountId());
    connectedVehicle.setNewVehicle(true);
    connectedVehicle.setName(unidentifiedCarName);
    connectedVehicle.setVin(vin);
    return connectedVehicle;
  }

  /**
   * Clears most providers and subscriptions but not every field, for example pairingProvider and
   * progressDialog; initProviders must run again before any other instance method is used.
   */
  public final void release() {
    diaxIdentProvider = null;
    preferences = null;
    accountProvider = null;
    garageProvider = null;
    liveDongleProvider = null;
    manualVinStatusProvider = null;
    diaxSwitcher = null;
    costProvider = null;
    mileageProvider = null;
    connectedVehicleProvider = null;
    subscriptions = null;
    activityHandler = null;
  }

  /**
   * A non-empty stored manual VIN that matches the vehicle's VIN, ignoring case, sets the
   * manual-VIN flag; the same object is returned in every case.
   */
  public static ConnectedVehicle applyManualVin(final ManualVinStatusProvider manualVinStatusProvider, final ConnectedVehicle connectedVehicle) {
    final String manualVin = manualVinStatusProvider.readManualVin();
    if (!TextUtils.isEmpty(manualVin) && manualVin.equalsIgnoreCase(connectedVehicle.getVin())) {
      {
        (new Object[1])[0] = manualVin;
      }

      connectedVehicle.setManualVin(true);
    }
    return connectedVehicle;
  }

  /** A criterion whose value is the empty string. */
  private static Criteria emptyCriteria() {
    final Criteria criteria = new Criteria();
    criteria.setValue("");
    return criteria;
  }

  /**
   * Without a running DiaX service the id is null. With the service running, demo mode always
   * gives "demo_mode"; otherwise the id is the certificate's dongle id as a string, or null when
   * there is no certificate.
   */
  public static ConnectedVehicle applyDongleId(PairingCertificate newCert, ConnectedVehicle connectedVehicle) {
    final String dongleId;
    if(DongleManager.getInstance().isDiaXServiceRunning()) {

      if (newCert != null) {
        dongleId = DongleManager.isDemoMode() ? "demo_mode" : String.valueOf(newCert.getPairDongle().getDongleId());
      } else {
        dongleId = DongleManager.isDemoMode() ? "demo_mode" : null;
      }
    } else {
      dongleId = null;
    }

    connectedVehicle.setDongleId(dongleId);

    return connectedVehicle;
  }

  /**
   * Forwards the server result to onCompatibleVehicles; because Action1 is raw here, any emission
   * that is not a Vehicle[] fails with a ClassCastException.
   */
  private static final class CompatibleVehiclesAction implements Action1 {
    private final VehicleIdentStoringUtils utils;
    private final Vehicle vehicleIdent;
    private final Vehicle existingVehicle;
    private final ManualVehicleIdentActivity activity;

    private CompatibleVehiclesAction(VehicleIdentStoringUtils utils, Vehicle vehicleIdent, Vehicle existingVehicle, ManualVehicleIdentActivity activity) {
      this.utils = utils;
      this.vehicleIdent = vehicleIdent;
      this.existingVehicle = existingVehicle;
      this.activity = activity;
    }

    public static CompatibleVehiclesAction create(VehicleIdentStoringUtils utils, Vehicle vehicleIdent, Vehicle existingVehicle, ManualVehicleIdentActivity activity) {
      return new CompatibleVehiclesAction(utils, vehicleIdent, existingVehicle, activity);
    }

    @Override
    public final void call(Object compatibleVehicles) {
      VehicleIdentStoringUtils.onCompatibleVehicles(this.utils, this.vehicleIdent, this.existingVehicle, this.activity, (Vehicle[]) compatibleVehicles);
    }
  }

  /**
   * Forwards a failure of the compatibility lookup to onCompatibilityError, casting the raw
   * argument to Throwable.
   */
  private static final class CompatibilityErrorAction implements Action1 {
    private final VehicleIdentStoringUtils utils;

    private CompatibilityErrorAction(VehicleIdentStoringUtils utils) {
      this.utils = utils;
    }

    public static CompatibilityErrorAction create(VehicleIdentStoringUtils utils) {
      return new CompatibilityErrorAction(utils);
    }

    @Override
    public final void call(Object throwable) {
      VehicleIdentStoringUtils.onCompatibilityError(this.utils, (Throwable) throwable);
    }
  }
}
