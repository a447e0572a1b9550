/*
 * Reconciles one vehicle between the local database and the web service, as an Rx function that
 * maps a local vehicle, or null, to an Observable of the vehicle that ends up stored. With a local
 * copy, it fetches the remote record. It pushes local edits merged onto that record when the local
 * copy is modified or deleted, adopts the remote copy when its revision is higher, and otherwise
 * emits nothing. With no local copy, it downloads the record for the id given at creation and
 * inserts it. Every stored vehicle is marked unmodified and stamped with the current time in
 * milliseconds before it is written.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.ConnectedVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.tools.Utils;
import com.google.gson.JsonNull;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.Primitives;
import com.google.gson.Gson;

import java.io.StringReader;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Each instance is bound to one manager and one vehicle id; the id is used only when the incoming
 * local vehicle is null.
 */
public final class SyncVehicleFunc implements Func1
{
    private final ConnectedVehicleManager vehicleManager;
    private final String                  vehicleId;

    private SyncVehicleFunc(ConnectedVehicleManager extension, String id)
    {
        vehicleManager = extension;
        vehicleId = id;
    }

    public static SyncVehicleFunc create(ConnectedVehicleManager extension, String id)
    {
        return new SyncVehicleFunc(extension, id);
    }

    @Override
    public final Object call(Object object)
    {
        // The input is the locally stored vehicle; null means it is not yet in the database and
        // selects the download-and-insert branch below.
        final ConnectedVehicle connectedVehicle = (ConnectedVehicle) object;
        final ConnectedVehicleManager manager = vehicleManager;

        if (connectedVehicle != null)
        {
            Timber.d("sync connected vehicle %s", connectedVehicle.getVehicleId());
            // The remote lookup returns an array even for a single id; the next steps turn it into
            // generic maps so that fields can be merged by name.
            return manager.webService

                    .getConnectedVehicle(connectedVehicle.getVehicleId())
                    .map(new Func1()
                    {
                        @Override
                        public final Object call(Object object)
                        {
                            // Round-trips the typed array through JSON with the web-service Gson
                            // to get one LinkedTreeMap per vehicle, keyed by the serialized field
                            // names. A null array serializes as JSON null, which parses back to
                            // null.
                            ConnectedVehicle[] connectedVehicles = (ConnectedVehicle[]) object;
                            Gson gson = manager.mGsonWs;

                            String json;
                            if (connectedVehicles == null)
                            {
                                json = gson.toJson(JsonNull.INSTANCE);
                            }
                            else
                            {
                                json = gson.toJson(connectedVehicles, connectedVehicles.getClass());
                            }


                            Object parsed = null;
                            if (json != null)
                            {
                                parsed = gson.fromJson(new StringReader(json), LinkedTreeMap[].class);
                            }
                            // Primitives.wrap leaves a non-primitive class unchanged, so this is a
                            // plain cast that lets null through.
                            return Primitives.wrap(LinkedTreeMap[].class).cast(parsed);
                        }
                    })
                    .map(
                            new Func1()
                            {
                                @Override
                                public final Object call(Object object)
                                {
                                    LinkedTreeMap[] maps = (LinkedTreeMap[]) object;
                                    // Only a response with exactly one record is used; for
                                    // example, a length of 0 or 2 gives null, which the next step
                                    // turns into an empty result.
                                    return maps != null && maps.length == 1 ? maps[0] : null;
                                }
                            })
                    .flatMap(new Func1()
                    {
                        @Override
                        public final Object call(Object object)
                        {
                            LinkedTreeMap map = (LinkedTreeMap) object;
                            // A null or empty map skips synchronisation entirely and yields
                            // Observable.empty() with no emission.
                            if (map != null && map.size() > 0)
                            {
                                Gson gson = manager.mGsonWs;
                                String json;
                                if (map == null)
                                {
                                    json = gson.toJson(JsonNull.INSTANCE);
                                }
                                else
                                {
                                    json = gson.toJson(map, map.getClass());
                                }

                                Object parsed = null;
                                if (json != null)
                                {
                                    // The same remote map is also parsed into a typed vehicle,
                                    // which is needed here only for its revision in the comparison
                                    // below.
                                    parsed = gson.fromJson(new StringReader(json), ConnectedVehicle.class);
                                }

                                final ConnectedVehicle remoteVehicle = Primitives.wrap(ConnectedVehicle.class).cast(parsed);

                                // When the remote map is non-empty, a modified or deleted local
                                // copy is sent up whatever the remote revision; the revision check
                                // applies only to clean local copies.
                                if (connectedVehicle.isModified() || connectedVehicle.isDeleted())
                                {

                                    // Zips two single-item streams, so exactly one merged map is
                                    // produced from the remote map and the local vehicle's map,
                                    // combined by Utils.MERGE_MAPS.
                                    return Observable.just(map)
                                            .zipWith(
                                                    Observable.just(connectedVehicle)
                                                            .map(new Func1()
                                                            {
                                                                @Override
                                                                public final Object call(Object object)
                                                                {
                                                                    // Converts the local vehicle into a LinkedTreeMap
                                                                    // with the same web-service Gson, so both sides of
                                                                    // the merge use the same field names.
                                                                    ConnectedVehicle vehicle = (ConnectedVehicle) object;
                                                                    Gson vehicleGson = manager.mGsonWs;
                                                                    String vehicleJson;
                                                                    if (vehicle == null)
                                                                    {
                                                                        vehicleJson = vehicleGson.toJson(JsonNull.INSTANCE);
                                                                    }
                                                                    else
                                                                    {
                                                                        vehicleJson = vehicleGson.toJson(vehicle, vehicle.getClass());
                                                                    }
                                                                    Object vehicleMap = null;
                                                                    if (vehicleJson != null)
                                                                    {
                                                                        vehicleMap = vehicleGson.fromJson(new StringReader(vehicleJson), LinkedTreeMap.class);
                                                                    }
                                                                   return Primitives.wrap(LinkedTreeMap.class).cast(vehicleMap);
                                                                }
                                                            }),
                                                    Utils.MERGE_MAPS).flatMap(new Func1()
                                            {
                                                @Override
                                                public final Object call(Object object)
                                                {
                                                    LinkedTreeMap mergedMap = (LinkedTreeMap) object;
                                                    // Sends the merged map as the update body; the
                                                    // vehicle the service returns, not the local one, is
                                                    // what gets stored and emitted.
                                                    return manager.webService
                                                            .updateConnectedVehicle(connectedVehicle.getVehicleId(), mergedMap)
                                                            .flatMap(new Func1()
                                                            {
                                                                @Override
                                                                public final Object call(Object object)
                                                                {
                                                                    final ConnectedVehicle updatedVehicle = (ConnectedVehicle) object;
                                                                    // The returned record is flagged clean and stamped
                                                                    // before saving, so the stored row shows it as
                                                                    // synced at this moment.
                                                                    updatedVehicle.setModified(false);
                                                                    updatedVehicle.setTimestampSync(System.currentTimeMillis());
                                                                    Database database = manager.database;
                                                                    AccountManager accountManager = manager.accountManager;
                                                                    // The count from updateVehicle is wrapped and then
                                                                    // replaced by the map below with the updated
                                                                    // vehicle, so its value does not change what is
                                                                    // emitted.
                                                                    return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.updateVehicle(database,
                                                                            AccountBase.retrieve(accountManager.preferences, accountManager.gson),updatedVehicle)))
                                                                            .map(
                                                                                    new Func1()
                                                                                    {
                                                                                        @Override
                                                                                        public final Object call(Object
                                                                                                object)
                                                                                        {
                                                                                            return updatedVehicle;
                                                                                        }
                                                                                    });
                                                                }
                                                            });
                                                }
                                            });

                                }
                                else if (remoteVehicle.getRev() > connectedVehicle.getRev())
                                {
                                    // These flags are set on remoteVehicle, the record that is
                                    // written, so the stored row gets the cleared modified flag
                                    // and the sync time.
                                    remoteVehicle.setModified(false);
                                    remoteVehicle.setTimestampSync(System.currentTimeMillis());
                                    Database database = manager.database;
                                    AccountManager accountManager = manager.accountManager;
                                    // Reached when the remote revision is higher, for example
                                    // local rev 3 and remote rev 5; equal revisions, or a lower
                                    // remote one, fall through to the empty result and leave the
                                    // database untouched.
                                    return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.updateVehicle(database,
                                            AccountBase.retrieve(accountManager.preferences, accountManager.gson),remoteVehicle)))
                                            .map(
                                                    new Func1()
                                                    {
                                                        @Override
                                                        public final Object call(Object object)
                                                        {
                                                            // Emits the remote vehicle once the database update
                                                            // call has returned; the update's count is not
                                                            // inspected.
                                                            return remoteVehicle;
                                                        }
                                                    });

                                }

                            }

                            // Also reached when the map is non-empty but the local copy is clean
                            // and the remote revision is not higher.
                            return Observable.empty();
                        }

                    });

        }
        else
        {
            // With no local copy, the record is fetched by the id given at creation.
            Timber.d("get new connected vehicle %s", vehicleId);
            return manager.webService.getConnectedVehicle(vehicleId)
                    .filter(new Func1()
                    {
                        @Override
                        public final Object call(Object object)
                        {
                            ConnectedVehicle[] connectedVehicles = (ConnectedVehicle[]) object;
                            // Drops the response unless it holds exactly one vehicle, so the read
                            // of index 0 below is always in range.
                            return connectedVehicles != null && connectedVehicles.length == 1;
                        }
                    })
                    .map(new Func1()
                    {
                        @Override
                        public final Object call(Object object)
                        {
                            ConnectedVehicle[] connectedVehicles = (ConnectedVehicle[]) object;
                            return connectedVehicles[0];
                        }
                    })
                    .doOnNext(new rx.functions.Action1()
                    {
                        @Override
                        public final void call(Object object)
                        {
                            ConnectedVehicle connectedVehicle = (ConnectedVehicle) object;
                            // The vehicle is stamped here and marked unmodified in the next step
                            // before insertion, so the new row counts as freshly synced.
                            connectedVehicle.setTimestampSync(System.currentTimeMillis());
                        }
                    })
                    .flatMap(new Func1()
                    {
                        @Override
                        public final Object call(Object object)
                        {
                            final ConnectedVehicle connectedVehicleFinal = (ConnectedVehicle) object;
                            Timber.d("save new connected vehicle %s", connectedVehicleFinal.getVehicleId());
                            connectedVehicleFinal.setModified(false);
                            Database database = manager.database;
                            AccountManager accountManager = manager.accountManager;
                            return Observable.just(Long.valueOf(ConnectedVehicleDatabaseService.insertVehicle(database, AccountBase.retrieve(accountManager.preferences, accountManager.gson), connectedVehicleFinal)))
                                    .map(new Func1()
                                    {
                                        @Override
                                        public final Object call(Object object)
                                        {
                                            // The insert result must be positive for the vehicle
                                            // to be emitted; otherwise null is mapped and then
                                            // removed by the filter, so a failed insert ends with
                                            // no item.
                                            if (((Long) object).longValue() > 0)
                                            {
                                                return connectedVehicleFinal;
                                            }

                                                return null;
                                        }
                                    }).filter(new Func1()
                                    {
                                        @Override
                                        public final Object call(Object object)
                                        {
                                            return object != null;
                                        }
                                    });

                        }
                    });
        }

    }
}
