/*
 * Boots the app process. The constructor turns off an SDK debug flag. onCreate then sets up leak
 * watching, an error-only log tree, activity counting, the SDK, and a Dagger component built from
 * the SDK's components. Injecting that component into this object fills the @Inject fields, which
 * the rest of onCreate uses to wire crash reporting, trip tracking, image loading, the no-dongle
 * dashboard and the offline imprint pages. Other code reaches this state through getInstance and
 * then appComponent, componentReflectionInjector or getProviders, which hold values only once
 * onCreate gets past injection.
 */
package de.velleren.connected;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.RootDetectedException;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent;
import com.bosch.CDLSDK.api.cost.CostComponent;
import com.bosch.CDLSDK.api.document.DocumentComponent;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckComponent;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.maps.MapComponent;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.reminder.ReminderComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.ProviderContainerComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.tools.ProvidersContainer;
import com.bosch.CDLSDK.tools.ProvidersInjector;
import com.bosch.mome.cdl.sdk.ContentDownloadingPlugin;
import com.bosch.mome.cdl.sdk.MapPlugin;
import com.bosch.mome.cdl.sdk.api.LocationApiGooglePlugin;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import de.velleren.connected.crashmanager.ICrashManager;
import de.velleren.connected.dashboard.nodongle.NoDongleStateMachine;
import de.velleren.connected.managers.ManualTripStateManager;
import de.velleren.connected.utils.ComponentReflectionInjector;
import de.velleren.connected.utils.PicassoFactory;
import de.velleren.connected.webview.offline.HtmlDownloaderManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.inject.Inject;

import net.hockeyapp.android.ExceptionHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import timber.log.Timber;

public class ConnectedApplication extends MultiDexApplication implements ProvidersInjector {
  /**
   * Public and final, so any code holding the application can read the counters; it is registered
   * in onCreate before any activity is created.
   */
  public final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

  /**
   * These fields are filled by appComponent.inject(this) in onCreate through the generated members
   * injector; they are null before that, and stay null if setup aborts early.
   */
  @Inject AccountProvider accountDataProvider;
  @Inject FirmwareProvider firmwareProvider;
  @Inject TripProvider tripProvider;
  @Inject TriplogProvider triplogProvider;
  @Inject ProvidersContainer mProvidersContainer;
  @Inject HtmlDownloaderManager imprintsDownloader;
  @Inject ICrashManager cm;
  @Inject OkHttpClient client;

  /**
   * Built in onCreate from appComponent; null until then, or for good if setup aborts before that
   * step.
   */
  public ComponentReflectionInjector componentReflectionInjector;

  /**
   * Holds the generated concrete component class; null until onCreate builds it, and null for good
   * if a RootDetectedException aborts setup before build completes.
   */
  public DaggerAppComponent appComponent;

  public ConnectedApplication() {
    // Static SDK flag set in the constructor, so it is already off when SDK.init runs in onCreate.
    Database.DEBUG = false;
  }

  public static ConnectedApplication getInstance(Context context) {
    // Works from any Context because it goes through getApplicationContext; the cast throws
    // ClassCastException if the manifest declares a different Application class.
    return (ConnectedApplication) context.getApplicationContext();
  }

  private RefWatcher refWatcher;

  @Override
  public ProvidersContainer getProviders() {
    // Returns the injected container, which is null until appComponent.inject(this) has run in
    // onCreate.
    return mProvidersContainer;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    LeakCanary.isInAnalyzerProcess(this);
    refWatcher = LeakCanaryHelper.getRefWatcher();

    // Only ERROR and ASSERT records pass this tree's filter; CrashReportingTree decides which of
    // them are forwarded.
    Timber.plant(new CrashReportingTree());

    // Registered ahead of the try block, so activities are counted even if SDK setup below aborts.
    registerActivityLifecycleCallbacks(lifecycleCallbacks);

    // A RootDetectedException from any step in this block skips every later step and is only
    // logged, leaving appComponent, componentReflectionInjector and the injected fields possibly
    // null.
    try {
      SDK.init(this, HttpUrl.parse("https://api.example/cdlRest/services/"), new MapPlugin(),
          new ContentDownloadingPlugin(), new LocationApiGooglePlugin());

      // Every SDK.getComponent call here needs SDK.init to have run first; the provider container
      // component comes from its own producer rather than from SDK.getComponent.
      appComponent = DaggerAppComponent.builder()
          .connectedAppModule(new ConnectedAppModule(this))
          .accountComponent(SDK.getComponent(AccountComponent.class))
          .bluetoothComponent(SDK.getComponent(BluetoothComponent.class))
          .compatibilityCheckComponent(SDK.getComponent(CompatibilityCheckComponent.class))
          .connectedVehicleComponent(SDK.getComponent(ConnectedVehicleComponent.class))
          .costComponent(SDK.getComponent(CostComponent.class))
          .diaxIdentComponent(SDK.getComponent(DiaxIdentComponent.class))
          .drivingComponent(SDK.getComponent(DrivingComponent.class))
          .documentComponent(SDK.getComponent(DocumentComponent.class))
          .errorComponent(SDK.getComponent(ErrorComponent.class))
          .firmwareComponent(SDK.getComponent(FirmwareComponent.class))
          .fuelComponent(SDK.getComponent(FuelComponent.class))
          .garageComponent(SDK.getComponent(GarageComponent.class))
          .liveDongleComponent(SDK.getComponent(LiveDongleComponent.class))
          .manualVinStatusComponent(SDK.getComponent(ManualVinStatusComponent.class))
          .mapComponent(SDK.getComponent(MapComponent.class))
          .mileageComponent(SDK.getComponent(MileageComponent.class))
          .pairingComponent(SDK.getComponent(PairingComponent.class))
          .refuelComponent(SDK.getComponent(RefuelComponent.class))
          .reminderComponent(SDK.getComponent(ReminderComponent.class))
          .tripComponent(SDK.getComponent(TripComponent.class))
          .triplogComponent(SDK.getComponent(TriplogComponent.class))
          .utilsComponent(SDK.getComponent(UtilsComponent.class))
          .vehicleStatusComponent(SDK.getComponent(VehicleStatusComponent.class))
          .providerContainerComponent(ProviderContainerComponent.Producer.produce())
          .recorderComponent(SDK.getComponent(RecorderComponent.class))
          .locationComponent(SDK.getComponent(LocationComponent.class))
          .build();
      // The screens inject themselves through this, by their own runtime type (BaseActivity).
      componentReflectionInjector = new ComponentReflectionInjector<>(AppComponent.class, appComponent);
      // Fills the eight @Inject fields through ConnectedApplication_MembersInjector; every later
      // line that uses cm, tripProvider, client, imprintsDownloader or the other injected fields
      // depends on this having run first.
      appComponent.inject(this);

      cm.initCrashReporting(this);

      // The state manager is installed before the provider is enabled, so it is in place once
      // tracking is switched on.
      tripProvider.setTripStateManager(new ManualTripStateManager());
      tripProvider.setEnabled(true);

      // Copies a localized string into a static field of the SDK's Reminder model; it reflects the
      // locale at process start and nothing here updates it later.
      Reminder.servicesTranslation = getString(R.string.reminder_multiple_services);

      startService(new Intent(this, NotificationService.class));

      // Picasso accepts a singleton instance only once and refuses it after one exists, so this
      // must stay ahead of any Picasso.with call; the instance is built around the injected
      // OkHttpClient.
      Picasso.setSingletonInstance(PicassoFactory.createPicasso(this, client));

      // set up for non dongle dashboard
      NoDongleStateMachine noDongleStateMachine = NoDongleStateMachine.getInstance();
      // The shared singleton's fields are written directly; garageProvider comes from a component
      // accessor, while the other three reuse the fields injected above.
      noDongleStateMachine.garageProvider = appComponent.garageVehicleProvider();
      noDongleStateMachine.tripProvider = tripProvider;
      noDongleStateMachine.triplogProvider = triplogProvider;
      noDongleStateMachine.accountProvider = accountDataProvider;

      // init is given the external cache directory and the web preferences before
      // isArchiveUnpacked is queried below.
      imprintsDownloader.init(getExternalCacheDir(),
          SDK.getComponent(UtilsComponent.class).webPrefs());

      // When the manager reports no unpacked archive, the bundled imprints.zip asset is unpacked
      // and its last-update time is set to a fixed millisecond timestamp; if the asset can't be
      // opened, the error is logged and startup continues.
      if (!imprintsDownloader.isArchiveUnpacked()) {
        try {
          // copy asset update time
          InputStream imprints = getResources().getAssets().open("imprints.zip");
          imprintsDownloader.unpackArchive(imprints);
          imprintsDownloader.setLastUpdate(1540901013000L);
          HtmlDownloaderManager.DATE_FORMAT.format(new Date(1540901013000L));
        } catch (IOException e) {
          Timber.e(e, "Opening assets failed!");
        }
      }
    } catch (RootDetectedException e) {
      Timber.e(e, "ConnectedApplication");
    }
  }

  /**
   * Forwards selected error logs to the crash reporter as saved exceptions. isLoggable lets
   * through only priorities at or above Log.ERROR, so e and wtf calls arrive while d, i and w
   * calls do not.
   */
  public static class CrashReportingTree extends Timber.Tree {

    private CrashReportingTree() {
    }

    @Override
    protected final boolean isLoggable(int priority) {
      return priority >= Log.ERROR;
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
      // Drops records whose tag is null, empty or starts with DIAX_TAG_; for example, tag Sync is
      // saved and DIAX_TAG_BT is not. The message and any throwable are wrapped in a
      // LoggedException, so the saved report carries the message as well as the cause.
      if (!TextUtils.isEmpty(tag) && !tag.startsWith("DIAX_TAG_")) {
        ExceptionHandler.saveException(new LoggedException(message, t), null, null);
      }
    }
  }

  /**
   * Wrapper type for logged errors; the cause may be null when the log call carried no throwable.
   */
  static class LoggedException extends Exception {

    public LoggedException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /**
   * Counts each activity lifecycle event since registration, and nothing resets the counters.
   * Differences give live totals: after 3 onActivityStarted and 2 onActivityStopped calls,
   * startedCount minus stoppedCount is 1, meaning one activity is currently started.
   */
  public static final class LifecycleCallbacks
      implements Application.ActivityLifecycleCallbacks {
    /**
     * The started, resumed, stopped and paused counts are package-visible; createdCount and
     * destroyedCount are private.
     */
    int startedCount;
    int resumedCount;
    int stoppedCount;
    int pausedCount;
    private int destroyedCount;

    @Override public final void onActivityResumed(Activity activity) {
      resumedCount++;
    }

    @Override public final void onActivityPaused(Activity activity) {
      pausedCount++;
    }

    @Override public final void onActivityStopped(Activity activity) {
      stoppedCount++;
    }

    /**
     * Saving instance state is not counted.
     */
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public final void onActivityDestroyed(Activity activity) {
      destroyedCount++;
    }

    private int createdCount;

    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      createdCount++;
    }

    @Override public final void onActivityStarted(Activity activity) {
      startedCount++;
    }
  }
}
