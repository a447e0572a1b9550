/*
 * Declares the application's dependency graph as one interface with three kinds of methods. The
 * inject overloads each receive an object the platform has already created, such as the
 * application, an activity or a fragment, so that its fields can be filled after construction. The
 * component overloads each take a feature's PresenterModule and return a component for that
 * feature. The no-argument methods hand shared services directly to code that holds the graph
 * rather than having fields filled. An object must exist before inject is called on it.
 */
package de.velleren.connected;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.ProvidersContainer;
import com.google.android.gms.tagmanager.TagManager;

import de.velleren.connected.bluetooth.BluetoothSetupComponent;
import de.velleren.connected.breakdownassist.BreakdownAssistActivity;
import de.velleren.connected.crashmanager.ICrashManager;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity;
import de.velleren.connected.feedback.FeedbackFormActivity;
import de.velleren.connected.firmwaresettings.FirmwareSettingsActivity;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity;
import de.velleren.connected.garage.EditVehicleActivity;
import de.velleren.connected.garage.VehicleImageActivity;
import de.velleren.connected.garage.details.VehicleDetailsComponent;
import de.velleren.connected.garage.overview.GarageOverviewComponent;
import de.velleren.connected.garage.switchcar.SwitchCarComponent;
import de.velleren.connected.garage.upgradecar.UpgradeCarComponent;
import de.velleren.connected.livedashboard.LiveFragment;
import de.velleren.connected.livedashboard.LiveHealthCheckActivity;
import de.velleren.connected.livedashboard.LivedashboardActivity;
import de.velleren.connected.livedashboard.TripRecordBaseFragment;
import de.velleren.connected.livedashboard.TripRecordCostsFragment;
import de.velleren.connected.livedashboard.TripRecordFullFragment;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueComponent;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity;
import de.velleren.connected.login.ActivationActivity;
import de.velleren.connected.login.ChangeForgottenPasswordActivity;
import de.velleren.connected.login.DataUsageWebActivity;
import de.velleren.connected.login.EulaAndPersonalDataActivity;
import de.velleren.connected.login.EulaWebActivity;
import de.velleren.connected.login.ForgottenPasswordActivity;
import de.velleren.connected.login.PasswordChangeActivity;
import de.velleren.connected.login.RegisterThanksActivity;
import de.velleren.connected.login.login.LoginComponent;
import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.login.register.RegisterComponent;
import de.velleren.connected.mycar.error.ErrorDetailActivity;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.reminders.detail.ReminderDetailActivity;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.reminders.edit.ServiceTypesSearchActivity;
import de.velleren.connected.settings.AboutUsActivity;
import de.velleren.connected.settings.DataPrivacyActivity;
import de.velleren.connected.settings.FAQActivity;
import de.velleren.connected.settings.FuelPriceActivity;
import de.velleren.connected.settings.GasStationActivity;
import de.velleren.connected.settings.HelpActivity;
import de.velleren.connected.settings.OrderDongleActivity;
import de.velleren.connected.settings.ServiceSearchActivity;
import de.velleren.connected.settings.SettingsActivity;
import de.velleren.connected.settings.TermsSettingsActivity;
import de.velleren.connected.settings.WhatIsDongleActivity;
import de.velleren.connected.setup.AutoFirmwareDownloadActivity;
import de.velleren.connected.setup.AutoFirmwareUpdateActivity;
import de.velleren.connected.setup.ConnectToOBD2Activity;
import de.velleren.connected.setup.SocketLocatorActivity;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.ManualVehicleIdentActivity;
import de.velleren.connected.setup.MileageSupportActivity;
import de.velleren.connected.setup.NewVinVehicleActivity;
import de.velleren.connected.setup.PinEntryActivity;
import de.velleren.connected.setup.SelectMissingVehicleIdentOptionActivity;
import de.velleren.connected.setup.SemiAutomaticVehicleIdentificationActivity;
import de.velleren.connected.setup.StoreCDLVehicleActivity;
import de.velleren.connected.setup.VehicleIdentManualBrandActivity;
import de.velleren.connected.setup.VehicleIdentManualYearActivity;
import de.velleren.connected.setup.manual_vin.ManualVinEntryActivity;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentComponent;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent;
import de.velleren.connected.splashscreen.SplashScreenActivity;
import de.velleren.connected.systemcheck.SystemCheckActivity;
import de.velleren.connected.tenantselection.TenantSelectionComponent;
import de.velleren.connected.triplog.MapActivity;
import de.velleren.connected.triplog.TripDestinationActivity;
import de.velleren.connected.triplog.TripDetailsActivity;
import de.velleren.connected.triplog.TripEditNoteActivity;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripActivity;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripNoCarDataActivity;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity;
import de.velleren.connected.triplog.refuelings.alteration.RefuelingAlterationComponent;
import de.velleren.connected.triplog.refuelings.display.RefuelDetailsActivity;
import de.velleren.connected.useraccount.ChangeEmailActivity;
import de.velleren.connected.useraccount.ChangePasswordActivity;
import de.velleren.connected.useraccount.ChangeUsernameActivity;
import de.velleren.connected.useraccount.GATrackingActivity;
import de.velleren.connected.useraccount.UserAccountActivity;
import de.velleren.connected.useraccount.deleteaccount.AccountDeletedActivity;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountActivity;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountComponent;
import de.velleren.connected.useraccount.exportdata.ExportUserDataActivity;
import de.velleren.connected.useraccount.exportdata.ExportUserDataComponent;
import de.velleren.connected.useraccount.exportdata.SyncFailureDialogActivity;
import de.velleren.connected.usersettings.AppSettingsActivity;
import de.velleren.connected.usersettings.PrivacyByDesignActivity;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.workshop.WorkshopActivity;

public interface AppComponent {

    /**
     * The platform constructs the application object itself. Its fields can therefore only be
     * filled after construction, by passing it to this call.
     */
    void inject(ConnectedApplication app);

    //activity injects
    void inject(BaseActivity activity);

    /**
     * Java picks an inject overload by the argument's static type, not its runtime class. A
     * BreakdownAssistActivity held in a BaseActivity variable therefore reaches
     * inject(BaseActivity) and gets whatever that overload fills, not what this one fills. Call
     * with the concrete type to reach the matching overload.
     */
    void inject(BreakdownAssistActivity activity);

    /**
     * An activity class with no overload of its own can still be passed if it extends
     * BaseActivity. It then resolves to inject(BaseActivity). Otherwise the call does not compile.
     */
    void inject(DashboardActivity activity);

    void inject(FeedbackFormActivity activity);

    void inject(FirmwareSettingsActivity activity);

    void inject(FavoriteServiceActivity activity);

    /**
     * Adding a screen means adding an overload whose parameter is that screen's exact class. Two
     * overloads with the same parameter type would not compile, and the parameter name has no
     * effect.
     */
    void inject(EditVehicleActivity editVehicleActivity);

    void inject(LiveHealthCheckActivity liveHealthCheckActivity);

    void inject(PinEntryActivity pinEntryActivity);

    void inject(TriplogOverviewActivity triplogOverviewActivity);

    void inject(TripDetailsActivity tripDetailsActivity);

    void inject(TripEditNoteActivity tripEditNoteActivity);

    void inject(MapActivity mapActivity);

    void inject(UserAccountActivity userAccountActivity);

    void inject(DataUsageWebActivity dataUsageWebActivity);

    void inject(StartOrContinueTripActivity startOrContinueTripActivity);

    /**
     * Every factory here is named component and differs only in its PresenterModule type. The
     * static type of the module argument alone decides which child component is returned, so each
     * new feature needs its own module class. Each call receives the module instance the caller
     * built and returns a component for that feature.
     */
    StartOrContinueComponent component(StartOrContinueComponent.PresenterModule module);

    void inject(SettingsActivity settingsActivity);

    void inject(VehicleHealthActivity vehicleHealthActivity);

    void inject(FAQActivity faqActivity);

    void inject(ConnectToOBD2Activity connectToOBD2Activity);

    void inject(SocketLocatorActivity socketLocatorActivity);

    void inject(ErrorDetailActivity errorDetailActivity);

    void inject(NewVinVehicleActivity newVinVehicleActivity);

    void inject(SelectMissingVehicleIdentOptionActivity selectMissingVehicleIdentOptionActivity);

    void inject(DongleUsageActivity dongleUsageActivity);

    void inject(MileageSupportActivity mileageSupportActivity);

    void inject(StoreCDLVehicleActivity storeCDLVehicleActivity);

    void inject(SemiAutomaticVehicleIdentificationActivity semiAutomaticVehicleIdentificationActivity);

    void inject(ManualVehicleIdentActivity manualVehicleIdentActivity);

    void inject(VehicleIdentManualYearActivity vehicleIdentManualYearActivity);

    void inject(VehicleIdentManualBrandActivity vehicleIdentManualBrandActivity);

    //dialog fragment injects
    void inject(CustomDialogFragment dialog);

    //fragment injects
    void inject(TripRecordBaseFragment fragment);

    void inject(LiveFragment fragment);

    /**
     * TripRecordCostsFragment and TripRecordFullFragment have their own overloads next to
     * inject(TripRecordBaseFragment). A fragment held in a variable of the base type reaches only
     * the base overload, by the same static-type rule as the activities.
     */
    void inject(TripRecordCostsFragment tripRecordCostsFragment);

    void inject(TripRecordFullFragment tripRecordFullFragment);

    /**
     * Declaration order has no effect. Overloads are matched by parameter type wherever they
     * appear, so this activity entry among the fragment ones behaves like any other activity
     * entry.
     */
    void inject(LivedashboardActivity livedashboardActivity);

    void inject(TriplogAddMissingTripNoCarDataActivity triplogAddMissingTripNoCarDataActivity);

    void inject(ChangeUsernameActivity changeUsernameActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(ChangeEmailActivity changeEmailActivity);

    /**
     * Interface methods are implicitly public. Entries written with and without the modifier
     * declare exactly the same kind of method.
     */
    public void inject(TriplogAddMissingTripActivity triplogAddMissingTripActivity);

    public void inject(FirstRunExperienceActivity firstRunExpActivity);

    public void inject(DataPrivacyActivity dataPrivacyActivity);

    public void inject(SystemCheckActivity systemCheckActivity);

    public void inject(TripDestinationActivity tripDestinationActivity);

    public void inject(ManualVinEntryActivity manualVinEntryActivity);

    void inject(ManualVinSelectionActivity manualVinSelectionActivity);

    public void inject(VehicleImageActivity vehicleImageActivity);

    public void inject(TermsSettingsActivity termsSettingsActivity);

    public void inject(SplashScreenActivity splashScreenActivity);

    public void inject(PrivacyByDesignActivity privacyByDesignActivity);

    public void inject(RegisterActivity registerActivity);

    RegisterComponent component(RegisterComponent.PresenterModule module);

    public void inject(RegisterThanksActivity registerThanksActivity);

    public void inject(EulaAndPersonalDataActivity eulaAndPersonalDataActivity);

    /**
     * Login and tenant selection appear here only as component factories. This interface has no
     * inject overload for any class from the login.login or tenantselection packages.
     */
    LoginComponent component(LoginComponent.PresenterModule module);

    TenantSelectionComponent component(TenantSelectionComponent.PresenterModule module);

    public void inject(EulaWebActivity eulaWebActivity);

    public void inject(PasswordChangeActivity passwordChangeActivity);

    public void inject(AboutUsActivity aboutUsActivity);

    public void inject(HelpActivity helpActivity);

    public void inject(ForgottenPasswordActivity forgottenPasswordActivity);

    public void inject(ChangeForgottenPasswordActivity changeForgottenPasswordActivity);

    public void inject(ActivationActivity activationActivity);

    public void inject(AppSettingsActivity appSettingsActivity);

    public void inject(RefuelEditActivity refuelEditActivity);

    public void inject(RefuelDetailsActivity refuelDetailsActivity);

    RefuelingAlterationComponent component(RefuelingAlterationComponent.PresenterModule module);

    LicensePlateIdentComponent component(LicensePlateIdentComponent.PresenterModule module);

    VehicleDetectionComponent component(VehicleDetectionComponent.PresenterModule module);

    public void inject(WorkshopActivity workshopActivity);

    public void inject(OrderDongleActivity orderDongleActivity);

    public void inject(WhatIsDongleActivity whatIsDongleActivity);

    VehicleDetailsComponent component(VehicleDetailsComponent.PresenterModule module);

    GarageOverviewComponent component(GarageOverviewComponent.PresenterModule module);

    public void inject(AccountDeletedActivity accountDeletedActivity);

    void inject(DeleteAccountActivity deleteAccountActivity);

    DeleteAccountComponent component(DeleteAccountComponent.PresenterModule module);

    void inject(ExportUserDataActivity exportUserDataActivity);

    ExportUserDataComponent component(ExportUserDataComponent.PresenterModule module);

    public void inject(GATrackingActivity gaTrackingActivity);

    public void inject(ReminderDetailActivity reminderDetailActivity);

    public void inject(ReminderEditActivity reminderEditActivity);

    public void inject(FuelPriceActivity fuelPriceActivity);

    public void inject(GasStationActivity gasStationActivity);

    public void inject(SyncFailureDialogActivity syncFailureDialogActivity);

    public void inject(ServiceSearchActivity serviceSearchActivity);

    public void inject(ServiceTypesSearchActivity serviceTypesSearchActivity);

    public void inject(AutoFirmwareUpdateActivity autoFirmwareUpdateActivity);

    public void inject(AutoFirmwareDownloadActivity autoFirmwareDownloadActivity);

    SwitchCarComponent component(SwitchCarComponent.PresenterModule module);

    UpgradeCarComponent component(UpgradeCarComponent.PresenterModule module);

    /**
     * Provision methods like this take no argument and return the bound instance directly. Whether
     * repeated calls give the same object depends on how the type is bound, which this interface
     * does not fix.
     */
    Endpoint endpoint();

    BluetoothSetupComponent component(BluetoothSetupComponent.PresenterModule module);

    /**
     * Only some SDK services are exposed as getters: AccountProvider, GarageProvider, SyncManager,
     * ErrorProvider, ReminderProvider, LiveDongleProvider, ManualVinStatusProvider and
     * ProvidersContainer. The trip, mileage and driving providers, DiaxSwitcher and EventBus have
     * no getter here.
     */
    AccountProvider accountProvider();

    /**
     * The method name differs from the GarageProvider type it returns. Callers must use
     * garageVehicleProvider(), and the return type, not the name, states which service comes back.
     */
    GarageProvider garageVehicleProvider();

    SyncManager syncManager();

    ErrorProvider errorProvider();

    ReminderProvider reminderProvider();

    LiveDongleProvider dongleLiveDataProvider();

    ManualVinStatusProvider manualVinStatusProvider();

    ProvidersContainer providersContainer();

    /**
     * Returns the Google Tag Manager object from Play services. The tracker field set on
     * BaseActivity has a different type, GoogleTagManagerModule.TagTracker.
     */
    TagManager tagManager();

    ContainerHolderSingleton containerHolder();

    /**
     * The return type is the ICrashManager interface, so callers get whatever implementation the
     * graph binds and cannot depend on a concrete class.
     */
    ICrashManager crashManager();

}
