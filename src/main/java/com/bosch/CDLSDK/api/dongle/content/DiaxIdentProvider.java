package com.bosch.CDLSDK.api.dongle.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.managers.ContentSetDbCheckFunc;
import com.bosch.CDLSDK.managers.DiaxIdentManager;
import com.bosch.CDLSDK.managers.FirmwareVersionFunc;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.VehicleRequest;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * <p>Helper class to check for any update in the specific DIAX databases that the vehicle/dongle supports</p>
 */
public class DiaxIdentProvider {

    @Inject
    DiaxIdentManager mDiaxIdentManager;
    @Inject
    DownloadContentStrategy downloadContentStrategy;

    /**
     * Lazy and not synchronized: concurrent first calls may create more than one instance.
     */
    private static DiaxIdentProvider instance = null;

    /**
     * Injection happens inside the constructor, so the fields are set before getInstance returns.
     */
    private DiaxIdentProvider(final DiaxIdentComponent component) {
        component.inject(this);
    }

    public static DiaxIdentProvider getInstance() {
        if (instance == null) {
            // If the SDK has no DiaxIdentComponent registered, inject fails here and the instance
            // stays null.
            instance = new DiaxIdentProvider(SDK.getComponent(DiaxIdentComponent.class));
        }
        return instance;
    }

    /**
     * <p>Reads the dongle firmware and sets up the DIAX database configuration for the given vehicle</p>
     *
     * @param vehicle : Connected vehicle model
     * @return the DIAX database files
     */
    public Observable<List<File>> setupDiaxDatabasesConfig(GarageVehicle vehicle) {
        DiaxIdentManager manager = this.mDiaxIdentManager;
        VehicleRequest request = VehicleRequest.Factory.create(vehicle);
        // The vehicle request is built eagerly, but the manager lambda runs only once the first
        // firmware value, or null if there is none, is emitted.
        return manager.firmwareProvider.getDongleFirmware().take(1).defaultIfEmpty(null)
                .flatMap(FirmwareVersionFunc.create(manager, request, vehicle));
    }

    /**
     * @return the injected content download strategy
     */
    public DownloadContentStrategy getStrategy() {
        // With the default strategy module this is never reached, because injection itself throws
        // first.
        return downloadContentStrategy;
    }

    /**
     * <p>Get the locally stored DIAX configuration files for the given vehicle</p>
     *
     * @param vin : Identifier of the current vehicle
     * @return the paths to the local DIAX configuration files
     */
    public Observable<List<File>> getLocalEntries(String vin) {
        DiaxIdentManager manager = this.mDiaxIdentManager;
        // The content set for the VIN passes through the manager's shared operator before it is
        // mapped to files.
        return manager.vehicleProvider.getDiaxContentSet(vin).filter(DiaxIdentManager.HAS_ENTRIES)
                .flatMap(ContentSetDbCheckFunc.create(manager)).toSortedList();
    }


    /**
     * Clears the stored content preference entry of the given VIN.
     *
     * @param userPreferences diax SharedPreferences to be cleared
     * @param vin             previous VIN
     */
    public void clearContentPreferenceEntry(final SharedPreferences userPreferences, final String vin) {
        DiaxIdentManager.clearLastUpdate(userPreferences, vin);
    }

    /**
     * <p>Filters the given DIAX files for the given vehicle</p>
     *
     * @param currentLocalEntries : locally available DIAX files
     * @param context             : Application context (not used)
     * @param vehicle             : VIN and dongle data
     * @return the filtered DIAX files
     */
    public Observable<List<File>> applyDiaxPathFilter(final List<File> currentLocalEntries,
                                                      final Context context, final GarageVehicle vehicle) {
        // The context argument is ignored.
        return DiaxIdentManager.applyDatabaseFilter(currentLocalEntries, vehicle);
    }

    /**
     * Helper method to build a filter name {@link String} from the list of DIAX files found in the local directory of
     * the application.
     *
     * @param fileList : The list of files already discovered locally
     * @return the filter name built from the files
     */
    public String buildFilterName(List<File> fileList) {
        return DiaxIdentManager.joinFileNames(fileList);
    }
}
