/*
 * Fills sixteen dependency fields of a ButtonsViewHolder from javax.inject Providers, implementing
 * Dagger's MembersInjector. The create factory stores one Provider per field and checks each for
 * null when assertions are enabled. injectMembers then calls get() on every Provider and writes
 * each result straight into the matching field of the given holder. The same Providers serve every
 * injection done through one injector, so whether holders share objects or get fresh ones depends
 * on those Providers. The holder's fields must stay assignable from this package for these writes
 * to compile.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ButtonsViewHolder_MembersInjector implements MembersInjector<ButtonsViewHolder> {
    /**
     * True when assertions are disabled for this class. It is set once in the static initializer
     * and read by the constructor to decide whether null Providers are rejected.
     */
    private static boolean $assertionsDisabled;
    /**
     * Each Provider field is final and set once in the constructor; it is the only source
     * injectMembers reads for the matching holder field.
     */
    private final Provider<AccountProvider> accountProviderFactory;
    private final Provider<CompatibilityCheckProvider> compatibilityCheckProviderFactory;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProviderFactory;
    private final Provider<DiaxSwitcher> diaxSwitcherFactory;
    private final Provider<ErrorProvider> errorProviderFactory;
    private final Provider<FuelProvider> fuelProviderFactory;
    private final Provider<GarageProvider> garageProviderFactory;
    /**
     * The two Provider<Gson> fields share a type, so only their position in the constructor and
     * create parameter lists tells them apart: the eighth argument feeds mGsonDb and the ninth
     * feeds mGsonWs. Passing them swapped still compiles and runs, but each holder field then gets
     * the other Gson.
     */
    private final Provider<Gson> gsonDbFactory;
    private final Provider<Gson> gsonWsFactory;
    private final Provider<DiaxIdentProvider> identProviderFactory;
    private final Provider<LiveDongleProvider> liveDongleProviderFactory;
    private final Provider<MapProvider> mapProviderFactory;
    private final Provider<MileageProvider> mileageProviderFactory;
    private final Provider<RefuelProvider> refuelProviderFactory;
    private final Provider<TriplogProvider> triplogProviderFactory;
    private final Provider<TripProvider> tripProviderFactory;

    @Override
    public void injectMembers(ButtonsViewHolder instance) {
        // A null holder is rejected before any Provider is asked, so no get() call happens for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // No assignment depends on another; each reads only its own Provider.
        instance.mTriplogProvider = (TriplogProvider) this.triplogProviderFactory.get();
        instance.mRefuelProvider = (RefuelProvider) this.refuelProviderFactory.get();
        instance.mLiveDongleProvider = (LiveDongleProvider) this.liveDongleProviderFactory.get();
        instance.mGarageProvider = (GarageProvider) this.garageProviderFactory.get();
        instance.errorProvider = (ErrorProvider) this.errorProviderFactory.get();
        instance.mTripProvider = (TripProvider) this.tripProviderFactory.get();
        instance.connectedVehicleProvider = (ConnectedVehicleProvider) this.connectedVehicleProviderFactory.get();
        // mGsonDb and mGsonWs come from distinct Providers even though both are Gson.
        instance.mGsonDb = (Gson) this.gsonDbFactory.get();
        instance.mGsonWs = (Gson) this.gsonWsFactory.get();
        instance.mIdentProvider = (DiaxIdentProvider) this.identProviderFactory.get();
        instance.fuelProvider = (FuelProvider) this.fuelProviderFactory.get();
        instance.mAccountProvider = (AccountProvider) this.accountProviderFactory.get();
        instance.mMileageProvider = (MileageProvider) this.mileageProviderFactory.get();
        instance.compatibilityCheckProvider = (CompatibilityCheckProvider) this.compatibilityCheckProviderFactory.get();
        instance.mapProvider = (MapProvider) this.mapProviderFactory.get();
        instance.diaxSwitcher = (DiaxSwitcher) this.diaxSwitcherFactory.get();
    }

    /**
     * Private, so instances come only through create. Each nested check stores one Provider before
     * moving on to the next. With assertions enabled, a null argument throws AssertionError at
     * that depth; for example, a null fifth argument (errorProviderProvider) stores the first four
     * and then throws, and no injector is returned. With assertions disabled, every condition is
     * true and each argument is stored as given.
     */
    private ButtonsViewHolder_MembersInjector(Provider<TriplogProvider> mTriplogProviderProvider, Provider<RefuelProvider> mRefuelProviderProvider, Provider<LiveDongleProvider> mLiveDongleProviderProvider, Provider<GarageProvider> mGarageProviderProvider, Provider<ErrorProvider> errorProviderProvider, Provider<TripProvider> mTripProviderProvider, Provider<ConnectedVehicleProvider> connectedVehicleProviderProvider, Provider<Gson> mGsonDbProvider, Provider<Gson> mGsonWsProvider, Provider<DiaxIdentProvider> mIdentProviderProvider, Provider<FuelProvider> fuelProviderProvider, Provider<AccountProvider> mAccountProviderProvider, Provider<MileageProvider> mMileageProviderProvider, Provider<CompatibilityCheckProvider> compatibilityCheckProviderProvider, Provider<MapProvider> mapProviderProvider, Provider<DiaxSwitcher> diaxSwitcherProvider) {
        if ($assertionsDisabled || mTriplogProviderProvider != null) {
            this.triplogProviderFactory = mTriplogProviderProvider;
            if ($assertionsDisabled || mRefuelProviderProvider != null) {
                this.refuelProviderFactory = mRefuelProviderProvider;
                if ($assertionsDisabled || mLiveDongleProviderProvider != null) {
                    this.liveDongleProviderFactory = mLiveDongleProviderProvider;
                    if ($assertionsDisabled || mGarageProviderProvider != null) {
                        this.garageProviderFactory = mGarageProviderProvider;
                        if ($assertionsDisabled || errorProviderProvider != null) {
                            this.errorProviderFactory = errorProviderProvider;
                            if ($assertionsDisabled || mTripProviderProvider != null) {
                                this.tripProviderFactory = mTripProviderProvider;
                                if ($assertionsDisabled || connectedVehicleProviderProvider != null) {
                                    this.connectedVehicleProviderFactory = connectedVehicleProviderProvider;
                                    if ($assertionsDisabled || mGsonDbProvider != null) {
                                        this.gsonDbFactory = mGsonDbProvider;
                                        if ($assertionsDisabled || mGsonWsProvider != null) {
                                            this.gsonWsFactory = mGsonWsProvider;
                                            if ($assertionsDisabled || mIdentProviderProvider != null) {
                                                this.identProviderFactory = mIdentProviderProvider;
                                                if ($assertionsDisabled || fuelProviderProvider != null) {
                                                    this.fuelProviderFactory = fuelProviderProvider;
                                                    if ($assertionsDisabled || mAccountProviderProvider != null) {
                                                        this.accountProviderFactory = mAccountProviderProvider;
                                                        if ($assertionsDisabled || mMileageProviderProvider != null) {
                                                            this.mileageProviderFactory = mMileageProviderProvider;
                                                            if ($assertionsDisabled || compatibilityCheckProviderProvider != null) {
                                                                this.compatibilityCheckProviderFactory = compatibilityCheckProviderProvider;
                                                                if ($assertionsDisabled || mapProviderProvider != null) {
                                                                    this.mapProviderFactory = mapProviderProvider;
                                                                    if ($assertionsDisabled || diaxSwitcherProvider != null) {
                                                                        this.diaxSwitcherFactory = diaxSwitcherProvider;
                                                                        // Reached only when all sixteen arguments pass. Each
                                                                        // throw below closes the check opened at the
                                                                        // matching depth above.
                                                                        return;
                                                                    }
                                                                    throw new AssertionError();
                                                                }
                                                                throw new AssertionError();
                                                            }
                                                            throw new AssertionError();
                                                        }
                                                        throw new AssertionError();
                                                    }
                                                    throw new AssertionError();
                                                }
                                                throw new AssertionError();
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        // The outermost failure, reached when the first argument, the triplog Provider, is null
        // while assertions are enabled.
        throw new AssertionError();
    }

    static {
        boolean z;
        // desiredAssertionStatus reports whether assertions would be on for this class, for
        // example under java -ea, and the flag stores the inverse: enabled gives false and
        // disabled gives true.
        if (ButtonsViewHolder_MembersInjector.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        $assertionsDisabled = z;
    }

    /**
     * The public entry point. It passes its parameters to the constructor in the same order,
     * unchanged, so callers must put mGsonDbProvider before mGsonWsProvider.
     */
    public static ButtonsViewHolder_MembersInjector create(Provider<TriplogProvider> mTriplogProviderProvider, Provider<RefuelProvider> mRefuelProviderProvider, Provider<LiveDongleProvider> mLiveDongleProviderProvider, Provider<GarageProvider> mGarageProviderProvider, Provider<ErrorProvider> errorProviderProvider, Provider<TripProvider> mTripProviderProvider, Provider<ConnectedVehicleProvider> connectedVehicleProviderProvider, Provider<Gson> mGsonDbProvider, Provider<Gson> mGsonWsProvider, Provider<DiaxIdentProvider> mIdentProviderProvider, Provider<FuelProvider> fuelProviderProvider, Provider<AccountProvider> mAccountProviderProvider, Provider<MileageProvider> mMileageProviderProvider, Provider<CompatibilityCheckProvider> compatibilityCheckProviderProvider, Provider<MapProvider> mapProviderProvider, Provider<DiaxSwitcher> diaxSwitcherProvider) {
        return new ButtonsViewHolder_MembersInjector(mTriplogProviderProvider, mRefuelProviderProvider, mLiveDongleProviderProvider, mGarageProviderProvider, errorProviderProvider, mTripProviderProvider, connectedVehicleProviderProvider, mGsonDbProvider, mGsonWsProvider, mIdentProviderProvider, fuelProviderProvider, mAccountProviderProvider, mMileageProviderProvider, compatibilityCheckProviderProvider, mapProviderProvider, diaxSwitcherProvider);
    }
}
