/*
 * Assembles the application's dependency graph. Builder collects modules and SDK components,
 * build() checks them and fills in defaults, and the constructor's initialize() wires one Provider
 * per binding and one members injector per screen class. Most SDK-backed bindings are unscoped
 * Factory wrappers that call the matching component method on every get() and reject a null
 * result. A few module bindings are wrapped in DoubleCheck, so each built graph creates them once.
 * The inject(...) methods hand an instance to its prepared injector, the accessors expose single
 * bindings, and each component(...) returns a new inner subcomponent that builds a presenter from
 * a PresenterModule plus the outer providers. Every provider is created from fields assigned
 * earlier in initialize(), so the assignment order there is a dependency order and must be kept
 * when bindings are added.
 */
package de.velleren.connected;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.cost.CostComponent;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.document.DocumentComponent;
import com.bosch.CDLSDK.api.document.DocumentProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckComponent;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentComponent;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.maps.MapComponent;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderComponent;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.ProviderContainerComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusComponent;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusProvider;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.ProvidersContainer;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.velleren.connected.bluetooth.BluetoothActivationActivity_MembersInjector;
import de.velleren.connected.bluetooth.BluetoothSetupComponent;
import de.velleren.connected.bluetooth.BluetoothSetupComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.bluetooth.BluetoothSetupPresenter;
import de.velleren.connected.breakdownassist.BreakdownAssistActivity;
import de.velleren.connected.breakdownassist.BreakdownAssistActivity_MembersInjector;
import de.velleren.connected.crashmanager.CrashManagerModule;
import de.velleren.connected.crashmanager.CrashManagerModule_ProvideCrashManagerFactory;
import de.velleren.connected.crashmanager.ICrashManager;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.DashboardActivity_MembersInjector;
import de.velleren.connected.dashboard.DashboardModule;
import de.velleren.connected.dashboard.DashboardModule_DashboardElementsProviderFactory;
import de.velleren.connected.dashboard.DashboardModule_ProvideViewHolderBuilderFactory;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity_MembersInjector;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.favoriteservice.FavoriteServiceModule;
import de.velleren.connected.favoriteservice.FavoriteServiceModule_ProvideFactory;
import de.velleren.connected.feedback.FeedbackFormActivity;
import de.velleren.connected.feedback.FeedbackFormActivity_MembersInjector;
import de.velleren.connected.firmwaresettings.FirmwareSettingsActivity;
import de.velleren.connected.firmwaresettings.FirmwareSettingsActivity_MembersInjector;
import de.velleren.connected.firmwaresettings.FirmwareSettingsModule;
import de.velleren.connected.firmwaresettings.FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity_MembersInjector;
import de.velleren.connected.garage.EditVehicleActivity;
import de.velleren.connected.garage.EditVehicleActivity_MembersInjector;
import de.velleren.connected.garage.GarageModule;
import de.velleren.connected.garage.GarageModule_ProvideVehicleDetailsParamsFactory;
import de.velleren.connected.garage.VehicleImageActivity;
import de.velleren.connected.garage.VehicleImageActivity_MembersInjector;
import de.velleren.connected.garage.details.VehicleDetailsActivity_MembersInjector;
import de.velleren.connected.garage.details.VehicleDetailsComponent;
import de.velleren.connected.garage.details.VehicleDetailsComponent_PresenterModule_ItemProviderFactory;
import de.velleren.connected.garage.details.VehicleDetailsComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.garage.details.VehicleDetailsPresenter;
import de.velleren.connected.garage.overview.GarageOverviewActivity_MembersInjector;
import de.velleren.connected.garage.overview.GarageOverviewComponent;
import de.velleren.connected.garage.overview.GarageOverviewComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.garage.overview.GarageOverviewPresenter;
import de.velleren.connected.garage.switchcar.SwitchCarActivity_MembersInjector;
import de.velleren.connected.garage.switchcar.SwitchCarComponent;
import de.velleren.connected.garage.switchcar.SwitchCarComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.garage.switchcar.SwitchCarPresenter;
import de.velleren.connected.garage.upgradecar.UpgradeCarActivity_MembersInjector;
import de.velleren.connected.garage.upgradecar.UpgradeCarComponent;
import de.velleren.connected.garage.upgradecar.UpgradeCarComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.garage.upgradecar.UpgradeCarPresenter;
import de.velleren.connected.livedashboard.LiveFragment;
import de.velleren.connected.livedashboard.LiveHealthCheckActivity;
import de.velleren.connected.livedashboard.LiveHealthCheckActivity_MembersInjector;
import de.velleren.connected.livedashboard.LivedashboardActivity;
import de.velleren.connected.livedashboard.LivedashboardActivity_MembersInjector;
import de.velleren.connected.livedashboard.TripRecordBaseFragment;
import de.velleren.connected.livedashboard.TripRecordBaseFragment_MembersInjector;
import de.velleren.connected.livedashboard.TripRecordCostsFragment;
import de.velleren.connected.livedashboard.TripRecordCostsFragment_MembersInjector;
import de.velleren.connected.livedashboard.TripRecordFullFragment;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueComponent;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinuePresenter;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity_MembersInjector;
import de.velleren.connected.login.ActivationActivity;
import de.velleren.connected.login.ActivationActivity_MembersInjector;
import de.velleren.connected.login.ChangeForgottenPasswordActivity;
import de.velleren.connected.login.ChangeForgottenPasswordActivity_MembersInjector;
import de.velleren.connected.login.DataUsageWebActivity;
import de.velleren.connected.login.DataUsageWebActivity_MembersInjector;
import de.velleren.connected.login.EulaAndPersonalDataActivity;
import de.velleren.connected.login.EulaAndPersonalDataActivity_MembersInjector;
import de.velleren.connected.login.EulaWebActivity;
import de.velleren.connected.login.EulaWebActivity_MembersInjector;
import de.velleren.connected.login.ForgottenPasswordActivity;
import de.velleren.connected.login.ForgottenPasswordActivity_MembersInjector;
import de.velleren.connected.login.PasswordChangeActivity;
import de.velleren.connected.login.PasswordChangeActivity_MembersInjector;
import de.velleren.connected.login.RegisterThanksActivity;
import de.velleren.connected.login.RegisterThanksActivity_MembersInjector;
import de.velleren.connected.login.login.LoginActivity_MembersInjector;
import de.velleren.connected.login.login.LoginComponent;
import de.velleren.connected.login.login.LoginComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.login.login.LoginPresenter;
import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.login.register.RegisterActivity_MembersInjector;
import de.velleren.connected.login.register.RegisterComponent;
import de.velleren.connected.login.register.RegisterComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.login.register.RegisterPresenter;
import de.velleren.connected.mycar.MyVehicleModule;
import de.velleren.connected.mycar.MyVehicleModule_ProvideGarageVehicleProviderFactory;
import de.velleren.connected.mycar.error.ErrorDetailActivity;
import de.velleren.connected.mycar.error.ErrorDetailActivity_MembersInjector;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.mycar.overview.VehicleHealthActivity_MembersInjector;
import de.velleren.connected.reminders.ReminderModule;
import de.velleren.connected.reminders.ReminderModule_ProvideCompleteReminderActionFactory;
import de.velleren.connected.reminders.ReminderModule_ProvideReminderUpdaterFactory;
import de.velleren.connected.reminders.detail.ReminderDetailActivity;
import de.velleren.connected.reminders.detail.ReminderDetailActivity_MembersInjector;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.reminders.edit.ReminderEditActivity_MembersInjector;
import de.velleren.connected.reminders.edit.ServiceTypesSearchActivity;
import de.velleren.connected.reminders.edit.ServiceTypesSearchActivity_MembersInjector;
import de.velleren.connected.settings.AboutUsActivity;
import de.velleren.connected.settings.AboutUsActivity_MembersInjector;
import de.velleren.connected.settings.DataPrivacyActivity;
import de.velleren.connected.settings.DataPrivacyActivity_MembersInjector;
import de.velleren.connected.settings.FAQActivity;
import de.velleren.connected.settings.FAQActivity_MembersInjector;
import de.velleren.connected.settings.FuelPriceActivity;
import de.velleren.connected.settings.FuelPriceActivity_MembersInjector;
import de.velleren.connected.settings.GasStationActivity;
import de.velleren.connected.settings.GasStationActivity_MembersInjector;
import de.velleren.connected.settings.HelpActivity;
import de.velleren.connected.settings.HelpActivity_MembersInjector;
import de.velleren.connected.settings.OrderDongleActivity;
import de.velleren.connected.settings.OrderDongleActivity_MembersInjector;
import de.velleren.connected.settings.ServiceSearchActivity;
import de.velleren.connected.settings.ServiceSearchActivity_MembersInjector;
import de.velleren.connected.settings.SettingsActivity;
import de.velleren.connected.settings.SettingsActivity_MembersInjector;
import de.velleren.connected.settings.TermsSettingsActivity;
import de.velleren.connected.settings.TermsSettingsActivity_MembersInjector;
import de.velleren.connected.settings.WhatIsDongleActivity;
import de.velleren.connected.settings.WhatIsDongleActivity_MembersInjector;
import de.velleren.connected.setup.AutoFirmwareDownloadActivity;
import de.velleren.connected.setup.AutoFirmwareDownloadActivity_MembersInjector;
import de.velleren.connected.setup.AutoFirmwareUpdateActivity;
import de.velleren.connected.setup.AutoFirmwareUpdateActivity_MembersInjector;
import de.velleren.connected.setup.ConnectToOBD2Activity;
import de.velleren.connected.setup.ConnectToOBD2Activity_MembersInjector;
import de.velleren.connected.setup.SocketLocatorActivity;
import de.velleren.connected.setup.SocketLocatorActivity_MembersInjector;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.DongleUsageActivity_MembersInjector;
import de.velleren.connected.setup.ManualVehicleIdentActivity;
import de.velleren.connected.setup.ManualVehicleIdentActivity_MembersInjector;
import de.velleren.connected.setup.MileageSupportActivity;
import de.velleren.connected.setup.MileageSupportActivity_MembersInjector;
import de.velleren.connected.setup.NewVinVehicleActivity;
import de.velleren.connected.setup.NewVinVehicleActivity_MembersInjector;
import de.velleren.connected.setup.PinEntryActivity;
import de.velleren.connected.setup.PinEntryActivity_MembersInjector;
import de.velleren.connected.setup.SelectMissingVehicleIdentOptionActivity;
import de.velleren.connected.setup.SelectMissingVehicleIdentOptionActivity_MembersInjector;
import de.velleren.connected.setup.SemiAutomaticVehicleIdentificationActivity;
import de.velleren.connected.setup.SemiAutomaticVehicleIdentificationActivity_MembersInjector;
import de.velleren.connected.setup.StoreCDLVehicleActivity;
import de.velleren.connected.setup.StoreCDLVehicleActivity_MembersInjector;
import de.velleren.connected.setup.VehicleIdentManualBrandActivity;
import de.velleren.connected.setup.VehicleIdentManualBrandActivity_MembersInjector;
import de.velleren.connected.setup.VehicleIdentManualYearActivity;
import de.velleren.connected.setup.VehicleIdentManualYearActivity_MembersInjector;
import de.velleren.connected.setup.manual_vin.ManualVinEntryActivity;
import de.velleren.connected.setup.manual_vin.ManualVinEntryActivity_MembersInjector;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity_MembersInjector;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_FactoryFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentPresenter;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_FactoryFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_ManualPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent_PresenterModule_SemiPresenterFactory;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter;
import de.velleren.connected.splashscreen.SplashScreenActivity;
import de.velleren.connected.splashscreen.SplashScreenActivity_MembersInjector;
import de.velleren.connected.systemcheck.SystemCheckActivity;
import de.velleren.connected.systemcheck.SystemCheckActivity_MembersInjector;
import de.velleren.connected.systemcheck.SystemCheck_Factory;
import de.velleren.connected.teaser.model.TeaserResolver_Factory;
import de.velleren.connected.tenantselection.TenantSelectionActivity_MembersInjector;
import de.velleren.connected.tenantselection.TenantSelectionComponent;
import de.velleren.connected.tenantselection.TenantSelectionComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.tenantselection.TenantSelectionPresenter;
import de.velleren.connected.triplog.MapActivity;
import de.velleren.connected.triplog.MapActivity_MembersInjector;
import de.velleren.connected.triplog.TripDestinationActivity;
import de.velleren.connected.triplog.TripDestinationActivity_MembersInjector;
import de.velleren.connected.triplog.TripDetailsActivity;
import de.velleren.connected.triplog.TripDetailsActivity_MembersInjector;
import de.velleren.connected.triplog.TripEditNoteActivity;
import de.velleren.connected.triplog.TripEditNoteActivity_MembersInjector;
import de.velleren.connected.triplog.TriplogModule;
import de.velleren.connected.triplog.TriplogModule_ProvideFilterDelegateFactory;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripActivity;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripActivity_MembersInjector;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripNoCarDataActivity;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripNoCarDataActivity_MembersInjector;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity_MembersInjector;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity_MembersInjector;
import de.velleren.connected.triplog.refuelings.alteration.RefuelingAlterationComponent;
import de.velleren.connected.triplog.refuelings.alteration.RefuelingAlterationComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.triplog.refuelings.alteration.RefuelingAlterationPresenter;
import de.velleren.connected.triplog.refuelings.display.RefuelDetailsActivity;
import de.velleren.connected.triplog.refuelings.display.RefuelDetailsActivity_MembersInjector;
import de.velleren.connected.useraccount.ChangeEmailActivity;
import de.velleren.connected.useraccount.ChangeEmailActivity_MembersInjector;
import de.velleren.connected.useraccount.ChangePasswordActivity;
import de.velleren.connected.useraccount.ChangePasswordActivity_MembersInjector;
import de.velleren.connected.useraccount.ChangeUsernameActivity;
import de.velleren.connected.useraccount.ChangeUsernameActivity_MembersInjector;
import de.velleren.connected.useraccount.GATrackingActivity;
import de.velleren.connected.useraccount.GATrackingActivity_MembersInjector;
import de.velleren.connected.useraccount.UserAccountActivity;
import de.velleren.connected.useraccount.UserAccountActivity_MembersInjector;
import de.velleren.connected.useraccount.deleteaccount.AccountDeletedActivity;
import de.velleren.connected.useraccount.deleteaccount.AccountDeletedActivity_MembersInjector;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountActivity;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountActivity_MembersInjector;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountComponent;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountPresenter;
import de.velleren.connected.useraccount.exportdata.ExportUserDataActivity;
import de.velleren.connected.useraccount.exportdata.ExportUserDataActivity_MembersInjector;
import de.velleren.connected.useraccount.exportdata.ExportUserDataComponent;
import de.velleren.connected.useraccount.exportdata.ExportUserDataComponent_PresenterModule_ProvideFactory;
import de.velleren.connected.useraccount.exportdata.ExportUserDataPresenter;
import de.velleren.connected.useraccount.exportdata.SyncFailureDialogActivity;
import de.velleren.connected.useraccount.exportdata.SyncFailureDialogActivity_MembersInjector;
import de.velleren.connected.usersettings.AppSettingsActivity;
import de.velleren.connected.usersettings.AppSettingsActivity_MembersInjector;
import de.velleren.connected.usersettings.PrivacyByDesignActivity;
import de.velleren.connected.usersettings.PrivacyByDesignActivity_MembersInjector;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.offline.HtmlDownloaderManager;
import de.velleren.connected.webview.offline.HtmlDownloaderModule;
import de.velleren.connected.webview.offline.HtmlDownloaderModule_ProvideManagerFactory;
import de.velleren.connected.workshop.WorkshopActivity;
import de.velleren.connected.workshop.WorkshopActivity_MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent on top of the provider fields below. Instances come only through
 * Builder.build(), because neither constructor is public. Every field is assigned once, during
 * construction, and no method shown here reassigns it, so a built graph's wiring is fixed for its
 * lifetime.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped bridge to the ProviderContainerComponent. It heads the twelve-provider list that most
   * activity injectors take as their first arguments, and syncManager() returns its value.
   */
  private Provider<SyncManager> syncManagerProvider;

  /**
   * Second entry of the shared twelve. The existing-vehicle presenter factories of both detection
   * subcomponents also receive it.
   */
  private Provider<DrivingProvider> drivingProvider;

  /**
   * Exposed through garageVehicleProvider(). It is one of the most widely read bindings: the
   * splash screen, SystemCheck, the dashboard and my-vehicle factories and nearly every presenter
   * factory take it.
   */
  private Provider<GarageProvider> garageProvider;

  /**
   * Exposed through dongleLiveDataProvider(). Besides the shared twelve it feeds SystemCheck, the
   * dashboard elements and most presenter factories.
   */
  private Provider<LiveDongleProvider> liveDongleProvider;

  /**
   * The most widely shared binding. Besides the twelve-provider list it feeds the application
   * injector, the splash screen, Endpoint_Factory, both trip-record fragment injectors, the
   * favourite-service and dashboard factories, and every inner subcomponent.
   */
  private Provider<AccountProvider> accountProvider;

  /**
   * Read from UtilsComponent. Apart from the shared twelve, the splash screen, the dashboard
   * elements and several presenter factories take it.
   */
  private Provider<DiaxSwitcher> diaxSwitcherProvider;

  private Provider<TripProvider> tripProvider;

  /**
   * Exposed through manualVinStatusProvider(). The detection, license-plate and upgrade-car
   * presenter factories also take it.
   */
  private Provider<ManualVinStatusProvider> manualVinStatusProvider;

  private Provider<ErrorProvider> errorProvider;

  /**
   * Filled from MileageComponent.mileageSystemProvider() rather than a provide() method. The
   * reminder updater and the refuel-alteration and upgrade-car presenters also use it.
   */
  private Provider<MileageProvider> mileageProvider;

  /**
   * Eleventh entry of the shared twelve. The dashboard elements factory also takes it.
   */
  private Provider<EventBus> eventBusProvider;

  /**
   * Android Context from UtilsComponent. Only the tag-manager, firmware-update-manager and
   * SystemCheck factories read it, so it must be assigned before all three.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached per graph through DoubleCheck. The first get() builds the TagManager from the module
   * and context; later calls, including tagManager() and the tenant-selection presenter, receive
   * that same object.
   */
  private Provider<TagManager> provideTagManagerProvider;

  /**
   * Backed by UtilsComponent.userPrefs(). It is one of three SharedPreferences bindings kept in
   * separate fields, with encryptedPrefsProvider and webPrefsProvider. All three have the same
   * type, so passing the wrong one to a create(...) call still compiles and the right field has to
   * be chosen by hand.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * TagTracker binding and last entry of the shared twelve. It is cached per graph, and the login
   * presenter factory also receives it.
   */
  private Provider<GoogleTagManagerModule.TagTracker> provideSwitchProvider;

  /**
   * Injector for BaseActivity holding exactly the twelve shared providers; inject(BaseActivity)
   * delegates to it.
   */
  private BaseActivity_MembersInjector baseActivityMembersInjector;

  /**
   * Held as the concrete factory type rather than a Provider, so crashManager() casts the value it
   * returns to ICrashManager. It is not wrapped in DoubleCheck, so nothing here caches the crash
   * manager.
   */
  private CrashManagerModule_ProvideCrashManagerFactory provideCrashManagerProvider;

  /**
   * Second binding drawn from ProviderContainerComponent. Only the application injector and
   * providersContainer() read it.
   */
  private Provider<ProvidersContainer> providersContainerProvider;

  /**
   * Firmware binding from FirmwareComponent. The application, app-settings, EULA, firmware
   * screens, SystemCheck, the dashboard elements and the Bluetooth setup presenter take it.
   */
  private Provider<FirmwareProvider> firmwareProvider;

  /**
   * HTTP client from UtilsComponent. Only the application injector and the AboutUs injector
   * receive it.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<TriplogProvider> triplogProvider;

  /**
   * HtmlDownloaderManager cached per graph. The application injector and the AboutUs injector
   * therefore share one manager within a graph.
   */
  private Provider<HtmlDownloaderManager> provideManagerProvider;

  private ConnectedApplication_MembersInjector connectedApplicationMembersInjector;

  private SplashScreenActivity_MembersInjector splashScreenActivityMembersInjector;

  private FirstRunExperienceActivity_MembersInjector firstRunExperienceActivityMembersInjector;

  private RegisterActivity_MembersInjector registerActivityMembersInjector;

  private ChangePasswordActivity_MembersInjector changePasswordActivityMembersInjector;

  private ForgottenPasswordActivity_MembersInjector forgottenPasswordActivityMembersInjector;

  /**
   * Map binding. Trip details, the triplog overview, the map screen and breakdown assistance take
   * it.
   */
  private Provider<MapProvider> mapProvider;

  private TripDetailsActivity_MembersInjector tripDetailsActivityMembersInjector;

  /**
   * Connected-vehicle binding. The vehicle-store, manual VIN entry, edit-vehicle and
   * identification screens use it, as do the detection, license-plate, vehicle-details and
   * upgrade-car presenter factories.
   */
  private Provider<ConnectedVehicleProvider> connectedVehicleProvider;

  private Provider<CostProvider> costProvider;

  private Provider<DiaxIdentProvider> diaxIdentProvider;

  private Provider<PairingProvider> pairingProvider;

  /**
   * Declared as Factory rather than Provider. It is read by the favourite-service binding and by
   * CompatibilityCheckManager_Factory.
   */
  private Factory<Retrofit> retrofitProvider;

  /**
   * Favourite-service manager built from the account and Retrofit bindings and cached per graph.
   * The login, detection and upgrade-car presenters and several vehicle-setup screens all get that
   * one instance.
   */
  private Provider<FavoriteServiceManger> favoriteServiceProvider;

  /**
   * Backed by UtilsComponent.encryptedPrefs(). It is given only to the vehicle-store,
   * mileage-support and vehicle-image injectors, each time as the last argument, after the user
   * preferences.
   */
  private Provider<SharedPreferences> encryptedPrefsProvider;

  private StoreCDLVehicleActivity_MembersInjector storeCDLVehicleActivityMembersInjector;

  private SettingsActivity_MembersInjector settingsActivityMembersInjector;

  private DeleteAccountActivity_MembersInjector deleteAccountActivityMembersInjector;

  private AccountDeletedActivity_MembersInjector accountDeletedActivityMembersInjector;

  private ChangeEmailActivity_MembersInjector changeEmailActivityMembersInjector;

  private Provider<RefuelProvider> refuelProvider;

  /**
   * Unscoped filter-delegate factory from TriplogModule. Only the triplog overview injector takes
   * it.
   */
  private TriplogModule_ProvideFilterDelegateFactory provideFilterDelegateProvider;

  private TriplogOverviewActivity_MembersInjector triplogOverviewActivityMembersInjector;

  private Provider<ReminderProvider> reminderProvider;

  private ReminderEditActivity_MembersInjector reminderEditActivityMembersInjector;

  /**
   * Complete-reminder action built from the reminder binding. Only the reminder detail injector
   * receives it.
   */
  private ReminderModule_ProvideCompleteReminderActionFactory provideCompleteReminderActionProvider;

  private ReminderDetailActivity_MembersInjector reminderDetailActivityMembersInjector;

  private ErrorDetailActivity_MembersInjector errorDetailActivityMembersInjector;

  private LiveHealthCheckActivity_MembersInjector liveHealthCheckActivityMembersInjector;

  /**
   * Vehicle-details parameters from GarageModule. The edit-vehicle injector and the
   * vehicle-details presenter factory both read this one unscoped factory.
   */
  private GarageModule_ProvideVehicleDetailsParamsFactory provideVehicleDetailsParamsProvider;

  private Provider<FuelProvider> fuelProvider;

  private Provider<VehicleStatusProvider> vehicleStatusProvider;

  private EditVehicleActivity_MembersInjector editVehicleActivityMembersInjector;

  private PrivacyByDesignActivity_MembersInjector privacyByDesignActivityMembersInjector;

  private UserAccountActivity_MembersInjector userAccountActivityMembersInjector;

  private Provider<BluetoothProvider> bluetoothProvider;

  private AppSettingsActivity_MembersInjector appSettingsActivityMembersInjector;

  private ManualVinEntryActivity_MembersInjector manualVinEntryActivityMembersInjector;

  private ManualVinSelectionActivity_MembersInjector manualVinSelectionActivityMembersInjector;

  /**
   * Endpoint_Factory over the account binding alone, with no DoubleCheck. endpoint() casts its
   * result to Endpoint, and many web-content screens plus the socket-locator and service-search
   * screens receive it.
   */
  private Endpoint_Factory endpointProvider;

  private GasStationActivity_MembersInjector gasStationActivityMembersInjector;

  /**
   * Backed by UtilsComponent.webPrefs(). The legal-text, FAQ, workshop, favourite-service,
   * what-is-dongle and AboutUs screens take it, as do the login and tenant-selection presenters.
   */
  private Provider<SharedPreferences> webPrefsProvider;

  private DataPrivacyActivity_MembersInjector dataPrivacyActivityMembersInjector;

  private TermsSettingsActivity_MembersInjector termsSettingsActivityMembersInjector;

  private EulaAndPersonalDataActivity_MembersInjector eulaAndPersonalDataActivityMembersInjector;

  private EulaWebActivity_MembersInjector eulaWebActivityMembersInjector;

  private DataUsageWebActivity_MembersInjector dataUsageWebActivityMembersInjector;

  private ChangeUsernameActivity_MembersInjector changeUsernameActivityMembersInjector;

  /**
   * Application object from ConnectedAppModule, cached per graph. Only the dashboard elements
   * factory reads it.
   */
  private Provider<ConnectedApplication> provideApplicationProvider;

  private Provider<CompatibilityCheckProvider> compatibilityCheckProvider;

  /**
   * Declared as Factory. The teaser resolver and the compatibility-check manager are its only
   * readers.
   */
  private Factory<Gson> gsonProvider;

  /**
   * Teaser resolver built from user preferences and Gson, not cached. The dashboard elements,
   * my-vehicle and vehicle-details factories each draw from it.
   */
  private TeaserResolver_Factory teaserResolverProvider;

  /**
   * LocationApi from LocationComponent. Only the dashboard elements factory and the
   * breakdown-assistance injector take it.
   */
  private Provider<LocationApi> locationApiProvider;

  /**
   * Dashboard elements factory that combines sixteen providers. Only the dashboard injector
   * receives it.
   */
  private DashboardModule_DashboardElementsProviderFactory dashboardElementsProvider;

  /**
   * View-holder builder for the dashboard, made from garage, triplog, mileage, account and user
   * preferences.
   */
  private DashboardModule_ProvideViewHolderBuilderFactory provideViewHolderBuilderProvider;

  private DashboardActivity_MembersInjector dashboardActivityMembersInjector;

  private TriplogAddMissingTripActivity_MembersInjector
      triplogAddMissingTripActivityMembersInjector;

  private RefuelEditActivity_MembersInjector refuelEditActivityMembersInjector;

  private PinEntryActivity_MembersInjector pinEntryActivityMembersInjector;

  private NewVinVehicleActivity_MembersInjector newVinVehicleActivityMembersInjector;

  private MileageSupportActivity_MembersInjector mileageSupportActivityMembersInjector;

  private PasswordChangeActivity_MembersInjector passwordChangeActivityMembersInjector;

  private ChangeForgottenPasswordActivity_MembersInjector
      changeForgottenPasswordActivityMembersInjector;

  private ActivationActivity_MembersInjector activationActivityMembersInjector;

  private StartOrContinueTripActivity_MembersInjector startOrContinueTripActivityMembersInjector;

  private Provider<DocumentProvider> documentProvider;

  private VehicleImageActivity_MembersInjector vehicleImageActivityMembersInjector;

  /**
   * SystemCheck factory, unscoped. Only the system-check screen injector receives it.
   */
  private SystemCheck_Factory systemCheckProvider;

  private Provider<RecorderProvider> recorderProvider;

  private SystemCheckActivity_MembersInjector systemCheckActivityMembersInjector;

  /**
   * Reminder updater built from the reminder and mileage bindings. Only the my-vehicle factory
   * reads it.
   */
  private ReminderModule_ProvideReminderUpdaterFactory provideReminderUpdaterProvider;

  /**
   * Garage-vehicle binding from MyVehicleModule. Only the vehicle-health injector takes it.
   */
  private MyVehicleModule_ProvideGarageVehicleProviderFactory provideGarageVehicleProvider;

  private VehicleHealthActivity_MembersInjector vehicleHealthActivityMembersInjector;

  private TriplogAddMissingTripNoCarDataActivity_MembersInjector
      triplogAddMissingTripNoCarDataActivityMembersInjector;

  private TripEditNoteActivity_MembersInjector tripEditNoteActivityMembersInjector;

  private TripDestinationActivity_MembersInjector tripDestinationActivityMembersInjector;

  private RefuelDetailsActivity_MembersInjector refuelDetailsActivityMembersInjector;

  private ConnectToOBD2Activity_MembersInjector connectToOBD2ActivityMembersInjector;
  private SocketLocatorActivity_MembersInjector socketLocatorActivityMembersInjector;

  private RegisterThanksActivity_MembersInjector registerThanksActivityMembersInjector;

  /**
   * FirmwareUpdateManager cached per graph. The firmware-settings and automatic firmware-download
   * screens share one instance.
   */
  private Provider<FirmwareUpdateManager> providerFirmwareUpdateManagerProvider;

  private FirmwareSettingsActivity_MembersInjector firmwareSettingsActivityMembersInjector;

  private FeedbackFormActivity_MembersInjector feedbackFormActivityMembersInjector;

  private BreakdownAssistActivity_MembersInjector breakdownAssistActivityMembersInjector;

  private AboutUsActivity_MembersInjector aboutUsActivityMembersInjector;

  private LivedashboardActivity_MembersInjector livedashboardActivityMembersInjector;

  private MapActivity_MembersInjector mapActivityMembersInjector;

  private FAQActivity_MembersInjector faqActivityMembersInjector;

  private HelpActivity_MembersInjector helpActivityMembersInjector;

  private ServiceTypesSearchActivity_MembersInjector serviceTypesSearchActivityMembersInjector;

  private TripRecordBaseFragment_MembersInjector tripRecordBaseFragmentMembersInjector;

  private TripRecordCostsFragment_MembersInjector tripRecordCostsFragmentMembersInjector;

  private SemiAutomaticVehicleIdentificationActivity_MembersInjector
      semiAutomaticVehicleIdentificationActivityMembersInjector;

  private SelectMissingVehicleIdentOptionActivity_MembersInjector
      selectMissingVehicleIdentOptionActivityMembersInjector;

  /**
   * Declared as Factory. It is read only by the compatibility-check manager factory.
   */
  private Factory<Database> databaseProvider;

  /**
   * Compatibility-check manager factory over the database, Retrofit and Gson. Only the manual
   * vehicle identification injector receives it.
   */
  private CompatibilityCheckManager_Factory compatibilityCheckManagerProvider;

  private ManualVehicleIdentActivity_MembersInjector manualVehicleIdentActivityMembersInjector;

  private VehicleIdentManualBrandActivity_MembersInjector
      vehicleIdentManualBrandActivityMembersInjector;

  private VehicleIdentManualYearActivity_MembersInjector
      vehicleIdentManualYearActivityMembersInjector;

  private ServiceSearchActivity_MembersInjector serviceSearchActivityMembersInjector;

  private GATrackingActivity_MembersInjector gaTrackingActivityMembersInjector;

  private AutoFirmwareUpdateActivity_MembersInjector autoFirmwareUpdateActivityMembersInjector;

  private AutoFirmwareDownloadActivity_MembersInjector
      autoFirmwareDownloadActivityMembersInjector;

  private FavoriteServiceActivity_MembersInjector favoriteServiceActivityMembersInjector;

  private WorkshopActivity_MembersInjector workshopActivityMembersInjector;

  private OrderDongleActivity_MembersInjector orderDongleActivityMembersInjector;

  private WhatIsDongleActivity_MembersInjector whatIsDongleActivityMembersInjector;

  private DongleUsageActivity_MembersInjector dongleUsageActivityMembersInjector;

  private ExportUserDataActivity_MembersInjector exportUserDataActivityMembersInjector;

  private FuelPriceActivity_MembersInjector fuelPriceActivityMembersInjector;

  private SyncFailureDialogActivity_MembersInjector syncFailureDialogActivityMembersInjector;

  /**
   * Container holder cached per graph. containerHolder() and the tenant-selection presenter
   * factory are its only readers.
   */
  private Provider<ContainerHolderSingleton> containerHolderProvider;

  /**
   * Forwards the builder to the private constructor; the byte argument is not passed on.
   */
  DaggerAppComponent(Builder builder, byte b) {
    this(builder);
  }

  /**
   * Runs initialize exactly once per instance. Only build() calls this path, after its checks, so
   * every component field initialize reads is non-null. The assert is evaluated only when Java
   * assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. Each call is independent, and every build() on it yields a
   * separate graph with its own DoubleCheck-cached singletons.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  /**
   * Assigns every provider and injector field in dependency order. Each create(...) call receives
   * the current values of earlier fields, so reading a field before its assignment would pass
   * null. The anonymous Factory classes copy their component out of the builder when they are
   * constructed, so changing the Builder after build() leaves this graph unchanged.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Unscoped: each get() asks the component again and keeps nothing, so callers receive whatever
    // the component returns at that moment.
    this.syncManagerProvider =
        new Factory<SyncManager>() {
          // Copied from the builder when this factory object is created inside initialize, not
          // when get() runs.
          private final ProviderContainerComponent providerContainerComponent =
              builder.providerContainerComponent;

          @Override
          public SyncManager get() {
            SyncManager provided = providerContainerComponent.sm();
            // A null from the component is reported here, at lookup time, not when the graph is
            // built. A successful build() therefore does not prove the SDK component can supply a
            // value.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Same null-rejecting wrapper as above, over DrivingComponent.provide().
    this.drivingProvider =
        new Factory<DrivingProvider>() {
          private final DrivingComponent drivingComponent = builder.drivingComponent;

          @Override
          public DrivingProvider get() {
            DrivingProvider provided = drivingComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps GarageComponent.provide(). garageVehicleProvider() and almost every injector and
    // presenter factory below read this single field.
    this.garageProvider =
        new Factory<GarageProvider>() {
          private final GarageComponent garageComponent = builder.garageComponent;

          @Override
          public GarageProvider get() {
            GarageProvider provided = garageComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps LiveDongleComponent.provide(). A null there fails every screen that lists the shared
    // twelve at injection time.
    this.liveDongleProvider =
        new Factory<LiveDongleProvider>() {
          private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

          @Override
          public LiveDongleProvider get() {
            LiveDongleProvider provided = liveDongleComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps AccountComponent.provide(). It must be set before Endpoint_Factory, the
    // favourite-service binding and the application injector, which all take it.
    this.accountProvider =
        new Factory<AccountProvider>() {
          private final AccountComponent accountComponent = builder.accountComponent;

          @Override
          public AccountProvider get() {
            AccountProvider provided = accountComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Comes from UtilsComponent, like the event bus, context, preferences, HTTP client, Retrofit,
    // Gson and database bindings. Each of these factories keeps its own copy of the utilsComponent
    // reference.
    this.diaxSwitcherProvider =
        new Factory<DiaxSwitcher>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public DiaxSwitcher get() {
            DiaxSwitcher provided = utilsComponent.diaxSwitcher();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps TripComponent.provide(). The application injector, the dashboard elements and several
    // presenter factories also take it.
    this.tripProvider =
        new Factory<TripProvider>() {
          private final TripComponent tripComponent = builder.tripComponent;

          @Override
          public TripProvider get() {
            TripProvider provided = tripComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps ManualVinStatusComponent.provide(), also exposed directly through
    // manualVinStatusProvider().
    this.manualVinStatusProvider =
        new Factory<ManualVinStatusProvider>() {
          private final ManualVinStatusComponent manualVinStatusComponent =
              builder.manualVinStatusComponent;

          @Override
          public ManualVinStatusProvider get() {
            ManualVinStatusProvider provided = manualVinStatusComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps ErrorComponent.provide(). errorProvider(), the dashboard elements, the my-vehicle
    // factory and the start-or-continue presenter read it.
    this.errorProvider =
        new Factory<ErrorProvider>() {
          private final ErrorComponent errorComponent = builder.errorComponent;

          @Override
          public ErrorProvider get() {
            ErrorProvider provided = errorComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The only SDK factory here that calls mileageSystemProvider(); the rest call provide() or a
    // method named after their type.
    this.mileageProvider =
        new Factory<MileageProvider>() {
          private final MileageComponent mileageComponent = builder.mileageComponent;

          @Override
          public MileageProvider get() {
            MileageProvider provided = mileageComponent.mileageSystemProvider();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Event bus from UtilsComponent, unscoped, so each injection asks UtilsComponent again.
    this.eventBusProvider =
        new Factory<EventBus>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public EventBus get() {
            EventBus provided = utilsComponent.eventBus();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Must come before the tag-manager factory two steps below, which receives this field.
    this.contextProvider =
        new Factory<Context>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Context get() {
            Context provided = utilsComponent.ctx();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // DoubleCheck gives one TagManager per graph, created lazily on the first get() with
    // double-checked locking, so concurrent first calls still see one instance.
    this.provideTagManagerProvider =
        DoubleCheck.provider(
            GoogleTagManagerModule_ProvideTagManagerFactory.create(
                builder.googleTagManagerModule, contextProvider));

    // User preferences. The splash screen, the dashboard view-holder builder, the teaser resolver
    // and many screen and presenter factories take this binding.
    this.sharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public SharedPreferences get() {
            SharedPreferences provided = utilsComponent.userPrefs();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Depends on the tag manager and the user preferences, so it must follow both. Its own field
    // must in turn be set before baseActivityMembersInjector and every other injector that lists
    // the shared twelve.
    this.provideSwitchProvider =
        DoubleCheck.provider(
            GoogleTagManagerModule_ProvideSwitchFactory.create(
                builder.googleTagManagerModule,
                provideTagManagerProvider,
                sharedPreferencesProvider));

    // These twelve arguments come in the order each matching create(...) below uses. The
    // per-screen injectors repeat them and append their extra providers at the end.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Unscoped, so every crashManager() call goes back to the module's factory.
    this.provideCrashManagerProvider =
        CrashManagerModule_ProvideCrashManagerFactory.create(builder.crashManagerModule);

    // Same ProviderContainerComponent as syncManagerProvider, captured a second time for its own
    // factory.
    this.providersContainerProvider =
        new Factory<ProvidersContainer>() {
          private final ProviderContainerComponent providerContainerComponent =
              builder.providerContainerComponent;

          @Override
          public ProvidersContainer get() {
            ProvidersContainer provided = providerContainerComponent.pc();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps FirmwareComponent.provide(). The application injector, settings, legal-text and
    // firmware screens, SystemCheck and the Bluetooth setup presenter read it.
    this.firmwareProvider =
        new Factory<FirmwareProvider>() {
          private final FirmwareComponent firmwareComponent = builder.firmwareComponent;

          @Override
          public FirmwareProvider get() {
            FirmwareProvider provided = firmwareComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps UtilsComponent.client(). It is passed unwrapped, so DoubleCheck adds no caching to the
    // HTTP client here.
    this.okHttpClientProvider =
        new Factory<OkHttpClient>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public OkHttpClient get() {
            OkHttpClient provided = utilsComponent.client();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps TriplogComponent.provide(). It must precede the application injector and trip-details
    // injector, which take it.
    this.triplogProvider =
        new Factory<TriplogProvider>() {
          private final TriplogComponent triplogComponent = builder.triplogComponent;

          @Override
          public TriplogProvider get() {
            TriplogProvider provided = triplogComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // HtmlDownloaderModule needs no other provider. DoubleCheck makes the manager a per-graph
    // singleton shared by the application and AboutUs injectors.
    this.provideManagerProvider =
        DoubleCheck.provider(
            HtmlDownloaderModule_ProvideManagerFactory.create(builder.htmlDownloaderModule));

    // Application injector with its own argument list instead of the shared twelve. All eight
    // providers it takes must already be assigned, so it follows the triplog and HTML-downloader
    // bindings.
    this.connectedApplicationMembersInjector =
        ConnectedApplication_MembersInjector.create(
            provideCrashManagerProvider,
            accountProvider,
            providersContainerProvider,
            firmwareProvider,
            tripProvider,
            okHttpClientProvider,
            triplogProvider,
            provideManagerProvider);

    // Splash-screen injector with five providers only. The last is the user preferences, not the
    // web or encrypted ones.
    this.splashScreenActivityMembersInjector =
        SplashScreenActivity_MembersInjector.create(
            accountProvider,
            triplogProvider,
            garageProvider,
            diaxSwitcherProvider,
            sharedPreferencesProvider);

    // Uses the shared twelve alone, like every screen below whose injector adds no extra provider.
    this.firstRunExperienceActivityMembersInjector =
        FirstRunExperienceActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Registration screen injector over the shared twelve. The registration presenter is obtained
    // separately through component(RegisterComponent.PresenterModule).
    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.forgottenPasswordActivityMembersInjector =
        ForgottenPasswordActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Wraps MapComponent.provide(); it has to be set before the trip-details injector just below.
    this.mapProvider =
        new Factory<MapProvider>() {
          private final MapComponent mapComponent = builder.mapComponent;

          @Override
          public MapProvider get() {
            MapProvider provided = mapComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Adds map and triplog after the shared twelve, in that order.
    this.tripDetailsActivityMembersInjector =
        TripDetailsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            mapProvider,
            triplogProvider);

    // Wraps ConnectedVehicleComponent.provide(). It is read by the vehicle-store, edit-vehicle,
    // manual VIN and identification injectors and by several presenter factories.
    this.connectedVehicleProvider =
        new Factory<ConnectedVehicleProvider>() {
          private final ConnectedVehicleComponent connectedVehicleComponent =
              builder.connectedVehicleComponent;

          @Override
          public ConnectedVehicleProvider get() {
            ConnectedVehicleProvider provided = connectedVehicleComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps CostComponent.provide(). The vehicle-store, refuel-details and identification screens
    // and the detection and upgrade presenters take it.
    this.costProvider =
        new Factory<CostProvider>() {
          private final CostComponent costComponent = builder.costComponent;

          @Override
          public CostProvider get() {
            CostProvider provided = costComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps DiaxIdentComponent.provide(). Identification, new-VIN, vehicle-store and edit-vehicle
    // screens and several presenters read it.
    this.diaxIdentProvider =
        new Factory<DiaxIdentProvider>() {
          private final DiaxIdentComponent diaxIdentComponent = builder.diaxIdentComponent;

          @Override
          public DiaxIdentProvider get() {
            DiaxIdentProvider provided = diaxIdentComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps PairingComponent.provide(). Dongle, firmware and identification screens and most
    // detection-related presenter factories read it.
    this.pairingProvider =
        new Factory<PairingProvider>() {
          private final PairingComponent pairingComponent = builder.pairingComponent;

          @Override
          public PairingProvider get() {
            PairingProvider provided = pairingComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps UtilsComponent.retrofit(). It must precede the favourite-service binding just below.
    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Retrofit get() {
            Retrofit provided = utilsComponent.retrofit();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Needs account and Retrofit. DoubleCheck makes it one instance per graph, shared by every
    // screen and presenter that lists favoriteServiceProvider.
    this.favoriteServiceProvider =
        DoubleCheck.provider(
            FavoriteServiceModule_ProvideFactory.create(
                builder.favoriteServiceModule, accountProvider, retrofitProvider));

    // Encrypted preferences, a separate binding from the user preferences even though both are
    // SharedPreferences.
    this.encryptedPrefsProvider =
        new Factory<SharedPreferences>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public SharedPreferences get() {
            SharedPreferences provided = utilsComponent.encryptedPrefs();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Adds seven extras after the shared twelve. The last two are the user and encrypted
    // preferences, in that order, and reversing them would still compile.
    this.storeCDLVehicleActivityMembersInjector =
        StoreCDLVehicleActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            connectedVehicleProvider,
            costProvider,
            diaxIdentProvider,
            pairingProvider,
            favoriteServiceProvider,
            sharedPreferencesProvider,
            encryptedPrefsProvider);

    // Settings screen injector with the shared twelve only.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Account-deletion screen injector. The deletion presenter is obtained separately through
    // component(DeleteAccountComponent.PresenterModule).
    this.deleteAccountActivityMembersInjector =
        DeleteAccountActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.accountDeletedActivityMembersInjector =
        AccountDeletedActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.changeEmailActivityMembersInjector =
        ChangeEmailActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Wraps RefuelComponent.provide(). The triplog overview, edit-vehicle and refuel-alteration
    // presenter factories read it.
    this.refuelProvider =
        new Factory<RefuelProvider>() {
          private final RefuelComponent refuelComponent = builder.refuelComponent;

          @Override
          public RefuelProvider get() {
            RefuelProvider provided = refuelComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // TriplogModule's filter-delegate factory, unscoped, used only by the overview injector below.
    this.provideFilterDelegateProvider =
        TriplogModule_ProvideFilterDelegateFactory.create(builder.triplogModule);

    // Adds map, triplog, refuel and the filter delegate, so refuelProvider and
    // provideFilterDelegateProvider have to be set above it.
    this.triplogOverviewActivityMembersInjector =
        TriplogOverviewActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            mapProvider,
            triplogProvider,
            refuelProvider,
            provideFilterDelegateProvider);

    // Wraps ReminderComponent.provide(), also exposed through reminderProvider(). The reminder
    // screens, edit-vehicle, service-type search and the reminder module factories take it.
    this.reminderProvider =
        new Factory<ReminderProvider>() {
          private final ReminderComponent reminderComponent = builder.reminderComponent;

          @Override
          public ReminderProvider get() {
            ReminderProvider provided = reminderComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Adds only the reminder binding after the shared twelve.
    this.reminderEditActivityMembersInjector =
        ReminderEditActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            reminderProvider);

    // Built from the reminder module and binding. It must sit between the reminder binding and the
    // detail injector that takes it.
    this.provideCompleteReminderActionProvider =
        ReminderModule_ProvideCompleteReminderActionFactory.create(
            builder.reminderModule, reminderProvider);

    // Adds the reminder binding and the complete-reminder action, in that order.
    this.reminderDetailActivityMembersInjector =
        ReminderDetailActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            reminderProvider,
            provideCompleteReminderActionProvider);

    // Error-detail screen over the shared twelve. The errorProvider already among them carries its
    // data.
    this.errorDetailActivityMembersInjector =
        ErrorDetailActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.liveHealthCheckActivityMembersInjector =
        LiveHealthCheckActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Parameters factory from GarageModule. The edit-vehicle injector below and the
    // vehicle-details subcomponent both read this field.
    this.provideVehicleDetailsParamsProvider =
        GarageModule_ProvideVehicleDetailsParamsFactory.create(builder.garageModule);

    // Wraps FuelComponent.provide(). Only the edit-vehicle and live-dashboard injectors take it.
    this.fuelProvider =
        new Factory<FuelProvider>() {
          private final FuelComponent fuelComponent = builder.fuelComponent;

          @Override
          public FuelProvider get() {
            FuelProvider provided = fuelComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps VehicleStatusComponent.provide(). The edit-vehicle injector and the dashboard elements
    // factory read it.
    this.vehicleStatusProvider =
        new Factory<VehicleStatusProvider>() {
          private final VehicleStatusComponent vehicleStatusComponent =
              builder.vehicleStatusComponent;

          @Override
          public VehicleStatusProvider get() {
            VehicleStatusProvider provided = vehicleStatusComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The widest screen injector here: nine extras after the shared twelve, ending with the user
    // preferences. Every one of them, including fuel and vehicle status just above, must already
    // exist.
    this.editVehicleActivityMembersInjector =
        EditVehicleActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            provideVehicleDetailsParamsProvider,
            connectedVehicleProvider,
            triplogProvider,
            refuelProvider,
            reminderProvider,
            fuelProvider,
            vehicleStatusProvider,
            diaxIdentProvider,
            sharedPreferencesProvider);

    this.privacyByDesignActivityMembersInjector =
        PrivacyByDesignActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.userAccountActivityMembersInjector =
        UserAccountActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Wraps BluetoothComponent.provide(). App settings, dashboard, SystemCheck, automatic firmware
    // download and the Bluetooth setup presenter read it.
    this.bluetoothProvider =
        new Factory<BluetoothProvider>() {
          private final BluetoothComponent bluetoothComponent = builder.bluetoothComponent;

          @Override
          public BluetoothProvider get() {
            BluetoothProvider provided = bluetoothComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Adds Bluetooth and firmware, in that order, after the shared twelve.
    this.appSettingsActivityMembersInjector =
        AppSettingsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            bluetoothProvider,
            firmwareProvider);

    // Adds only the connected-vehicle binding.
    this.manualVinEntryActivityMembersInjector =
        ManualVinEntryActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            connectedVehicleProvider);

    this.manualVinSelectionActivityMembersInjector =
        ManualVinSelectionActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Built from the account binding alone and not cached. It must precede the first injector that
    // lists endpointProvider, the gas-station one below.
    this.endpointProvider = Endpoint_Factory.create(accountProvider);

    // Adds the endpoint after the shared twelve.
    this.gasStationActivityMembersInjector =
        GasStationActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            endpointProvider);

    // Wraps UtilsComponent.webPrefs(). It has to be set before the data-privacy injector, the
    // first reader.
    this.webPrefsProvider =
        new Factory<SharedPreferences>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public SharedPreferences get() {
            SharedPreferences provided = utilsComponent.webPrefs();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Appends web preferences, then the endpoint. The terms, EULA-web, data-usage, FAQ,
    // favourite-service, workshop and what-is-dongle injectors append the same pair in the same
    // order.
    this.dataPrivacyActivityMembersInjector =
        DataPrivacyActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    this.termsSettingsActivityMembersInjector =
        TermsSettingsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    // Appends the endpoint, then firmware, without the web preferences the other legal-text
    // screens receive.
    this.eulaAndPersonalDataActivityMembersInjector =
        EulaAndPersonalDataActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            endpointProvider,
            firmwareProvider);

    this.eulaWebActivityMembersInjector =
        EulaWebActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    this.dataUsageWebActivityMembersInjector =
        DataUsageWebActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    // Username change screen over the shared twelve.
    this.changeUsernameActivityMembersInjector =
        ChangeUsernameActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Cached per graph from the application module, which build() requires. Only the dashboard
    // elements factory reads it.
    this.provideApplicationProvider =
        DoubleCheck.provider(ConnectedAppModule_ProvideApplicationFactory.create(builder.connectedAppModule));

    // Calls CompatibilityCheckComponent.provider(), not provide(). The dashboard, my-vehicle and
    // vehicle-details factories read the result.
    this.compatibilityCheckProvider =
        new Factory<CompatibilityCheckProvider>() {
          private final CompatibilityCheckComponent compatibilityCheckComponent =
              builder.compatibilityCheckComponent;

          @Override
          public CompatibilityCheckProvider get() {
            CompatibilityCheckProvider provided = compatibilityCheckComponent.provider();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Wraps UtilsComponent.gson(). It must precede the teaser resolver and the compatibility-check
    // manager, which take it.
    this.gsonProvider =
        new Factory<Gson>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Gson get() {
            Gson provided = utilsComponent.gson();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Unscoped, so each reader asks this factory again for a resolver built from user preferences
    // and Gson.
    this.teaserResolverProvider =
        TeaserResolver_Factory.create(sharedPreferencesProvider, gsonProvider);

    // Calls LocationComponent.provideLocationApi(). It must be set before the dashboard elements
    // factory and the breakdown-assistance injector.
    this.locationApiProvider =
        new Factory<LocationApi>() {
          private final LocationComponent locationComponent = builder.locationComponent;

          @Override
          public LocationApi get() {
            LocationApi provided = locationComponent.provideLocationApi();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Takes sixteen providers after the module, and all sixteen must be assigned before this line.
    // Several have the same generic Provider shape, so argument order matches this factory's
    // create signature exactly.
    this.dashboardElementsProvider =
        DashboardModule_DashboardElementsProviderFactory.create(
            builder.dashboardModule,
            accountProvider,
            triplogProvider,
            garageProvider,
            errorProvider,
            provideApplicationProvider,
            liveDongleProvider,
            vehicleStatusProvider,
            firmwareProvider,
            compatibilityCheckProvider,
            pairingProvider,
            teaserResolverProvider,
            eventBusProvider,
            bluetoothProvider,
            diaxSwitcherProvider,
            tripProvider,
            locationApiProvider);

    // Separate dashboard factory built from garage, triplog, mileage, account and user
    // preferences.
    this.provideViewHolderBuilderProvider =
        DashboardModule_ProvideViewHolderBuilderFactory.create(
            builder.dashboardModule,
            garageProvider,
            triplogProvider,
            mileageProvider,
            accountProvider,
            sharedPreferencesProvider);

    // Appends Bluetooth, the dashboard elements and the view-holder builder, in that order.
    this.dashboardActivityMembersInjector =
        DashboardActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            bluetoothProvider,
            dashboardElementsProvider,
            provideViewHolderBuilderProvider);

    // Appends the triplog binding only.
    this.triplogAddMissingTripActivityMembersInjector =
        TriplogAddMissingTripActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            triplogProvider);

    // Refuel-edit screen over the shared twelve. Its presenter is obtained separately through
    // component(RefuelingAlterationComponent.PresenterModule).
    this.refuelEditActivityMembersInjector =
        RefuelEditActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends the user preferences only.
    this.pinEntryActivityMembersInjector =
        PinEntryActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            sharedPreferencesProvider);

    // Appends the diagnostic identification binding only.
    this.newVinVehicleActivityMembersInjector =
        NewVinVehicleActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            diaxIdentProvider);

    // Appends favourite service, triplog, user preferences and encrypted preferences. The two
    // preference bindings here follow the same order as in the vehicle-store injector.
    this.mileageSupportActivityMembersInjector =
        MileageSupportActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            favoriteServiceProvider,
            triplogProvider,
            sharedPreferencesProvider,
            encryptedPrefsProvider);

    this.passwordChangeActivityMembersInjector =
        PasswordChangeActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.changeForgottenPasswordActivityMembersInjector =
        ChangeForgottenPasswordActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.activationActivityMembersInjector =
        ActivationActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Start-or-continue screen over the shared twelve. Its presenter comes from
    // component(StartOrContinueComponent.PresenterModule).
    this.startOrContinueTripActivityMembersInjector =
        StartOrContinueTripActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Wraps DocumentComponent.provide(). Only the vehicle-image injector below reads it.
    this.documentProvider =
        new Factory<DocumentProvider>() {
          private final DocumentComponent documentComponent = builder.documentComponent;

          @Override
          public DocumentProvider get() {
            DocumentProvider provided = documentComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Appends documents, then user and encrypted preferences.
    this.vehicleImageActivityMembersInjector =
        VehicleImageActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            documentProvider,
            sharedPreferencesProvider,
            encryptedPrefsProvider);

    // Unscoped SystemCheck factory over context, garage, account, Bluetooth, firmware and
    // live-dongle providers, in that order.
    this.systemCheckProvider =
        SystemCheck_Factory.create(
            contextProvider,
            garageProvider,
            accountProvider,
            bluetoothProvider,
            firmwareProvider,
            liveDongleProvider);

    // Wraps RecorderComponent.provide(). Only the system-check screen injector receives it.
    this.recorderProvider =
        new Factory<RecorderProvider>() {
          private final RecorderComponent recorderComponent = builder.recorderComponent;

          @Override
          public RecorderProvider get() {
            RecorderProvider provided = recorderComponent.provide();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Appends the SystemCheck factory and the recorder binding.
    this.systemCheckActivityMembersInjector =
        SystemCheckActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            systemCheckProvider,
            recorderProvider);

    // Built from the reminder and mileage bindings. It must precede the my-vehicle factory just
    // below.
    this.provideReminderUpdaterProvider =
        ReminderModule_ProvideReminderUpdaterFactory.create(
            builder.reminderModule, reminderProvider, mileageProvider);

    // Must follow provideReminderUpdaterProvider, which it takes as its fourth provider. The
    // teaser resolver and compatibility binding it reads are also set above.
    this.provideGarageVehicleProvider =
        MyVehicleModule_ProvideGarageVehicleProviderFactory.create(
            builder.myVehicleModule,
            garageProvider,
            reminderProvider,
            errorProvider,
            provideReminderUpdaterProvider,
            accountProvider,
            compatibilityCheckProvider,
            pairingProvider,
            teaserResolverProvider,
            tripProvider,
            liveDongleProvider);

    // Appends the garage-vehicle binding from MyVehicleModule.
    this.vehicleHealthActivityMembersInjector =
        VehicleHealthActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            provideGarageVehicleProvider);

    // Appends triplog after the shared twelve, like the other missing-trip screen above.
    this.triplogAddMissingTripNoCarDataActivityMembersInjector =
        TriplogAddMissingTripNoCarDataActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            triplogProvider);

    this.tripEditNoteActivityMembersInjector =
        TripEditNoteActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends the triplog binding only.
    this.tripDestinationActivityMembersInjector =
        TripDestinationActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            triplogProvider);

    // Appends cost, then user preferences.
    this.refuelDetailsActivityMembersInjector =
        RefuelDetailsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            costProvider,
            sharedPreferencesProvider);

    this.connectToOBD2ActivityMembersInjector =
        ConnectToOBD2Activity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends the endpoint only.
    this.socketLocatorActivityMembersInjector =
        SocketLocatorActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            endpointProvider);

    this.registerThanksActivityMembersInjector =
        RegisterThanksActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Cached per graph from FirmwareSettingsModule and the context. The firmware-settings and
    // automatic firmware-download screens therefore share one manager.
    this.providerFirmwareUpdateManagerProvider =
        DoubleCheck.provider(
            FirmwareSettingsModule_ProviderFirmwareUpdateManagerFactory.create(builder.firmwareSettingsModule, contextProvider));

    // Appends the update manager, firmware, pairing and user preferences, in that order.
    this.firmwareSettingsActivityMembersInjector =
        FirmwareSettingsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            providerFirmwareUpdateManagerProvider,
            firmwareProvider,
            pairingProvider,
            sharedPreferencesProvider);

    this.feedbackFormActivityMembersInjector =
        FeedbackFormActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends map and LocationApi.
    this.breakdownAssistActivityMembersInjector =
        BreakdownAssistActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            mapProvider,
            locationApiProvider);

    // Appends web preferences, endpoint, HTTP client and the cached HTML downloader, in that
    // order.
    this.aboutUsActivityMembersInjector =
        AboutUsActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider,
            okHttpClientProvider,
            provideManagerProvider);

    // Appends fuel, then triplog.
    this.livedashboardActivityMembersInjector =
        LivedashboardActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            fuelProvider,
            triplogProvider);

    // Appends the map binding only.
    this.mapActivityMembersInjector =
        MapActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            mapProvider);

    this.faqActivityMembersInjector =
        FAQActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    this.helpActivityMembersInjector =
        HelpActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends the reminder binding only.
    this.serviceTypesSearchActivityMembersInjector =
        ServiceTypesSearchActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            reminderProvider);

    // Fragment injectors take only the account binding, none of the shared twelve that the
    // activity injectors use.
    this.tripRecordBaseFragmentMembersInjector =
        TripRecordBaseFragment_MembersInjector.create(accountProvider);

    this.tripRecordCostsFragmentMembersInjector =
        TripRecordCostsFragment_MembersInjector.create(accountProvider);

    // Appends six extras. Here the user preferences come before favourite service, the reverse of
    // the vehicle-store ordering, so each create signature must be matched on its own.
    this.semiAutomaticVehicleIdentificationActivityMembersInjector =
        SemiAutomaticVehicleIdentificationActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            diaxIdentProvider,
            connectedVehicleProvider,
            costProvider,
            pairingProvider,
            sharedPreferencesProvider,
            favoriteServiceProvider);

    this.selectMissingVehicleIdentOptionActivityMembersInjector =
        SelectMissingVehicleIdentOptionActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            sharedPreferencesProvider);

    // Wraps UtilsComponent.db(). Its only reader is the compatibility-check manager factory below.
    this.databaseProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            Database provided = utilsComponent.db();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Compatibility-check manager over database, Retrofit and Gson, unscoped.
    this.compatibilityCheckManagerProvider =
        CompatibilityCheckManager_Factory.create(
            databaseProvider, retrofitProvider, gsonProvider);

    // Appends seven extras, ending with the compatibility-check manager.
    this.manualVehicleIdentActivityMembersInjector =
        ManualVehicleIdentActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            diaxIdentProvider,
            connectedVehicleProvider,
            costProvider,
            pairingProvider,
            sharedPreferencesProvider,
            favoriteServiceProvider,
            compatibilityCheckManagerProvider);

    this.vehicleIdentManualBrandActivityMembersInjector =
        VehicleIdentManualBrandActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            connectedVehicleProvider);

    this.vehicleIdentManualYearActivityMembersInjector =
        VehicleIdentManualYearActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            connectedVehicleProvider);

    this.serviceSearchActivityMembersInjector =
        ServiceSearchActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            endpointProvider);

    this.gaTrackingActivityMembersInjector =
        GATrackingActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.autoFirmwareUpdateActivityMembersInjector =
        AutoFirmwareUpdateActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends Bluetooth, the cached firmware update manager, firmware and pairing.
    this.autoFirmwareDownloadActivityMembersInjector =
        AutoFirmwareDownloadActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            bluetoothProvider,
            providerFirmwareUpdateManagerProvider,
            firmwareProvider,
            pairingProvider);

    this.favoriteServiceActivityMembersInjector =
        FavoriteServiceActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    this.workshopActivityMembersInjector =
        WorkshopActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    this.orderDongleActivityMembersInjector =
        OrderDongleActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            endpointProvider);

    this.whatIsDongleActivityMembersInjector =
        WhatIsDongleActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            webPrefsProvider,
            endpointProvider);

    this.dongleUsageActivityMembersInjector =
        DongleUsageActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    this.exportUserDataActivityMembersInjector =
        ExportUserDataActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Appends the user preferences only.
    this.fuelPriceActivityMembersInjector =
        FuelPriceActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider,
            sharedPreferencesProvider);

    this.syncFailureDialogActivityMembersInjector =
        SyncFailureDialogActivity_MembersInjector.create(
            syncManagerProvider,
            drivingProvider,
            garageProvider,
            liveDongleProvider,
            accountProvider,
            diaxSwitcherProvider,
            tripProvider,
            manualVinStatusProvider,
            errorProvider,
            mileageProvider,
            eventBusProvider,
            provideSwitchProvider);

    // Assigned last. Nothing else in initialize reads it, and TenantSelectionComponentImpl only
    // reads it after construction has completed, so its late position causes no null read.
    this.containerHolderProvider =
        DoubleCheck.provider(
            GoogleTagManagerModule_ProvideFactory.create(builder.googleTagManagerModule));
  }

  /**
   * Fills BaseActivity fields from the twelve shared providers. Values are fetched at injection
   * time, so the unscoped SDK bindings are looked up again on every call.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Injects the application with its eight dedicated providers, not the shared twelve.
   */
  @Override
  public void inject(ConnectedApplication application) {
    connectedApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Injects the five splash-screen providers.
   */
  @Override
  public void inject(SplashScreenActivity activity) {
    splashScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FirstRunExperienceActivity activity) {
    firstRunExperienceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    registerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    changePasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ForgottenPasswordActivity activity) {
    forgottenPasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TripDetailsActivity activity) {
    tripDetailsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The instance receives nineteen providers, including both user and encrypted preferences.
   */
  @Override
  public void inject(StoreCDLVehicleActivity activity) {
    storeCDLVehicleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeleteAccountActivity activity) {
    deleteAccountActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AccountDeletedActivity activity) {
    accountDeletedActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangeEmailActivity activity) {
    changeEmailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TriplogOverviewActivity activity) {
    triplogOverviewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReminderEditActivity activity) {
    reminderEditActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReminderDetailActivity activity) {
    reminderDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ErrorDetailActivity activity) {
    errorDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LiveHealthCheckActivity activity) {
    liveHealthCheckActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Injects the twenty-one providers prepared for the edit-vehicle screen.
   */
  @Override
  public void inject(EditVehicleActivity activity) {
    editVehicleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PrivacyByDesignActivity activity) {
    privacyByDesignActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserAccountActivity activity) {
    userAccountActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AppSettingsActivity activity) {
    appSettingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ManualVinEntryActivity activity) {
    manualVinEntryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ManualVinSelectionActivity activity) {
    manualVinSelectionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GasStationActivity activity) {
    gasStationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DataPrivacyActivity activity) {
    dataPrivacyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TermsSettingsActivity activity) {
    termsSettingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EulaAndPersonalDataActivity activity) {
    eulaAndPersonalDataActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EulaWebActivity activity) {
    eulaWebActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DataUsageWebActivity activity) {
    dataUsageWebActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangeUsernameActivity activity) {
    changeUsernameActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Injects the shared twelve plus Bluetooth and the two dashboard factories.
   */
  @Override
  public void inject(DashboardActivity activity) {
    dashboardActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TriplogAddMissingTripActivity activity) {
    triplogAddMissingTripActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RefuelEditActivity activity) {
    refuelEditActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PinEntryActivity activity) {
    pinEntryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewVinVehicleActivity activity) {
    newVinVehicleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MileageSupportActivity activity) {
    mileageSupportActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PasswordChangeActivity activity) {
    passwordChangeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangeForgottenPasswordActivity activity) {
    changeForgottenPasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ActivationActivity activity) {
    activationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StartOrContinueTripActivity activity) {
    startOrContinueTripActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VehicleImageActivity activity) {
    vehicleImageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SystemCheckActivity activity) {
    systemCheckActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VehicleHealthActivity activity) {
    vehicleHealthActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TriplogAddMissingTripNoCarDataActivity activity) {
    triplogAddMissingTripNoCarDataActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TripEditNoteActivity activity) {
    tripEditNoteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TripDestinationActivity activity) {
    tripDestinationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RefuelDetailsActivity activity) {
    refuelDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ConnectToOBD2Activity activity) {
    connectToOBD2ActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SocketLocatorActivity activity) {
    socketLocatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterThanksActivity activity) {
    registerThanksActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FirmwareSettingsActivity activity) {
    firmwareSettingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackFormActivity activity) {
    feedbackFormActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BreakdownAssistActivity activity) {
    breakdownAssistActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AboutUsActivity activity) {
    aboutUsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LivedashboardActivity activity) {
    livedashboardActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MapActivity activity) {
    mapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FAQActivity activity) {
    faqActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HelpActivity activity) {
    helpActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ServiceTypesSearchActivity activity) {
    serviceTypesSearchActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Only the account binding is set on the fragment.
   */
  @Override
  public void inject(TripRecordBaseFragment fragment) {
    tripRecordBaseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripRecordCostsFragment fragment) {
    tripRecordCostsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripRecordFullFragment fragment) {
    // Uses Dagger's no-op injector, so the fragment is accepted and nothing is set on it.
    MembersInjectors.<TripRecordFullFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(LiveFragment fragment) {
    // No-op injection, as for the trip-record full fragment.
    MembersInjectors.<LiveFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(CustomDialogFragment fragment) {
    // No-op injection, as for the other two fragments handled this way.
    MembersInjectors.<CustomDialogFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(SemiAutomaticVehicleIdentificationActivity activity) {
    semiAutomaticVehicleIdentificationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectMissingVehicleIdentOptionActivity activity) {
    selectMissingVehicleIdentOptionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ManualVehicleIdentActivity activity) {
    manualVehicleIdentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VehicleIdentManualBrandActivity activity) {
    vehicleIdentManualBrandActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VehicleIdentManualYearActivity activity) {
    vehicleIdentManualYearActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ServiceSearchActivity activity) {
    serviceSearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GATrackingActivity activity) {
    gaTrackingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AutoFirmwareUpdateActivity activity) {
    autoFirmwareUpdateActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AutoFirmwareDownloadActivity activity) {
    autoFirmwareDownloadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FavoriteServiceActivity activity) {
    favoriteServiceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WorkshopActivity activity) {
    workshopActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderDongleActivity activity) {
    orderDongleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WhatIsDongleActivity activity) {
    whatIsDongleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DongleUsageActivity activity) {
    dongleUsageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExportUserDataActivity activity) {
    exportUserDataActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FuelPriceActivity activity) {
    fuelPriceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SyncFailureDialogActivity activity) {
    syncFailureDialogActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Each call runs the unscoped factory, so a null from the ProviderContainerComponent surfaces
   * here as a NullPointerException.
   */
  @Override
  public SyncManager syncManager() {
    return syncManagerProvider.get();
  }

  /**
   * The cast is needed because the field is the concrete factory type. No caching, so each call
   * asks the module again.
   */
  @Override
  public ICrashManager crashManager() {
    return (ICrashManager) provideCrashManagerProvider.get();
  }

  @Override
  public AccountProvider accountProvider() {
    return accountProvider.get();
  }

  /**
   * Unscoped: each call goes back to ProviderContainerComponent.
   */
  @Override
  public ProvidersContainer providersContainer() {
    return providersContainerProvider.get();
  }

  /**
   * Returns the value of the garage binding.
   */
  @Override
  public GarageProvider garageVehicleProvider() {
    return garageProvider.get();
  }

  @Override
  public ReminderProvider reminderProvider() {
    return reminderProvider.get();
  }

  /**
   * Returns the value of the live-dongle binding.
   */
  @Override
  public LiveDongleProvider dongleLiveDataProvider() {
    return liveDongleProvider.get();
  }

  @Override
  public ManualVinStatusProvider manualVinStatusProvider() {
    return manualVinStatusProvider.get();
  }

  @Override
  public ErrorProvider errorProvider() {
    return errorProvider.get();
  }

  /**
   * DoubleCheck-cached, so repeated calls on one graph return the same container holder.
   */
  @Override
  public ContainerHolderSingleton containerHolder() {
    return containerHolderProvider.get();
  }

  /**
   * DoubleCheck-cached, so this returns the instance the tag tracker and tenant-selection
   * presenter also use.
   */
  @Override
  public TagManager tagManager() {
    return provideTagManagerProvider.get();
  }

  /**
   * Each call builds a new subcomponent with its own presenter factories over this graph's
   * providers. A null module makes the subcomponent constructor's checkNotNull throw.
   */
  @Override
  public RegisterComponent component(RegisterComponent.PresenterModule presenterModule) {
    return new RegisterComponentImpl(presenterModule);
  }

  /**
   * New login subcomponent per call. Its presenter factory reads the outer account, garage, sync,
   * switcher, favourite-service, both preference and tag-tracker bindings.
   */
  @Override
  public LoginComponent component(LoginComponent.PresenterModule presenterModule) {
    return new LoginComponentImpl(presenterModule);
  }

  /**
   * New detection subcomponent per call, with its own chain of presenter factories.
   */
  @Override
  public VehicleDetectionComponent component(
      VehicleDetectionComponent.PresenterModule presenterModule) {
    return new VehicleDetectionComponentImpl(presenterModule);
  }

  /**
   * New vehicle-details subcomponent per call.
   */
  @Override
  public VehicleDetailsComponent component(VehicleDetailsComponent.PresenterModule presenterModule) {
    return new VehicleDetailsComponentImpl(presenterModule);
  }

  @Override
  public TenantSelectionComponent component(
      TenantSelectionComponent.PresenterModule presenterModule) {
    return new TenantSelectionComponentImpl(presenterModule);
  }

  @Override
  public LicensePlateIdentComponent component(
      LicensePlateIdentComponent.PresenterModule presenterModule) {
    return new LicensePlateIdentComponentImpl(presenterModule);
  }

  /**
   * New switch-car subcomponent per call.
   */
  @Override
  public SwitchCarComponent component(SwitchCarComponent.PresenterModule presenterModule) {
    return new SwitchCarComponentImpl(presenterModule);
  }

  /**
   * New garage-overview subcomponent per call.
   */
  @Override
  public GarageOverviewComponent component(GarageOverviewComponent.PresenterModule presenterModule) {
    return new GarageOverviewComponentImpl(presenterModule);
  }

  /**
   * New upgrade-car subcomponent per call.
   */
  @Override
  public UpgradeCarComponent component(UpgradeCarComponent.PresenterModule presenterModule) {
    return new UpgradeCarComponentImpl(presenterModule);
  }

  /**
   * New start-or-continue subcomponent per call.
   */
  @Override
  public StartOrContinueComponent component(StartOrContinueComponent.PresenterModule presenterModule) {
    return new StartOrContinueComponentImpl(presenterModule);
  }

  /**
   * New Bluetooth-setup subcomponent per call, each with its own BluetoothModule instance.
   */
  @Override
  public BluetoothSetupComponent component(BluetoothSetupComponent.PresenterModule presenterModule) {
    return new BluetoothSetupComponentImpl(presenterModule);
  }

  @Override
  public RefuelingAlterationComponent component(
      RefuelingAlterationComponent.PresenterModule presenterModule) {
    return new RefuelingAlterationComponentImpl(presenterModule);
  }

  /**
   * New account-deletion subcomponent per call.
   */
  @Override
  public DeleteAccountComponent component(DeleteAccountComponent.PresenterModule presenterModule) {
    return new DeleteAccountComponentImpl(presenterModule);
  }

  /**
   * New data-export subcomponent per call.
   */
  @Override
  public ExportUserDataComponent component(ExportUserDataComponent.PresenterModule presenterModule) {
    return new ExportUserDataComponentImpl(presenterModule);
  }

  /**
   * Not cached: each call asks Endpoint_Factory again, and the cast is needed because the field is
   * the concrete factory type.
   */
  @Override
  public Endpoint endpoint() {
    return (Endpoint) endpointProvider.get();
  }

  /** Modules and SDK components the object graph is built from. */
  public static final class Builder {
    /**
     * Required. build() checks it before anything else, so a missing application module is the
     * first failure reported.
     */
    ConnectedAppModule connectedAppModule;

    /**
     * Optional; build() creates a default CrashManagerModule when unset.
     */
    CrashManagerModule crashManagerModule;

    /**
     * Required. It backs nine bindings: event bus, context, three kinds of preferences, HTTP
     * client, Retrofit, Gson and the database, plus the switcher.
     */
    UtilsComponent utilsComponent;

    RecorderComponent recorderComponent;

    HtmlDownloaderModule htmlDownloaderModule;

    LocationComponent locationComponent;

    GarageComponent garageComponent;

    LiveDongleComponent liveDongleComponent;

    AccountComponent accountComponent;

    ConnectedVehicleComponent connectedVehicleComponent;

    ErrorComponent errorComponent;

    PairingComponent pairingComponent;

    DiaxIdentComponent diaxIdentComponent;

    CostComponent costComponent;

    /**
     * Required. Both the sync-manager and the providers-container bindings are read from it.
     */
    ProviderContainerComponent providerContainerComponent;

    TripComponent tripComponent;

    CompatibilityCheckComponent compatibilityCheckComponent;

    TriplogModule triplogModule;

    TriplogComponent triplogComponent;

    DrivingComponent drivingComponent;

    FavoriteServiceModule favoriteServiceModule;

    DocumentComponent documentComponent;

    ManualVinStatusComponent manualVinStatusComponent;

    BluetoothComponent bluetoothComponent;

    FirmwareComponent firmwareComponent;

    VehicleStatusComponent vehicleStatusComponent;

    FirmwareSettingsModule firmwareSettingsModule;

    FuelComponent fuelComponent;

    ReminderModule reminderModule;

    ReminderComponent reminderComponent;

    /**
     * Optional; a default is created. The tag manager, tag tracker and container holder bindings
     * all read this one module.
     */
    GoogleTagManagerModule googleTagManagerModule;

    MyVehicleModule myVehicleModule;

    DashboardModule dashboardModule;

    MapComponent mapComponent;

    MileageComponent mileageComponent;

    GarageModule garageModule;

    RefuelComponent refuelComponent;

    /**
     * Modules with a no-argument constructor are made here when none was set; the application
     * module and every SDK component must be set.
     */
    public DaggerAppComponent build() {
      // Checked before defaults are filled in, so a missing application module is reported even
      // when SDK components are also missing.
      if (connectedAppModule == null) {
        throw new IllegalStateException(ConnectedAppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are written back to the builder. They stay set if a later check throws, and a
      // second build() reuses the same module instances.
      if (crashManagerModule == null) {
        this.crashManagerModule = new CrashManagerModule();
      }
      if (htmlDownloaderModule == null) {
        this.htmlDownloaderModule = new HtmlDownloaderModule();
      }
      if (triplogModule == null) {
        this.triplogModule = new TriplogModule();
      }
      if (favoriteServiceModule == null) {
        this.favoriteServiceModule = new FavoriteServiceModule();
      }
      if (firmwareSettingsModule == null) {
        this.firmwareSettingsModule = new FirmwareSettingsModule();
      }
      if (reminderModule == null) {
        this.reminderModule = new ReminderModule();
      }
      if (googleTagManagerModule == null) {
        this.googleTagManagerModule = new GoogleTagManagerModule();
      }
      if (myVehicleModule == null) {
        this.myVehicleModule = new MyVehicleModule();
      }
      if (dashboardModule == null) {
        this.dashboardModule = new DashboardModule();
      }
      if (garageModule == null) {
        this.garageModule = new GarageModule();
      }
      // SDK component checks follow. Each missing one throws with its own class name, and only the
      // first missing one in this order is reported.
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (recorderComponent == null) {
        throw new IllegalStateException(RecorderComponent.class.getCanonicalName() + " must be set");
      }
      if (locationComponent == null) {
        throw new IllegalStateException(LocationComponent.class.getCanonicalName() + " must be set");
      }
      if (garageComponent == null) {
        throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
      }
      if (liveDongleComponent == null) {
        throw new IllegalStateException(LiveDongleComponent.class.getCanonicalName() + " must be set");
      }
      if (accountComponent == null) {
        throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
      }
      if (connectedVehicleComponent == null) {
        throw new IllegalStateException(ConnectedVehicleComponent.class.getCanonicalName() + " must be set");
      }
      if (errorComponent == null) {
        throw new IllegalStateException(ErrorComponent.class.getCanonicalName() + " must be set");
      }
      if (pairingComponent == null) {
        throw new IllegalStateException(PairingComponent.class.getCanonicalName() + " must be set");
      }
      if (diaxIdentComponent == null) {
        throw new IllegalStateException(DiaxIdentComponent.class.getCanonicalName() + " must be set");
      }
      if (costComponent == null) {
        throw new IllegalStateException(CostComponent.class.getCanonicalName() + " must be set");
      }
      if (providerContainerComponent == null) {
        throw new IllegalStateException(ProviderContainerComponent.class.getCanonicalName() + " must be set");
      }
      if (tripComponent == null) {
        throw new IllegalStateException(TripComponent.class.getCanonicalName() + " must be set");
      }
      if (compatibilityCheckComponent == null) {
        throw new IllegalStateException(CompatibilityCheckComponent.class.getCanonicalName() + " must be set");
      }
      if (triplogComponent == null) {
        throw new IllegalStateException(TriplogComponent.class.getCanonicalName() + " must be set");
      }
      if (drivingComponent == null) {
        throw new IllegalStateException(DrivingComponent.class.getCanonicalName() + " must be set");
      }
      if (documentComponent == null) {
        throw new IllegalStateException(DocumentComponent.class.getCanonicalName() + " must be set");
      }
      if (manualVinStatusComponent == null) {
        throw new IllegalStateException(ManualVinStatusComponent.class.getCanonicalName() + " must be set");
      }
      if (bluetoothComponent == null) {
        throw new IllegalStateException(BluetoothComponent.class.getCanonicalName() + " must be set");
      }
      if (firmwareComponent == null) {
        throw new IllegalStateException(FirmwareComponent.class.getCanonicalName() + " must be set");
      }
      if (vehicleStatusComponent == null) {
        throw new IllegalStateException(VehicleStatusComponent.class.getCanonicalName() + " must be set");
      }
      if (fuelComponent == null) {
        throw new IllegalStateException(FuelComponent.class.getCanonicalName() + " must be set");
      }
      if (reminderComponent == null) {
        throw new IllegalStateException(ReminderComponent.class.getCanonicalName() + " must be set");
      }
      if (mapComponent == null) {
        throw new IllegalStateException(MapComponent.class.getCanonicalName() + " must be set");
      }
      if (mileageComponent == null) {
        throw new IllegalStateException(MileageComponent.class.getCanonicalName() + " must be set");
      }
      if (refuelComponent == null) {
        throw new IllegalStateException(RefuelComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself. The new graph reads what it needs during initialize, so later
      // changes to the builder do not reach it.
      return new DaggerAppComponent(this);
    }

    /**
     * Required by build(). Preconditions.checkNotNull rejects null here with a
     * NullPointerException, so an unset field can only come from never calling this setter; a
     * second call replaces the earlier value.
     */
    public Builder connectedAppModule(ConnectedAppModule connectedAppModule) {
      this.connectedAppModule = Preconditions.checkNotNull(connectedAppModule);
      return this;
    }

    /**
     * Optional; without it build() supplies a new CrashManagerModule.
     */
    public Builder crashManagerModule(CrashManagerModule crashManagerModule) {
      this.crashManagerModule = Preconditions.checkNotNull(crashManagerModule);
      return this;
    }

    /**
     * Required; build() throws IllegalStateException naming UtilsComponent when it is unset.
     */
    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }

    /**
     * Required; only the recorder binding reads it.
     */
    public Builder recorderComponent(RecorderComponent recorderComponent) {
      this.recorderComponent = Preconditions.checkNotNull(recorderComponent);
      return this;
    }

    /**
     * Optional; without it build() supplies a new HtmlDownloaderModule.
     */
    public Builder htmlDownloaderModule(HtmlDownloaderModule htmlDownloaderModule) {
      this.htmlDownloaderModule = Preconditions.checkNotNull(htmlDownloaderModule);
      return this;
    }

    /**
     * Required; only the LocationApi binding reads it.
     */
    public Builder locationComponent(LocationComponent locationComponent) {
      this.locationComponent = Preconditions.checkNotNull(locationComponent);
      return this;
    }

    /**
     * Required; backs the garage binding.
     */
    public Builder garageComponent(GarageComponent garageComponent) {
      this.garageComponent = Preconditions.checkNotNull(garageComponent);
      return this;
    }

    /**
     * Required; backs the live-dongle binding.
     */
    public Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
      this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
      return this;
    }

    /**
     * Required; backs the account binding that most of the graph depends on.
     */
    public Builder accountComponent(AccountComponent accountComponent) {
      this.accountComponent = Preconditions.checkNotNull(accountComponent);
      return this;
    }

    /**
     * Required; backs the connected-vehicle binding.
     */
    public Builder connectedVehicleComponent(ConnectedVehicleComponent connectedVehicleComponent) {
      this.connectedVehicleComponent = Preconditions.checkNotNull(connectedVehicleComponent);
      return this;
    }

    /**
     * Required; backs the error binding.
     */
    public Builder errorComponent(ErrorComponent errorComponent) {
      this.errorComponent = Preconditions.checkNotNull(errorComponent);
      return this;
    }

    /**
     * Required; backs the pairing binding.
     */
    public Builder pairingComponent(PairingComponent pairingComponent) {
      this.pairingComponent = Preconditions.checkNotNull(pairingComponent);
      return this;
    }

    /**
     * Required; backs the diagnostic identification binding.
     */
    public Builder diaxIdentComponent(DiaxIdentComponent diaxIdentComponent) {
      this.diaxIdentComponent = Preconditions.checkNotNull(diaxIdentComponent);
      return this;
    }

    /**
     * Required; backs the cost binding.
     */
    public Builder costComponent(CostComponent costComponent) {
      this.costComponent = Preconditions.checkNotNull(costComponent);
      return this;
    }

    /**
     * Required; two bindings read it, so a single value serves both.
     */
    public Builder providerContainerComponent(ProviderContainerComponent providerContainerComponent) {
      this.providerContainerComponent = Preconditions.checkNotNull(providerContainerComponent);
      return this;
    }

    /**
     * Required; backs the trip binding.
     */
    public Builder tripComponent(TripComponent tripComponent) {
      this.tripComponent = Preconditions.checkNotNull(tripComponent);
      return this;
    }

    /**
     * Required; the compatibility binding calls provider() on it.
     */
    public Builder compatibilityCheckComponent(CompatibilityCheckComponent compatibilityCheckComponent) {
      this.compatibilityCheckComponent = Preconditions.checkNotNull(compatibilityCheckComponent);
      return this;
    }

    /**
     * Optional; without it build() supplies a new TriplogModule.
     */
    public Builder triplogModule(TriplogModule triplogModule) {
      this.triplogModule = Preconditions.checkNotNull(triplogModule);
      return this;
    }

    /**
     * Required; backs the triplog binding.
     */
    public Builder triplogComponent(TriplogComponent triplogComponent) {
      this.triplogComponent = Preconditions.checkNotNull(triplogComponent);
      return this;
    }

    /**
     * Required; backs the driving binding.
     */
    public Builder drivingComponent(DrivingComponent drivingComponent) {
      this.drivingComponent = Preconditions.checkNotNull(drivingComponent);
      return this;
    }

    /**
     * Optional; without it build() supplies a new FavoriteServiceModule.
     */
    public Builder favoriteServiceModule(FavoriteServiceModule favoriteServiceModule) {
      this.favoriteServiceModule = Preconditions.checkNotNull(favoriteServiceModule);
      return this;
    }

    /**
     * Required; only the document binding reads it.
     */
    public Builder documentComponent(DocumentComponent documentComponent) {
      this.documentComponent = Preconditions.checkNotNull(documentComponent);
      return this;
    }

    /**
     * Required; backs the manual VIN status binding.
     */
    public Builder manualVinStatusComponent(ManualVinStatusComponent manualVinStatusComponent) {
      this.manualVinStatusComponent = Preconditions.checkNotNull(manualVinStatusComponent);
      return this;
    }

    /**
     * Required. It backs the Bluetooth binding; the Bluetooth setup subcomponent makes its own
     * BluetoothModule instead of reading anything from this component.
     */
    public Builder bluetoothComponent(BluetoothComponent bluetoothComponent) {
      this.bluetoothComponent = Preconditions.checkNotNull(bluetoothComponent);
      return this;
    }

    /**
     * Required; backs the firmware binding.
     */
    public Builder firmwareComponent(FirmwareComponent firmwareComponent) {
      this.firmwareComponent = Preconditions.checkNotNull(firmwareComponent);
      return this;
    }

    /**
     * Required; backs the vehicle-status binding.
     */
    public Builder vehicleStatusComponent(VehicleStatusComponent vehicleStatusComponent) {
      this.vehicleStatusComponent = Preconditions.checkNotNull(vehicleStatusComponent);
      return this;
    }

    /**
     * Optional; without it build() supplies a new FirmwareSettingsModule.
     */
    public Builder firmwareSettingsModule(FirmwareSettingsModule firmwareSettingsModule) {
      this.firmwareSettingsModule = Preconditions.checkNotNull(firmwareSettingsModule);
      return this;
    }

    /**
     * Required; backs the fuel binding.
     */
    public Builder fuelComponent(FuelComponent fuelComponent) {
      this.fuelComponent = Preconditions.checkNotNull(fuelComponent);
      return this;
    }

    /**
     * Optional. Without it build() supplies a new ReminderModule, which both reminder module
     * factories then share.
     */
    public Builder reminderModule(ReminderModule reminderModule) {
      this.reminderModule = Preconditions.checkNotNull(reminderModule);
      return this;
    }

    /**
     * Required; backs the reminder binding.
     */
    public Builder reminderComponent(ReminderComponent reminderComponent) {
      this.reminderComponent = Preconditions.checkNotNull(reminderComponent);
      return this;
    }

    /**
     * Optional; without it build() supplies a new GoogleTagManagerModule.
     */
    public Builder googleTagManagerModule(GoogleTagManagerModule googleTagManagerModule) {
      this.googleTagManagerModule = Preconditions.checkNotNull(googleTagManagerModule);
      return this;
    }

    /**
     * Optional; without it build() supplies a new MyVehicleModule.
     */
    public Builder myVehicleModule(MyVehicleModule myVehicleModule) {
      this.myVehicleModule = Preconditions.checkNotNull(myVehicleModule);
      return this;
    }

    /**
     * Optional; without it build() supplies a new DashboardModule shared by both dashboard
     * factories.
     */
    public Builder dashboardModule(DashboardModule dashboardModule) {
      this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
      return this;
    }

    /**
     * Required; backs the map binding.
     */
    public Builder mapComponent(MapComponent mapComponent) {
      this.mapComponent = Preconditions.checkNotNull(mapComponent);
      return this;
    }

    /**
     * Required; the mileage binding calls mileageSystemProvider() on it.
     */
    public Builder mileageComponent(MileageComponent mileageComponent) {
      this.mileageComponent = Preconditions.checkNotNull(mileageComponent);
      return this;
    }

    /**
     * Optional; without it build() supplies a new GarageModule.
     */
    public Builder garageModule(GarageModule garageModule) {
      this.garageModule = Preconditions.checkNotNull(garageModule);
      return this;
    }

    /**
     * Required; the last component checked by build().
     */
    public Builder refuelComponent(RefuelComponent refuelComponent) {
      this.refuelComponent = Preconditions.checkNotNull(refuelComponent);
      return this;
    }

    /**
     * Lets builder() reach the private no-argument constructor; the byte value is not read.
     */
    Builder(byte b) {
      this();
    }

    private Builder() {}
  }

  /**
   * Inner, non-static class: its factories read the enclosing graph's provider fields directly and
   * so share that graph's cached singletons. Each component(...) call builds a fresh set of
   * presenter factories.
   */
  final class LicensePlateIdentComponentImpl implements LicensePlateIdentComponent {
    /**
     * Null-checked in the constructor; initialize passes the same module to every factory it
     * creates.
     */
    private final PresenterModule presenterModule;

    private LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider;

    private LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory
        automaticPresenterProvider;

    private LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory semiPresenterProvider;

    private LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory
        manualPresenterProvider;

    private LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory
        existingPresenterProvider;

    private LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory
        licensePlatePresenterProvider;

    private LicensePlateIdentComponent_PresenterModule_FactoryFactory factoryProvider;

    private LicensePlateIdentComponent_PresenterModule_ProvideFactory provideProvider;

    /**
     * Reachable only through component(LicensePlateIdentComponent.PresenterModule) on the outer
     * graph.
     */
    private LicensePlateIdentComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    /**
     * Builds six presenter factories, then the factory that combines them, then the provider for
     * the final presenter. The error presenter comes first because the existing-vehicle and
     * combining factories both take it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Error presenter from live-dongle and pairing; later factories in this chain take it
      // directly.
      this.errorPresenterProvider =
          LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory.create(
              presenterModule, liveDongleProvider, pairingProvider);

      // Automatic presenter over twelve outer providers. It and its detection counterpart take
      // them in the same order.
      this.automaticPresenterProvider =
          LicensePlateIdentComponent_PresenterModule_AutomaticPresenterFactory.create(
              presenterModule,
              accountProvider,
              connectedVehicleProvider,
              costProvider,
              garageProvider,
              manualVinStatusProvider,
              pairingProvider,
              liveDongleProvider,
              mileageProvider,
              diaxIdentProvider,
              sharedPreferencesProvider,
              diaxSwitcherProvider,
              favoriteServiceProvider);

      // Semi-automatic presenter from the user preferences only.
      this.semiPresenterProvider =
          LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory.create(
              presenterModule, sharedPreferencesProvider);

      // Manual presenter needs nothing beyond the presenter module.
      this.manualPresenterProvider =
          LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory.create(presenterModule);

      // Existing-vehicle presenter: receives the error presenter factory plus seven outer
      // providers, ending with driving.
      this.existingPresenterProvider =
          LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory.create(
              presenterModule,
              errorPresenterProvider,
              accountProvider,
              connectedVehicleProvider,
              garageProvider,
              liveDongleProvider,
              pairingProvider,
              manualVinStatusProvider,
              drivingProvider);

      // License-plate presenter from the account binding only.
      this.licensePlatePresenterProvider =
          LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory.create(
              presenterModule, accountProvider);

      // Combines all six presenter factories with eight outer providers, so it must follow every
      // one of them.
      this.factoryProvider =
          LicensePlateIdentComponent_PresenterModule_FactoryFactory.create(
              presenterModule,
              errorPresenterProvider,
              automaticPresenterProvider,
              semiPresenterProvider,
              manualPresenterProvider,
              existingPresenterProvider,
              licensePlatePresenterProvider,
              accountProvider,
              garageProvider,
              manualVinStatusProvider,
              liveDongleProvider,
              connectedVehicleProvider,
              diaxSwitcherProvider,
              sharedPreferencesProvider);

      // Top of the chain: the account, connected-vehicle, garage and preference bindings plus the
      // combining factory.
      this.provideProvider =
          LicensePlateIdentComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              accountProvider,
              connectedVehicleProvider,
              garageProvider,
              sharedPreferencesProvider,
              factoryProvider);
    }

    /**
     * Not cached: each call asks the provide factory again, which consults the combining factory.
     * The cast is needed because the field is the concrete factory type.
     */
    @Override
    public LicensePlateIdentPresenter getPresenter() {
      return (LicensePlateIdentPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for the garage overview; the presenter needs only live-dongle, garage and trip.
   */
  final class GarageOverviewComponentImpl implements GarageOverviewComponent {
    private final PresenterModule presenterModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private GarageOverviewActivity_MembersInjector activityMembersInjector;

    private GarageOverviewComponent_PresenterModule_ProvideFactory provideProvider;

    private GarageOverviewComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          GarageOverviewActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // Presenter factory taking live-dongle, garage and trip, in that order.
      this.provideProvider =
          GarageOverviewComponent_PresenterModule_ProvideFactory.create(
              presenterModule, liveDongleProvider, garageProvider, tripProvider);
    }

    @Override
    public GarageOverviewPresenter getPresenter() {
      // Each call asks the unscoped factory again.
      return (GarageOverviewPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for switching the current car; the presenter reads garage, live-dongle and
   * switcher bindings.
   */
  final class SwitchCarComponentImpl implements SwitchCarComponent {
    private final PresenterModule presenterModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private SwitchCarActivity_MembersInjector activityMembersInjector;

    private SwitchCarComponent_PresenterModule_ProvideFactory provideProvider;

    private SwitchCarComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          SwitchCarActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // Garage, live-dongle and switcher, in that order.
      this.provideProvider =
          SwitchCarComponent_PresenterModule_ProvideFactory.create(
              presenterModule, garageProvider, liveDongleProvider, diaxSwitcherProvider);
    }

    @Override
    public SwitchCarPresenter getPresenter() {
      // Each call asks the unscoped factory again.
      return (SwitchCarPresenter) provideProvider.get();
    }
  }

  /**
   * Same presenter chain as the license-plate subcomponent, except for the last step.
   */
  final class VehicleDetectionComponentImpl implements VehicleDetectionComponent {
    private final PresenterModule presenterModule;

    private VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider;

    private VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory
        automaticPresenterProvider;

    private VehicleDetectionComponent_PresenterModule_SemiPresenterFactory semiPresenterProvider;

    private VehicleDetectionComponent_PresenterModule_ManualPresenterFactory
        manualPresenterProvider;

    private VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory
        existingPresenterProvider;

    private VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory
        licensePlatePresenterProvider;

    private VehicleDetectionComponent_PresenterModule_FactoryFactory factoryProvider;

    /**
     * Unlike the license-plate variant, the presenter here comes from ConnectionPresenterFactory,
     * which takes the error presenter and the combining factory directly.
     */
    private VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory provideProvider;

    private VehicleDetectionComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    /**
     * Error presenter first, the combining factory after all six presenters, the connection
     * presenter last; the dependency order is the same as in the license-plate chain.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Error presenter from live-dongle and pairing; reused by the existing-vehicle, combining
      // and connection factories.
      this.errorPresenterProvider =
          VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory.create(
              presenterModule, liveDongleProvider, pairingProvider);

      // Takes the same twelve outer providers, in the same order, as the license-plate automatic
      // presenter.
      this.automaticPresenterProvider =
          VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory.create(
              presenterModule,
              accountProvider,
              connectedVehicleProvider,
              costProvider,
              garageProvider,
              manualVinStatusProvider,
              pairingProvider,
              liveDongleProvider,
              mileageProvider,
              diaxIdentProvider,
              sharedPreferencesProvider,
              diaxSwitcherProvider,
              favoriteServiceProvider);

      this.semiPresenterProvider =
          VehicleDetectionComponent_PresenterModule_SemiPresenterFactory.create(
              presenterModule, sharedPreferencesProvider);

      this.manualPresenterProvider =
          VehicleDetectionComponent_PresenterModule_ManualPresenterFactory.create(presenterModule);

      // Receives the error presenter factory before the seven outer providers.
      this.existingPresenterProvider =
          VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory.create(
              presenterModule,
              errorPresenterProvider,
              accountProvider,
              connectedVehicleProvider,
              garageProvider,
              liveDongleProvider,
              pairingProvider,
              manualVinStatusProvider,
              drivingProvider);

      this.licensePlatePresenterProvider =
          VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory.create(
              presenterModule, accountProvider);

      // Needs every presenter factory above, so it must be built after all six.
      this.factoryProvider =
          VehicleDetectionComponent_PresenterModule_FactoryFactory.create(
              presenterModule,
              errorPresenterProvider,
              automaticPresenterProvider,
              semiPresenterProvider,
              manualPresenterProvider,
              existingPresenterProvider,
              licensePlatePresenterProvider,
              accountProvider,
              garageProvider,
              manualVinStatusProvider,
              liveDongleProvider,
              connectedVehicleProvider,
              diaxSwitcherProvider,
              sharedPreferencesProvider);

      // Takes the error presenter and combining factory, then garage, live-dongle, account and
      // user preferences.
      this.provideProvider =
          VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory.create(
              presenterModule,
              errorPresenterProvider,
              factoryProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              sharedPreferencesProvider);
    }

    @Override
    public VehicleDetectionPresenter getPresenter() {
      // Each call asks the connection presenter factory again.
      return (VehicleDetectionPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent whose presenter sits on top of a separate item factory.
   */
  final class VehicleDetailsComponentImpl implements VehicleDetailsComponent {
    private final PresenterModule presenterModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private VehicleDetailsActivity_MembersInjector activityMembersInjector;

    /**
     * Raw Provider type; the unchecked warning this causes is suppressed on initialize.
     */
    private Provider itemProvider;

    private Provider<VehicleDetailsPresenter> provideProvider;

    private VehicleDetailsComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          VehicleDetailsActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // Item factory over nine outer providers, including the teaser resolver and compatibility
      // binding.
      this.itemProvider =
          VehicleDetailsComponent_PresenterModule_ItemProviderFactory.create(
              presenterModule,
              accountProvider,
              garageProvider,
              connectedVehicleProvider,
              compatibilityCheckProvider,
              pairingProvider,
              teaserResolverProvider,
              tripProvider,
              diaxSwitcherProvider,
              liveDongleProvider);

      // Presenter takes the item factory first, then garage, the details parameters from
      // GarageModule, compatibility, teaser and trip.
      this.provideProvider =
          VehicleDetailsComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              itemProvider,
              garageProvider,
              provideVehicleDetailsParamsProvider,
              compatibilityCheckProvider,
              teaserResolverProvider,
              tripProvider);
    }

    @Override
    public VehicleDetailsPresenter getPresenter() {
      // Each call asks the presenter factory again.
      return (VehicleDetailsPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for tenant selection; its presenter is the only one that reads the container
   * holder and tag manager.
   */
  final class TenantSelectionComponentImpl implements TenantSelectionComponent {
    private final PresenterModule presenterModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private TenantSelectionActivity_MembersInjector activityMembersInjector;

    private TenantSelectionComponent_PresenterModule_ProvideFactory provideProvider;

    private TenantSelectionComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          TenantSelectionActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // Both the container holder and the tag manager are DoubleCheck-cached in the outer graph,
      // so presenters from different instances of this subcomponent share them.
      this.provideProvider =
          TenantSelectionComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              accountProvider,
              webPrefsProvider,
              containerHolderProvider,
              provideTagManagerProvider);
    }

    @Override
    public TenantSelectionPresenter getPresenter() {
      return (TenantSelectionPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for registration; no activity injector is prepared here.
   */
  final class RegisterComponentImpl implements RegisterComponent {
    private final PresenterModule presenterModule;

    private RegisterComponent_PresenterModule_ProvideFactory provideProvider;

    private RegisterComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Registration presenter from the account binding only.
      this.provideProvider =
          RegisterComponent_PresenterModule_ProvideFactory.create(
              presenterModule, accountProvider);
    }

    @Override
    public RegisterPresenter getPresenter() {
      return (RegisterPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for login.
   */
  final class LoginComponentImpl implements LoginComponent {
    private final PresenterModule presenterModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private LoginActivity_MembersInjector activityMembersInjector;

    private LoginComponent_PresenterModule_ProvideFactory provideProvider;

    private LoginComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          LoginActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // Takes user preferences, then web preferences. The two have the same type, so their order
      // is checked only by reading the create signature.
      this.provideProvider =
          LoginComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              accountProvider,
              garageProvider,
              syncManagerProvider,
              diaxSwitcherProvider,
              favoriteServiceProvider,
              sharedPreferencesProvider,
              webPrefsProvider,
              provideSwitchProvider);
    }

    @Override
    public LoginPresenter getPresenter() {
      // Each call asks the presenter factory again.
      return (LoginPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for upgrading a car.
   */
  final class UpgradeCarComponentImpl implements UpgradeCarComponent {
    private final PresenterModule presenterModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private UpgradeCarActivity_MembersInjector activityMembersInjector;

    private UpgradeCarComponent_PresenterModule_ProvideFactory provideProvider;

    private UpgradeCarComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          UpgradeCarActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // Twelve outer providers in an order of their own, different from the detection presenters,
      // ending with favourite service.
      this.provideProvider =
          UpgradeCarComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              garageProvider,
              connectedVehicleProvider,
              pairingProvider,
              diaxSwitcherProvider,
              manualVinStatusProvider,
              sharedPreferencesProvider,
              accountProvider,
              costProvider,
              liveDongleProvider,
              mileageProvider,
              diaxIdentProvider,
              favoriteServiceProvider);
    }

    @Override
    public UpgradeCarPresenter getPresenter() {
      return (UpgradeCarPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for choosing whether to start or continue a trip; no activity injector is
   * prepared.
   */
  final class StartOrContinueComponentImpl implements StartOrContinueComponent {
    private final PresenterModule presenterModule;

    private StartOrContinueComponent_PresenterModule_ProvideFactory provideProvider;

    private StartOrContinueComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Live-dongle, error, account, trip and garage, in that order.
      this.provideProvider =
          StartOrContinueComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              liveDongleProvider,
              errorProvider,
              accountProvider,
              tripProvider,
              garageProvider);
    }

    @Override
    public StartOrContinuePresenter getPresenter() {
      return (StartOrContinuePresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for Bluetooth setup; besides outer providers it owns one BluetoothModule per
   * instance.
   */
  final class BluetoothSetupComponentImpl implements BluetoothSetupComponent {
    private final PresenterModule presenterModule;

    /**
     * Created in the constructor before initialize, because both receiver factories read it.
     */
    private final BluetoothComponent.BluetoothModule bluetoothModule;

    /**
     * Injector over the shared twelve, prepared when the subcomponent is built.
     */
    private BluetoothActivationActivity_MembersInjector activityMembersInjector;

    private BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory
        provideBluetoothStateChangeReceiverProvider;

    private BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory
        provideBluetoothDongleInRangeReceiverProvider;

    private BluetoothSetupComponent_PresenterModule_ProvideFactory provideProvider;

    private BluetoothSetupComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      // A new module per subcomponent, so receivers from different component(...) calls come from
      // different module instances.
      this.bluetoothModule = new BluetoothComponent.BluetoothModule();
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      this.activityMembersInjector =
          BluetoothActivationActivity_MembersInjector.create(
              syncManagerProvider,
              drivingProvider,
              garageProvider,
              liveDongleProvider,
              accountProvider,
              diaxSwitcherProvider,
              tripProvider,
              manualVinStatusProvider,
              errorProvider,
              mileageProvider,
              eventBusProvider,
              provideSwitchProvider);

      // State-change receiver factory over this instance's BluetoothModule.
      this.provideBluetoothStateChangeReceiverProvider =
          BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory.create(
              bluetoothModule);

      // Dongle-in-range receiver factory over the same BluetoothModule.
      this.provideBluetoothDongleInRangeReceiverProvider =
          BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory.create(
              bluetoothModule);

      // Five outer providers followed by the two receiver factories, so both must be created
      // first.
      this.provideProvider =
          BluetoothSetupComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              diaxSwitcherProvider,
              bluetoothProvider,
              liveDongleProvider,
              pairingProvider,
              firmwareProvider,
              provideBluetoothStateChangeReceiverProvider,
              provideBluetoothDongleInRangeReceiverProvider);
    }

    @Override
    public BluetoothSetupPresenter getPresenter() {
      // Each call asks the presenter factory again.
      return (BluetoothSetupPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for editing refuelings.
   */
  final class RefuelingAlterationComponentImpl implements RefuelingAlterationComponent {
    private final PresenterModule presenterModule;

    private RefuelingAlterationComponent_PresenterModule_ProvideFactory provideProvider;

    private RefuelingAlterationComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Refuel, mileage, garage, account and user preferences, in that order.
      this.provideProvider =
          RefuelingAlterationComponent_PresenterModule_ProvideFactory.create(
              presenterModule,
              refuelProvider,
              mileageProvider,
              garageProvider,
              accountProvider,
              sharedPreferencesProvider);
    }

    @Override
    public RefuelingAlterationPresenter getPresenter() {
      return (RefuelingAlterationPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for account deletion.
   */
  final class DeleteAccountComponentImpl implements DeleteAccountComponent {
    private final PresenterModule presenterModule;

    private DeleteAccountComponent_PresenterModule_ProvideFactory provideProvider;

    private DeleteAccountComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Presenter from the account binding only.
      this.provideProvider =
          DeleteAccountComponent_PresenterModule_ProvideFactory.create(
              presenterModule, accountProvider);
    }

    @Override
    public DeleteAccountPresenter getPresenter() {
      return (DeleteAccountPresenter) provideProvider.get();
    }
  }

  /**
   * Subcomponent for exporting user data.
   */
  final class ExportUserDataComponentImpl implements ExportUserDataComponent {
    private final PresenterModule presenterModule;

    private ExportUserDataComponent_PresenterModule_ProvideFactory provideProvider;

    private ExportUserDataComponentImpl(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize(presenterModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterModule presenterModule) {
      // Account, then sync manager.
      this.provideProvider =
          ExportUserDataComponent_PresenterModule_ProvideFactory.create(
              presenterModule, accountProvider, syncManagerProvider);
    }

    @Override
    public ExportUserDataPresenter getPresenter() {
      // Each call asks the presenter factory again.
      return (ExportUserDataPresenter) provideProvider.get();
    }
  }
}
