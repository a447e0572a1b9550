package com.bosch.CDLSDK.api.dongle.content;

import android.content.Context;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * <p>Strategy defining how DIAX database content is obtained</p>
 */
public interface DownloadContentStrategy {

    /**
     * Prefix for the preference keys of last-update entries.
     */
    String PREFIX_UPDATE_KEY = "LAST_UPDATE_KEY";

    /**
     * Obtains the DIAX database files for the given vehicle.
     *
     * @param vehicle     The current connected vehicle
     * @param diaxIdent   Provider giving access to the DIAX identification helpers
     * @param applicationApplicationContext         Application context information.
     * @return the DIAX database files
     */
    Observable<List<File>> getDiaxDatabase(final GarageVehicle vehicle, final DiaxIdentProvider diaxIdent
            , final Context applicationApplicationContext);

    /**
     * Implementations release whatever state they hold.
     */
    void clean();
}
