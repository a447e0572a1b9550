/*
 * Drives the tenant selection screen. loadTenants reads the tenant list from a JSON asset on an
 * I/O thread, sorts and filters it, wraps each entry in a TenantResource and hands the result to
 * the activity on the main thread. Clicks arrive through saveChosenTenant, which pushes into a
 * subject. While bindTenantClick's subscription exists, each click stores the tenant configuration
 * in the account provider, loads the tenant's tag manager container and dismisses the screen. The
 * nested classes carry these steps as callbacks, and close() cancels the click binding and any
 * running load.
 */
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
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.velleren.connected.ContainerHolderSingleton;
import de.velleren.connected.R;
import de.velleren.connected.utils.Disposable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class TenantSelectionPresenter implements Disposable {
    final TenantSelectionActivity view;
    final AccountProvider accountProvider;
    final SharedPreferences webPreferences;
    final ContainerHolderSingleton singleton;
    final TagManager tagManager;
    /**
     * Holds the tenant-loading subscription so close() can cancel it. clear() leaves the composite
     * usable for later loads.
     */
    final CompositeSubscription subscriptions;
    /**
     * Carries clicked tenants from saveChosenTenant to the subscriber attached by bindTenantClick.
     * As a PublishSubject it replays nothing, so a click made while unbound is lost.
     */
    final PublishSubject<TenantResource> tenantResources;
    /**
     * The click binding; it is null while no binding is active.
     */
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
    static ArrayList readTenants(TenantSelectionPresenter presenter, Resources resources) throws IOException {
        // Opening the asset throws IOException when the file is absent. fromCallable in
        // loadTenants passes that to the subscriber as an error.
        Reader reader = new InputStreamReader(resources.getAssets().open("tenants_configuration.json"));
        // The cast relies on Gson building an ArrayList for a List target type.
        ArrayList tenants = (ArrayList) new Gson()
                .fromJson(reader, new TypeToken<List<TenantResource.TenantRawData>>() {}.getType());
        reader.close();
        // Sorting happens before the demo entry is filtered out, so the remaining entries keep the
        // order of their localized country names.
        Collections.sort(tenants, TenantNameComparator.create(resources));
        ArrayList visibleTenants = new ArrayList<>();
        for (TenantResource.TenantRawData data : (ArrayList<TenantResource.TenantRawData>) tenants) {
            if (!"BCSDEMO".equals(data.rawTenant)) {
                visibleTenants.add(data);
            }
        }
        return visibleTenants;
    }

    /**
     * Each tenant's rawCountryStringName is an index into R.array.tenant_names. For example,
     * indexes 3 and 1 compare the fourth and second names with String.compareTo, which is
     * case-sensitive and orders by UTF-16 code units rather than by locale. An index outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    static int compareTenantNames(Resources resources, TenantResource.TenantRawData data, TenantResource.TenantRawData other) {
        return resources.getStringArray(R.array.tenant_names)[data.rawCountryStringName]
                .compareTo(resources.getStringArray(R.array.tenant_names)[other.rawCountryStringName]);
    }

    static SparseArray toTenantResources(Resources resources, String tenantKey, ArrayList tenants) {
        // Keys run from 0 to size-1 in list order, so each key equals the row position the adapter
        // asks for; three tenants get keys 0, 1 and 2. Because the keys increase,
        // SparseArray.append adds each one at the end without searching.
        SparseArray array = new SparseArray<>();
        for (int i = 0; i < tenants.size(); i++) {
            array.append(i, new TenantResource((TenantResource.TenantRawData) tenants.get(i), resources, tenantKey));
        }
        return array;
    }

    /* Stores the chosen tenant's configuration and loads its tag manager container */
    static void applyChosenTenant(TenantSelectionPresenter presenter, TenantResource resource) {
        // Progress is shown first, and each exit path below hides it again, either directly or
        // through onContainerLoaded.
        Resources resources = presenter.view.getResources();
        presenter.view.showProgress();
        presenter.accountProvider.setWebServiceUrlWithoutWipeDatabase(presenter.accountProvider.getWebServiceUrl());
        // The builder copies the chosen resource's contact, locale, license plate, fuel price and
        // per-environment settings, together with the current web service URL.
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
        // The configuration is stored before any container is loaded, so the tenant stays chosen
        // even when the load fails or no network is available.
        presenter.accountProvider.setTenantConfiguration(information);
        TagManagersContainer container = resource.googleTagManager;
        // Tenants without a tag manager container finish the selection right away.
        if (container == null) {
            presenter.view.hideProgress();
            presenter.view.dismiss();
            return;
        }
        if (Utils.isNetworkAvailable(presenter.view)) {
            TagManager manager = presenter.tagManager;
            String id = container.id;
            // The container entry names a file, so its raw resource id is looked up by name under
            // a fixed package. getIdentifier returns 0 when no such resource exists.
            int identifier = resources.getIdentifier(container.fileName, "raw", "com.bosch.boschcarserviceconnect");
            // Delivers the load result on the main thread, where onContainerLoaded touches views.
            Handler handler = new Handler(Looper.getMainLooper());
            PendingResult<ContainerHolder> pendingResult = manager.loadContainerPreferNonDefault(id, identifier, handler);
            // If the container isn't ready within two seconds, the callback is still invoked, with
            // a holder whose status reports the timeout. That makes onContainerLoaded dismiss the
            // screen either way.
            pendingResult.setResultCallback(ContainerLoadedCallback.create(presenter), 2L, TimeUnit.SECONDS);
            return;
        }
        // Without a network the container is not requested. The user is told, and the screen
        // closes with the configuration already saved.
        Toast.makeText(presenter.view, presenter.view.getResources().getText(R.string.no_intenet_available),
                Toast.LENGTH_SHORT).show();
        presenter.view.hideProgress();
        presenter.view.dismiss();
    }

    static void onContainerLoaded(TenantSelectionPresenter presenter, ContainerHolder holder) {
        // Runs on the main thread through the handler given at load time.
        presenter.view.hideProgress();
        holder.getStatus();
        // Publishing the holder in the shared singleton gives the rest of the app the chosen
        // tenant's container, whether or not its load succeeded.
        presenter.singleton.containerHolder = holder;
        holder.setContainerAvailableListener(ContainerHolderSingleton.ContainerAvailabilityListener.getInstance());
        // A failed load is only logged; the screen is dismissed in both cases.
        if (!holder.getStatus().isSuccess()) {
            Timber.e("Couldn't load container: %s", holder.getStatus());
        }
        presenter.view.dismiss();
    }

    /** Reads the tenants off the UI thread and hands them to the view. */
    void loadTenants(Resources resources, String packageName) {
        // The mapping also runs on the I/O thread because it precedes observeOn, so only the
        // finished SparseArray crosses to the main thread. The packageName argument reaches each
        // TenantResource as its tenant key, and a read failure arrives as an error event.
        subscriptions.add(Observable.fromCallable(TenantListReader.create(this, resources))
                .map(TenantResourcesMapper.create(resources, packageName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("loading the tenants", ShowTenantsAction.create(view))));
    }

    /** Web content stored for the previous tenant does not apply to the next one. */
    void clearWebPreferences() {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        webPreferences.edit().clear().apply();
    }

    /** The tenant chosen before, null while none is. */
    String getCurrentTenant() {
        // Reads from the account provider, where applyChosenTenant stores the configuration.
        TenantInformation information = accountProvider.getTenantConfiguration();
        return information == null ? null : information.tenant;
    }

    /** A tenant chosen in the list is applied while the screen is visible. */
    void bindTenantClick() {
        // Dropping any previous binding first keeps repeated calls from adding a second
        // subscriber, which would apply each click twice.
        unbindTenantClick();
        subscription = tenantResources.subscribe(ChosenTenantApplier.create(this));
    }

    void unbindTenantClick() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    void saveChosenTenant(TenantResource tenantResource) {
        // Has no effect unless bindTenantClick has attached a subscriber.
        tenantResources.onNext(tenantResource);
    }

    @Override
    public void close() {
        // Ends the click binding and unsubscribes the tenant load, so no result reaches a view
        // that is going away.
        unbindTenantClick();
        subscriptions.clear();
    }

    /**
     * A lambda implementing a {@link Callable}.
     */
    private static final class TenantListReader implements Callable {
        private final TenantSelectionPresenter presenter;
        private final Resources resources;

        private TenantListReader(TenantSelectionPresenter presenter, Resources resources) {
            this.presenter = presenter;
            this.resources = resources;
        }

        public static TenantListReader create(TenantSelectionPresenter presenter, Resources resources) {
            return new TenantListReader(presenter, resources);
        }

        @Override
        public Object call() throws IOException {
            // Runs when the observable in loadTenants is subscribed, on the I/O thread chosen by
            // subscribeOn.
            return TenantSelectionPresenter.readTenants(this.presenter, this.resources);
        }
    }

    /**
     * A lambda implementing a {@link Func1}.
     */
    private static final class TenantResourcesMapper implements Func1 {
        private final Resources resources;
        private final String tenantKey;

        private TenantResourcesMapper(Resources resources, String tenantKey) {
            this.resources = resources;
            this.tenantKey = tenantKey;
        }

        public static TenantResourcesMapper create(Resources resources, String tenantKey) {
            return new TenantResourcesMapper(resources, tenantKey);
        }

        @Override
        public Object call(Object tenants) {
            // Turns the sorted raw list into the keyed TenantResource array.
            return TenantSelectionPresenter.toTenantResources(this.resources, this.tenantKey, (ArrayList) tenants);
        }
    }

    /**
     * A lambda implementing a {@link Action1}.
     */
    private static final class ShowTenantsAction implements Action1 {
        private final TenantSelectionViewInterface view;

        private ShowTenantsAction(TenantSelectionViewInterface view) {
            this.view = view;
        }

        public static ShowTenantsAction create(TenantSelectionActivity view) {
            return new ShowTenantsAction(view);
        }

        @Override
        public void call(Object tenants) {
            // Invoked on the main thread because of observeOn in loadTenants.
            this.view.showTenants((SparseArray) tenants);
        }
    }

    /**
     * A lambda implementing a {@link Action1}.
     */
    private static final class ChosenTenantApplier implements Action1 {
        private final TenantSelectionPresenter presenter;

        private ChosenTenantApplier(TenantSelectionPresenter presenter) {
            this.presenter = presenter;
        }

        public static ChosenTenantApplier create(TenantSelectionPresenter presenter) {
            return new ChosenTenantApplier(presenter);
        }

        @Override
        public void call(Object tenantResource) {
            // Applies each tenant the click subject emits, one call per click.
            TenantSelectionPresenter.applyChosenTenant(this.presenter, (TenantResource) tenantResource);
        }
    }

    /**
     * A lambda implementing a {@link ResultCallback}.
     */
    private static final class ContainerLoadedCallback implements ResultCallback {
        private final TenantSelectionPresenter presenter;

        private ContainerLoadedCallback(TenantSelectionPresenter presenter) {
            this.presenter = presenter;
        }

        public static ContainerLoadedCallback create(TenantSelectionPresenter presenter) {
            return new ContainerLoadedCallback(presenter);
        }

        @Override
        public void onResult(Result result) {
            // The cast holds because loadContainerPreferNonDefault returns a PendingResult of
            // ContainerHolder.
            TenantSelectionPresenter.onContainerLoaded(this.presenter, (ContainerHolder) result);
        }
    }

    /**
     * A lambda implementing a {@link Comparator}.
     */
    private static final class TenantNameComparator implements Comparator {
        private final Resources resources;

        private TenantNameComparator(Resources resources) {
            this.resources = resources;
        }

        public static TenantNameComparator create(Resources resources) {
            return new TenantNameComparator(resources);
        }

        @Override
        public int compare(Object first, Object second) {
            // Orders raw entries by localized country name for the sort in readTenants.
            return TenantSelectionPresenter.compareTenantNames(this.resources, (TenantResource.TenantRawData) first,
                    (TenantResource.TenantRawData) second);
        }
    }
}
