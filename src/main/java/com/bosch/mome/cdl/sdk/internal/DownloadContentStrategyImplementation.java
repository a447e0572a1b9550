/*
 * Decides, per vehicle, whether to serve locally stored Diax entries or to set up the database
 * config again, using a map of last-refresh times kept in memory and mirrored as JSON in
 * SharedPreferences. The constructor loads that map from the "LAST_UPDATE_KEY" string preference.
 * getDiaxDatabase reads the vehicle's timestamp when the stream is subscribed. A recent timestamp
 * sends the local entries through the provider's path filter and name builder. An old or missing
 * one fetches the config with retries, then stamps and persists the time once a non-null result
 * arrives. clean empties both copies of the map.
 */
package com.bosch.mome.cdl.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategy;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.tools.rx.RetryWithDelay;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class DownloadContentStrategyImplementation implements DownloadContentStrategy {
    /**
     * 86,400,000 ms is 24 hours; entries younger than this are served locally. The field is static
     * and not final, so every instance shares it and a change to it affects all of them.
     */
    static long cacheDurationMillis = 86400000L;
    final Gson gson;
    final StringPreference lastUpdatePreference;
    /**
     * Maps a vehicle id to the System.currentTimeMillis value of its last successful refresh, and
     * is written back to lastUpdatePreference as JSON after each refresh.
     */
    final Map<String, Long> lastUpdateTimes;

    public DownloadContentStrategyImplementation(SharedPreferences preferences) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();
        this.gson = gsonBuilder.create();
        // The "{}" default makes a first run deserialize to an empty map.
        this.lastUpdatePreference = new StringPreference(preferences, "LAST_UPDATE_KEY", "{}");
        String storedLastUpdates = this.lastUpdatePreference.get();
        Reader storedLastUpdatesReader = storedLastUpdates == null ? null : new StringReader(storedLastUpdates);
        // The TypeToken keeps the generic type, so Gson builds Long values instead of its default
        // numeric type for untyped maps.
        Type forType = new TypeToken<HashMap<String, Long>>() {}.getType();
        Map<String, Long> deserializedLastUpdateTimes = storedLastUpdatesReader == null ? null : (Map)this.gson.fromJson(storedLastUpdatesReader, forType);
        // Gson returns null for empty input, so an empty map is used in that case.
        this.lastUpdateTimes = deserializedLastUpdateTimes == null ? new HashMap() : deserializedLastUpdateTimes;
    }

    @Override
    public Observable<List<File>> getDiaxDatabase(final GarageVehicle vehicle, final DiaxIdentProvider diaxIdentProvider, final Context context) {
        // defer postpones the lookup to subscription time, so each subscription sees timestamps
        // written by earlier refreshes.
        Observable<Long> lastUpdateObservable = Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                return Observable.just((Long)DownloadContentStrategyImplementation.this.lastUpdateTimes.get(vehicle.getVehicleId()));
            }
        });
        return (Observable)lastUpdateObservable.map(new Func1<Long, Long>() {
            @Override
            public Long call(Long lastUpdate) {
                // A vehicle with no entry gets 0, so its age is the whole epoch time and it always
                // takes the refresh path.
                return Long.valueOf(lastUpdate != null ? lastUpdate.longValue() : 0L);
            }
        }).flatMap(new Func1<Long, Observable<?>>() {
            @Override
            public Observable<?> call(Long lastUpdate) {
                // Example: a refresh 10 hours ago gives 36,000,000 < 86,400,000, so local entries
                // are used; after 25 hours (90,000,000) the config is set up again.
                if (System.currentTimeMillis() - lastUpdate.longValue() < DownloadContentStrategyImplementation.cacheDurationMillis) {
                    return diaxIdentProvider.getLocalEntries(vehicle.getVehicleId()).doOnNext(new Action1<List>() {
                        @Override
                        public void call(List diaxModels) {}
                    }).flatMap(new Func1<List, Observable<?>>() {
                        @Override
                        public Observable<?> call(List diaxModels) {
                            // Local entries pass through the path filter, and each filtered list
                            // is given to buildFilterName as a side effect before it is emitted.
                            return diaxIdentProvider.applyDiaxPathFilter(diaxModels, context, vehicle).doOnNext(new Action1<List>() {
                                @Override
                                public void call(List filteredModels) {
                                    diaxIdentProvider.buildFilterName(filteredModels);
                                }
                            }).doOnCompleted(new Action0() {
                                @Override
                                public void call() {}
                            });
                        }
                    });
                }
                return diaxIdentProvider.setupDiaxDatabasesConfig(vehicle).map(new Func1<List, List>() {
                            @Override
                            public List call(List models) {
                                // a missing result becomes an error so that the retry handler runs again
                                if (models == null) {
                                    throw new NullPointerException("Retry");
                                }
                                return models;
                            }
                        }).retryWhen(new RetryWithDelay(2, 2500))
                        .onErrorReturn(new Func1<Throwable, List>() {
                            @Override
                            public List call(Throwable throwable) {
                                // Once the retries are used up, a NullPointerException (including
                                // the "Retry" one above) becomes a single null emission; any other
                                // error is rethrown wrapped in a RuntimeException.
                                if ((throwable instanceof NullPointerException)) {
                                    return null;
                                }
                                throw new RuntimeException(throwable);
                            }
                        })
                        .doOnNext(new Action1<List>() {
                            @Override
                            public void call(List diaxModels) {
                                // A null list means no config was obtained, so the timestamp is
                                // left unchanged and the next call tries again.
                                if (diaxModels != null) {
                                    DownloadContentStrategyImplementation.this.lastUpdateTimes.put(vehicle.getVehicleId(), Long.valueOf(System.currentTimeMillis()));
                                    StringPreference preference = DownloadContentStrategyImplementation.this.lastUpdatePreference;
                                    Gson serializer = DownloadContentStrategyImplementation.this.gson;
                                    Map<String, Long> times = DownloadContentStrategyImplementation.this.lastUpdateTimes;
                                    // The whole map is rewritten on every refresh, so the stored
                                    // JSON reflects the in-memory map afterwards.
                                    preference.set(times == null ? serializer.toJson(JsonNull.INSTANCE) : serializer.toJson(times, times.getClass()));
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void clean() {
        // With the map empty, every vehicle takes the refresh path on its next call; the stored
        // copy is removed as well.
        this.lastUpdateTimes.clear();
        this.lastUpdatePreference.delete();
    }
}
