package de.velleren.connected.tenantselection;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Toast;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.google.android.gms.common.api.PendingResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.velleren.connected.ContainerHolderSingleton;
import de.velleren.connected.ContainerHolderSingleton$$Lambda$1;
import de.velleren.connected.R;
import de.velleren.connected.utils.Disposable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Drives the tenant selection screen: loads the tenant list, stores the chosen tenant's
 * configuration and loads its tag manager container.
 */
public class TenantSelectionPresenter implements Disposable {
    final TenantSelectionActivity view;
    final AccountProvider accountProvider;
    final SharedPreferences webPreferences;
    final ContainerHolderSingleton singleton;
    final TagManager tagManager;
    /**
     * Cleared as a whole in close(), so subscriptions added here end with the presenter.
     */
    final CompositeSubscription subscriptions;
    final PublishSubject<TenantResource> tenantResources;
    Subscription subscription;

    /* All injected dependencies for this class are provided in the TenantSelectionComponent_PresenterModule_ProvideFactory */
    public TenantSelectionPresenter(TenantSelectionActivity view, AccountProvider accountProvider, SharedPreferences webPreferences,
                                    ContainerHolderSingleton singleton, TagManager tagManager) {

        this.view = view;
        this.accountProvider = accountProvider;
        this.webPreferences = webPreferences;
        this.singleton = singleton;
        this.tagManager = tagManager;
        this.subscriptions = new CompositeSubscription();
        this.tenantResources = PublishSubject.create();
    }

    /* Reads the tenants from the assets, sorted by their country names and without the demo tenant */
    static ArrayList access$600(TenantSelectionPresenter presenter, Resources resources) throws IOException {
        // Any IOException from opening or parsing the asset is thrown to the caller; the reader is
        // not closed in that case.
        Reader reader = new InputStreamReader(resources.getAssets().open("tenants_configuration.json"));
        ArrayList tenants = (ArrayList) new Gson()
                .fromJson(reader, new TypeToken<List<TenantResource.TenantRawData>>() {}.getType());
        reader.close();
        // Sorting happens before the demo tenant is filtered out, so the remaining list keeps the
        // name order.
        Collections.sort(tenants, TenantSelectionPresenter$$Lambda$6.create(resources));
        ArrayList visibleTenants = new ArrayList<>();
        for (TenantResource.TenantRawData data : (ArrayList<TenantResource.TenantRawData>) tenants) {
            // Tenants whose raw tenant is "BCSDEMO" are left out; a null rawTenant is kept.
            if (!"BCSDEMO".equals(data.rawTenant)) {
                visibleTenants.add(data);
            }
        }
        return visibleTenants;
    }

    /**
     * Orders tenants by their localized name, looked up by rawCountryStringName in the
     * tenant_names array; an index outside that array throws.
     */
    static int access$700(Resources resources, TenantResource.TenantRawData data, TenantResource.TenantRawData other) {
        return resources.getStringArray(R.array.tenant_names)[data.rawCountryStringName]
                .compareTo(resources.getStringArray(R.array.tenant_names)[other.rawCountryStringName]);
    }

    /**
     * Keys are the list positions 0..n-1 in order, so the adapter can look items up by adapter
     * position.
     */
    static SparseArray access$800(Resources resources, String tenantKey, ArrayList tenants) {
        SparseArray array = new SparseArray<>();
        for (int i = 0; i < tenants.size(); i++) {
            array.append(i, new TenantResource((TenantResource.TenantRawData) tenants.get(i), resources, tenantKey));
        }
        return array;
    }

    /* Stores the chosen tenant's configuration and loads its tag manager container */
    static void access$900(TenantSelectionPresenter presenter, TenantResource resource) {
        Resources resources = presenter.view.getResources();
        presenter.view.showProgress();
        // Writes the current web service URL back without wiping the database, before it is read
        // again for the builder.
        presenter.accountProvider.setWebServiceUrlWithoutWipeDatabase(presenter.accountProvider.getWebServiceUrl());
        TenantInformation.TenantInformationBuilder builder = new TenantInformation.TenantInformationBuilder();
        builder.serverUrl = presenter.accountProvider.getWebServiceUrl().toString();
        builder.tenant = resource.tenant;
        builder.phone = resource.phone;
        builder.email = resource.email;
        builder.localeData = resource.localeData;
        builder.hasLicensePlate = resource.hasLicensePlate;
        builder.defaultFuelPrice = resource.defaultFuelPrice;
        builder.setConfigurationOptions(resource.productionInformation, resource.stagingInformation,
                resource.latestInformation, resource.uatInformation, resource.preLiveInformation);
        TenantInformation information = builder.build();
        (new Object[1])[0] = information.toString();
        // The configuration is stored before the container is loaded, so it holds even when
        // loading is skipped or fails.
        presenter.accountProvider.setTenantConfiguration(information);
        TagManagersContainer container = resource.googleTagManager;
        // Without a container there is nothing to load, so the screen closes right away.
        if (container == null) {
            presenter.view.hideProgress();
            presenter.view.dismiss();
            return;
        }
        if (Utils.isNetworkAvailable(presenter.view)) {
            TagManager manager = presenter.tagManager;
            String id = container.id;
            int identifier = resources.getIdentifier(container.fileName, "raw", "com.bosch.boschcarserviceconnect");
            // The callback is tied to the main looper, so the result arrives on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            PendingResult<ContainerHolder> pendingResult = manager.loadContainerPreferNonDefault(id, identifier, handler);
            // Waits up to 2 seconds for the container result before the callback is called.
            pendingResult.setResultCallback(TenantSelectionPresenter$$Lambda$5.create(presenter), 2L, TimeUnit.SECONDS);
            return;
        }
        // Offline, the container is not loaded; the user is told and the screen still closes.
        Toast.makeText(presenter.view, presenter.view.getResources().getText(R.string.no_intenet_available),
                Toast.LENGTH_SHORT).show();
        presenter.view.hideProgress();
        presenter.view.dismiss();
    }

    /**
     * Runs when the container load finishes; the holder is kept in the singleton even when loading
     * failed, and only the failure is logged.
     */
    static void access$1000(TenantSelectionPresenter presenter, ContainerHolder holder) {
        presenter.view.hideProgress();
        holder.getStatus();
        presenter.singleton.containerHolder = holder;
        holder.setContainerAvailableListener(ContainerHolderSingleton$$Lambda$1.getInstance());
        if (!holder.getStatus().isSuccess()) {
            Object[] args = {holder.getStatus()};
            Timber.e("Couldn't load container: %s", args);
        }
        presenter.view.dismiss();
    }

    /** Reads the tenants off the UI thread and hands them to the view. */
    void loadTenants(Resources resources, String packageName) {
        subscriptions.add(Observable.fromCallable(TenantSelectionPresenter$$Lambda$1.create(this, resources))
                .map(TenantSelectionPresenter$$Lambda$2.create(resources, packageName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("loading the tenants", TenantSelectionPresenter$$Lambda$3.create(view))));
    }

    /** Web content stored for the previous tenant does not apply to the next one. */
    void clearWebPreferences() {
        webPreferences.edit().clear().apply();
    }

    /** The tenant chosen before, null while none is. */
    String getCurrentTenant() {
        TenantInformation information = accountProvider.getTenantConfiguration();
        return information == null ? null : information.tenant;
    }

    /** A tenant chosen in the list is applied while the screen is visible. */
    void bindTenantClick() {
        unbindTenantClick();
        subscription = tenantResources.subscribe(TenantSelectionPresenter$$Lambda$4.create(this));
    }

    void unbindTenantClick() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    void saveChosenTenant(TenantResource tenantResource) {
        tenantResources.onNext(tenantResource);
    }

    /**
     * Ends every subscription collected in subscriptions.
     */
    @Override
    public void close() {
        unbindTenantClick();
        subscriptions.clear();
    }

}
