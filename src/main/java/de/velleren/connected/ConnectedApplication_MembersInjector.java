/*
 * Dagger members injector for ConnectedApplication. It holds one provider per @Inject field, and
 * injectMembers assigns each field from its provider's get(). The application reaches it through
 * appComponent.inject(this) in onCreate, so the fields are set only after the component is built.
 * Instances come only from create, since the constructor is private.
 */
package de.velleren.connected;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.tools.ProvidersContainer;

import dagger.MembersInjector;

import de.velleren.connected.crashmanager.CrashManagerModule_ProvideCrashManagerFactory;
import de.velleren.connected.webview.offline.HtmlDownloaderManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ConnectedApplication_MembersInjector implements MembersInjector<ConnectedApplication> {
  /**
   * Typed as the crash manager module's concrete factory rather than a Provider interface; it
   * supplies the cm field.
   */
  private final CrashManagerModule_ProvideCrashManagerFactory cmProvider;
  private final Provider<AccountProvider> accountDataProviderFactory;
  private final Provider<ProvidersContainer> providersContainerProvider;
  private final Provider<FirmwareProvider> firmwareProviderFactory;
  private final Provider<TripProvider> tripProviderFactory;
  private final Provider<OkHttpClient> clientProviderFactory;
  private final Provider<TriplogProvider> triplogProviderFactory;
  private final Provider<HtmlDownloaderManager> imprintsDownloaderProvider;

  private ConnectedApplication_MembersInjector(
      CrashManagerModule_ProvideCrashManagerFactory cmProvider, 
      Provider<AccountProvider> accountDataProviderFactory, 
      Provider<ProvidersContainer> providersContainerProvider, 
      Provider<FirmwareProvider> firmwareProviderFactory, 
      Provider<TripProvider> tripProviderFactory, 
      Provider<OkHttpClient> clientProviderFactory, 
      Provider<TriplogProvider> triplogProviderFactory, 
      Provider<HtmlDownloaderManager> imprintsDownloaderProvider) {
    // Plain Java assert statements, checked only when assertions are enabled; with them off, a
    // null provider is stored and fails with NullPointerException only when injectMembers calls
    // get() on it.
    assert cmProvider != null;
    this.cmProvider = cmProvider;
    assert accountDataProviderFactory != null;
    this.accountDataProviderFactory = accountDataProviderFactory;
    assert providersContainerProvider != null;
    this.providersContainerProvider = providersContainerProvider;
    assert firmwareProviderFactory != null;
    this.firmwareProviderFactory = firmwareProviderFactory;
    assert tripProviderFactory != null;
    this.tripProviderFactory = tripProviderFactory;
    assert clientProviderFactory != null;
    this.clientProviderFactory = clientProviderFactory;
    assert triplogProviderFactory != null;
    this.triplogProviderFactory = triplogProviderFactory;
    assert imprintsDownloaderProvider != null;
    this.imprintsDownloaderProvider = imprintsDownloaderProvider;
  }

  @Override
  public void injectMembers(ConnectedApplication instance) {
    // A null target is rejected before any provider is consulted, so no get() call happens for a
    // null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes work because the @Inject fields are package-private and this class
    // shares their package; each get() result is stored as returned.
    instance.cm = cmProvider.get();
    instance.accountDataProvider = accountDataProviderFactory.get();
    instance.mProvidersContainer = providersContainerProvider.get();
    instance.firmwareProvider = firmwareProviderFactory.get();
    instance.tripProvider = tripProviderFactory.get();
    instance.client = clientProviderFactory.get();
    instance.triplogProvider = triplogProviderFactory.get();
    instance.imprintsDownloader = imprintsDownloaderProvider.get();
  }

  public static ConnectedApplication_MembersInjector create(
      CrashManagerModule_ProvideCrashManagerFactory cmProvider, 
      Provider<AccountProvider> accountDataProviderFactory, 
      Provider<ProvidersContainer> providersContainerProvider, 
      Provider<FirmwareProvider> firmwareProviderFactory, 
      Provider<TripProvider> tripProviderFactory, 
      Provider<OkHttpClient> clientProviderFactory, 
      Provider<TriplogProvider> triplogProviderFactory, 
      Provider<HtmlDownloaderManager> imprintsDownloaderProvider) {
    // The only way to build an instance; the arguments keep the same order as the constructor.
    return new ConnectedApplication_MembersInjector(cmProvider, accountDataProviderFactory, providersContainerProvider, firmwareProviderFactory, tripProviderFactory, clientProviderFactory, triplogProviderFactory, imprintsDownloaderProvider);
  }
}
