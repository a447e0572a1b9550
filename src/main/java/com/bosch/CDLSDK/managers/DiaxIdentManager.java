/*
 * Keeps a vehicle's local Diax database files in step with the content sets served by the web
 * service and those stored through the vehicle provider. syncContentSet compares the server's set
 * with the stored one, saves the server's set when it differs, and passes the entries to
 * resolveContentFiles, which asks the server for each entry's status and emits the matching local
 * or freshly unzipped file. applyDatabaseFilter then records the file names as the ident database
 * filter, and cleanupContentFiles deletes files that no stored set refers to. Every download,
 * check and deletion uses the one database directory and file extension fixed at construction.
 */
package com.bosch.CDLSDK.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.internal.webservice.DiaxWebService;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.ConfigStatusRequest;
import com.bosch.CDLSDK.model.diax.ContentEntry;
import com.bosch.CDLSDK.model.diax.ContentRequest;
import com.bosch.CDLSDK.model.diax.ContentSet;
import com.bosch.CDLSDK.model.diax.VehicleRequest;
import com.bosch.CDLSDK.model.prefs.LongPreference;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.tools.DiaxFileHandler;
import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.bosch.diax.database.android.DatabaseTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import okio.Okio;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeRedo;

import timber.log.Timber;

public class DiaxIdentManager {

    /**
     * Prefix of the per-vehicle key; markContentUpdated appends the VIN, e.g. VIN ABC gives
     * "UPDATED_CONTENT_SHARED_PREF_KEYABC".
     */
    public static final String UPDATED_CONTENT_SHARED_PREF_KEY = "UPDATED_CONTENT_SHARED_PREF_KEY";

    /**
     * Process-wide flag; FirmwareVersionFunc sets it true when the configuration request fails
     * with one particular error code and false after each successful configuration response.
     */
    public static boolean IS_CONTENT_RESTRICTION_REACHED = false;


    /**
     * Public so ContentSetDbCheckFunc and FirmwareVersionFunc can check for database files and
     * read or save content sets through it.
     */
    public final ConnectedVehicleProvider vehicleProvider;
    private final Context context;
    final SharedPreferences preferences;

    /**
     * databaseDir, webService and contentExtension are package-private because
     * ContentSetDbCheckFunc and FirmwareVersionFunc read them directly.
     */
    final File databaseDir;
    final DiaxWebService webService;
    final String contentExtension;
    public final FirmwareProvider firmwareProvider;

    /**
     * Passes only a non-null set whose entry array is non-null and non-empty, so the chains that
     * use it skip sets with nothing to fetch or check.
     */
    public static final Func1<ContentSet, Boolean> HAS_ENTRIES =
            contentSet -> contentSet != null
                    && contentSet.getEntry() != null
                    && contentSet.getEntry().length > 0;

    /**
     * Derives the web service, the database directory and the content extension once, so every
     * later file name and path is built from the same values.
     */
    @Inject
    public DiaxIdentManager(Context context,
                            @Preferences SharedPreferences preferences,
                            ConnectedVehicleProvider vehicleProvider,
                            SDKProperties properties,
                            Retrofit retrofit,
                            FirmwareProvider firmwareProvider
    ) {
        this.vehicleProvider = vehicleProvider;
        this.preferences = preferences;
        this.context = context;
        webService = retrofit.create(DiaxWebService.class);
        // The one directory shared by downloads, existence checks, cleanup and the offline
        // fallback.
        databaseDir = new File(DatabaseTools.getDatabaseDir(this.context).getAbsolutePath());
        // Extension that ContentEntry.databaseFileName uses for every entry, with "sqlite" as the
        // property's default.
        contentExtension = properties.getStringProperty("contentExtension", "sqlite").getValue();
        this.firmwareProvider = firmwareProvider;

    }


    /**
     * Stamps the current time in milliseconds under the prefix plus the vehicle's VIN; called when
     * a changed server set is saved and when an entry is updated or removed.
     */
    static void markContentUpdated(SharedPreferences preferences, GarageVehicle component) {
        new LongPreference(preferences, UPDATED_CONTENT_SHARED_PREF_KEY + component.getVin())
                .set(System.currentTimeMillis());
    }


    /**
     * Publishes the file list as the ident database filter and decides whether the caller's chain
     * goes on: it emits the list unchanged, or nothing when the dongle reports a changed database
     * and a reload is started.
     */
    public static Observable<List<File>> applyDatabaseFilter(List<File> list, GarageVehicle component) {
        String dbFilter;


        // No files gives the filter "OBDII", the same value getIdentDatabase falls back to.
        if (list.size() == 0) {
            dbFilter = "OBDII";
        } else {
            dbFilter = joinFileNames(list);
        }

        // Kept in the encrypted preferences so getIdentDatabase can return it later.
        new StringPreference(SDK.getComponent(UtilsComponent.class).encryptedPrefs(), "IDENT_DATABASE", "OBDII").set(dbFilter);

        if (DongleManager.getInstance().isDiaXServiceRunning()) {
            // While the service runs, the joined filter string is passed as the connected
            // vehicle's dongle id.
            component.getConnectedVehicle().setDongleId(dbFilter);

        }
        // databaseChanged is read only after the filter is stored; when it is true the reload
        // starts and Observable.empty() completes without emitting, so the cleanup step chained
        // after this in FirmwareVersionFunc does not run on that pass.
        boolean wasSet = DongleManager.getInstance().databaseChanged();

        if (wasSet) {
            Timber.d("Force Diax to reload parameters! Disconnect vehicle! \n Killing observable chain!");
            DongleManager.getInstance().reloadDatabase();
            return Observable.empty();
        } else {
            return Observable.just(list);
        }
    }

    /**
     * Returns the last filter stored by applyDatabaseFilter, or "OBDII" when none has been stored.
     */
    public static String getIdentDatabase() {
        return new StringPreference(SDK.getComponent(UtilsComponent.class).encryptedPrefs(),
                "IDENT_DATABASE", "OBDII").get();
    }

    /**
     * Joins the file names, not the full paths, with "|", e.g. [/db/a.sqlite, /db/b.sqlite] gives
     * "a.sqlite|b.sqlite".
     */
    public static String joinFileNames(List<File> list) {

        if (list.size() == 0) {
            return "OBDII";
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            result.append(list.get(i).getName()).append("|");
        }
        // Drops the separator appended after the last name; the list is non-empty here, so there
        // is at least one "|" to drop.
        return result.substring(0, result.length() - 1);
    }

    /**
     * Deletes the long preference keyed "LAST_UPDATE_KEY" plus the dongle id, e.g. dongle id 42
     * gives "LAST_UPDATE_KEY42".
     */
    public static void clearLastUpdate(SharedPreferences prefs, String dongleId) {
        new LongPreference(prefs, "LAST_UPDATE_KEY" + dongleId, 0L).delete();
    }

    // Compares the content set sent by the server with the stored one and loads the matching database files.
    final Observable<File> syncContentSet(String version,
                                          GarageVehicle component,
                                          VehicleRequest wrapper,
                                          String variant,
                                          ContentSet serverSet,
                                          ContentSet storedSet) {
        // Nothing stored yet: the server's set, or an entry-less set carrying only the version
        // when the server gave none, is saved, and each entry is downloaded directly with no
        // status request; an entry-less set is saved and emits no files.
        if (storedSet == null) {
            ContentSet newSet = serverSet == null ? new ContentSet(null, version) : serverSet;
            // OnSubscribeRedo.retry resubscribes up to two more times on error, so each download
            // is tried at most three times before the entry is logged and skipped.
            return vehicleProvider.saveDiaxContentSet(newSet, component.getVehicleId())
                    .filter(HAS_ENTRIES)
                    .flatMap(savedSet -> Observable.from(savedSet.getEntry())
                            .flatMap(entry -> OnSubscribeRedo.retry(webService.getDiaxContent(variant, version,
                                    new ContentRequest(entry, wrapper))
                                    .map(res -> {
                                        try {
                                            // Reads the whole response body into memory; the
                                            // IOException is rethrown unchecked so the retry and
                                            // the error handlers see it.
                                            return Okio.buffer(res.source()).readByteArray();
                                        } catch (IOException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }), 2L)
                                    .map(file -> {
                                        try {
                                            // Unzips into the shared database directory under the
                                            // entry's file name and emits the resulting File.
                                            return DiaxFileHandler.unzipFile(file, databaseDir,
                                                    entry.databaseFileName(contentExtension));
                                        } catch (IOException e) {
                                            throw new RuntimeException(e);
                                        }
                                    })
                                    .doOnError(throwable -> Timber.e(throwable, "Getting valid database failed! "))
                                    .onErrorResumeNext(Observable.empty())));
        }

        // The server gave no set: the stored set is resolved as is, and unlike the branches below,
        // an entry-less stored set is not filtered out here.
        if (serverSet == null) {
            return Observable.just(storedSet)
                    .flatMap(contentSet -> resolveContentFiles(contentSet, variant, version, wrapper, component, storedSet));
        }

        // Same set as stored: nothing is saved and the update time is left alone, but every
        // entry's status is still checked with the server.
        if (serverSet.equals(storedSet)) {
            return Observable.just(storedSet)
                    .filter(HAS_ENTRIES)
                    .flatMap(contentSet -> resolveContentFiles(contentSet, variant, version, wrapper, component, storedSet));
        }

        // The server set differs: it replaces the stored one, the update time is stamped even when
        // the new set is empty, and the new set is resolved with the old stored set as the offline
        // fallback.
        return vehicleProvider.saveDiaxContentSet(serverSet, component.getVehicleId())
                .doOnNext(savedSet -> markContentUpdated(preferences, component))
                .filter(HAS_ENTRIES)
                .flatMap(contentSet -> resolveContentFiles(contentSet, variant, version, wrapper, component, storedSet));
    }

    /**
     * Deletes local database files that no stored content set refers to, then emits the given list
     * in place of the cleanup result, also after an error.
     */
    final Observable<List<File>> cleanupContentFiles(List<File> files) {
        // If no stored set has entries, toSortedList emits an empty list, so every local file
        // except the OBD ones is deleted.
        return vehicleProvider.getAllDiaxContentSet()
                .filter(HAS_ENTRIES)
                .flatMap(contentSet -> Observable.from(contentSet.getEntry()))
                .map(entry -> new File(databaseDir, entry.databaseFileName(contentExtension)))
                .toSortedList()
                .zipWith(Observable.just(databaseDir.listFiles()), DiaxIdentManager::deleteUnusedFiles)
                .doOnError(throwable -> Timber.e("Cleanup phase failed!"))
                .onErrorResumeNext(Observable.just(files))
                .map(result -> files);
    }

    // Deletes local files that no stored content set refers to, except the OBD databases.
    static List<File> deleteUnusedFiles(List<File> entryPaths, File[] localFiles) {
        // listFiles gives null when the directory cannot be listed; nothing is deleted then.
        if (localFiles == null) {
            Timber.e("No allEntryPaths downloaded locally! %s", entryPaths);
            return entryPaths;
        }
        for (int i = 0; i < localFiles.length; i++) {
            // contains relies on File.equals comparing paths: expected paths are built as new
            // File(databaseDir, name), which equals what databaseDir.listFiles() returns for that
            // name. Names containing "obd2db" or "global_obd.dat" are kept.
            if (!entryPaths.contains(localFiles[i]) && !localFiles[i].getName().contains("obd2db")
                    && !localFiles[i].getName().contains("global_obd.dat")) {
                // A failed delete is only logged; the loop goes on with the next file.
                if (!localFiles[i].delete()) {
                    Timber.e("Couldn't delete file %s", localFiles[i]);
                }
            }
        }
        // The caller discards this value and emits its own input list.
        return entryPaths;
    }

    /**
     * Maps each entry status from the server to at most one file: VALID prefers the existing file,
     * UPDATE prefers a fresh download, and REMOVE drops the entry from the saved set without
     * emitting.
     */
    final Observable<File> resolveContentFiles(ContentSet contentSet, String variant,
                                               String version,
                                               final VehicleRequest wrapper,
                                               final GarageVehicle component,
                                               final ContentSet allEntryPaths) {
        // An error that reaches the end of this chain, e.g. from the status request or the REMOVE
        // branch, is logged and replaced by the files of allEntryPaths that already exist in the
        // database directory.
        return webService.getConfigurationStatus(variant, version,
                new ConfigStatusRequest(wrapper, contentSet))
                .filter(contentSetStatus -> contentSetStatus.getEntry() != null)
                .flatMap(contentSetStatus ->
                        Observable.from(contentSetStatus.getEntry())
                                .flatMap(entryStatus -> {
                                    switch (entryStatus.getStatus()) {

                                        case VALID:

                                            // concat subscribes to the download only after the
                                            // local check completes, and take(1) unsubscribes
                                            // after the first file, so the download runs only when
                                            // the check emits nothing.
                                            return Observable.concat(vehicleProvider
                                                            .hasDiaxContentDb(
                                                                    entryStatus.getContentEntry()
                                                                            .databaseFileName(contentExtension),
                                                                    databaseDir
                                                            )
                                                    ,
                                                    OnSubscribeRedo.retry(webService.getDiaxContent(variant, version,
                                                            new ContentRequest(entryStatus.getContentEntry(), wrapper))
                                                            .map(res -> {
                                                                try {
                                                                    return Okio.buffer(res.source()).readByteArray();
                                                                } catch (IOException e) {
                                                                    throw new RuntimeException(e);
                                                                }
                                                            }), 2L)
                                                            .map(file -> {
                                                                try {
                                                                    return DiaxFileHandler.unzipFile(file, databaseDir,
                                                                            entryStatus.getContentEntry()
                                                                                    .databaseFileName(contentExtension)
                                                                    );
                                                                } catch (IOException e) {
                                                                    throw new RuntimeException(e);
                                                                }
                                                            })).take(1).doOnError(throwable -> Timber.e(throwable, "Getting valid database failed! "))
                                                    .onErrorResumeNext(Observable.empty());

                                        // The same two sources in reverse order: the download
                                        // comes first, and when it fails and is swallowed to empty
                                        // the existing file is the fallback; whichever file is
                                        // emitted stamps the update time.
                                        case UPDATE:
                                            return Observable.concat(OnSubscribeRedo.retry(webService.getDiaxContent(variant, version,
                                                    new ContentRequest(entryStatus.getContentEntry(), wrapper))
                                                    .map(res -> {
                                                        try {
                                                            return Okio.buffer(res.source()).readByteArray();
                                                        } catch (IOException e) {
                                                            throw new RuntimeException(e);
                                                        }
                                                    }), 2L)

                                                    .map(file -> {
                                                        try {
                                                            return DiaxFileHandler.unzipFile(file, databaseDir,
                                                                    entryStatus.getContentEntry()
                                                                            .databaseFileName(contentExtension)
                                                            );
                                                        } catch (IOException e) {
                                                            throw new RuntimeException(e);
                                                        }
                                                    })
                                                    .doOnError(throwable -> Timber.e(throwable, "Getting valid database failed! "))
                                                    .onErrorResumeNext(Observable.empty())

                                                    , vehicleProvider.hasDiaxContentDb(
                                                            entryStatus.getContentEntry().databaseFileName(contentExtension),
                                                            databaseDir
                                                    )).take(1)
                                                    .doOnNext((t) -> markContentUpdated(preferences, component))
                                                    .doOnError(throwable -> Timber.e(throwable, "Getting valid database failed! "))
                                                    .onErrorResumeNext(Observable.empty());
                                        // Reloads the vehicle's saved set and saves a copy without
                                        // this entry, keeping the saved Diax version.
                                        case REMOVE:
                                            return vehicleProvider.getDiaxContentSet(component.getVehicleId())
                                                    .flatMap(savedSet -> {
                                                        Collection<ContentEntry> keptEntries = new ArrayList<>();


                                                        // Entries are copied in order, skipping every one
                                                        // equal to the removed entry, e.g. [A, B, A] with A
                                                        // removed keeps [B].
                                                        for (int i = 0; i < savedSet.getEntry().length; i++) {
                                                            if (!savedSet.getEntry()[i].equals(entryStatus.getContentEntry())) {
                                                                keptEntries.add(savedSet.getEntry()[i]);
                                                            }
                                                        }

                                                        return vehicleProvider.saveDiaxContentSet(new ContentSet(
                                                                        keptEntries.toArray(new ContentEntry[keptEntries.size()]),
                                                                        savedSet.getDiaxVersion()
                                                                ),
                                                                component.getVehicleId());
                                                    })
                                                    .flatMap(entryPaths -> {

                                                        // Runs once the save emits; returning
                                                        // Observable.empty() keeps the removed entry out of
                                                        // the file list.
                                                        markContentUpdated(preferences, component);

                                                        return Observable.empty();
                                                    });
                                        // Any other status is logged and yields no file.
                                        default:
                                            Timber.e("Unhandled entry status! " + entryStatus.getStatus());
                                            return Observable.empty();
                                    }
                                })
                )
                .doOnError(throwable -> Timber.e(throwable, "Retrieving configuration failed!"))
                .onErrorResumeNext(Observable.from(allEntryPaths.getEntry() != null ? allEntryPaths.getEntry() : new ContentEntry[]{})
                        .map(entry -> new File(databaseDir, entry.databaseFileName(contentExtension)))
                        .filter(File::exists));


    }
}
