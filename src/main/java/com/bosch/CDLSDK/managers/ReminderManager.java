/*
 * Builds reminder services at construction: a web service that Retrofit generates from an
 * interface, a database service over the given Database, and the JSON parser and mileage sources
 * it keeps. getCachedServiceTypes reads a JSON list of service types once, turns it into a map
 * from each top-level type to its child types, and keeps the wrapping CachedObservable in a field
 * so later calls return the same observable. Static helpers write the current mileage in
 * kilometers onto one reminder or a list of them, and load a reminder by id. Three nested classes
 * wrap these helpers as RxJava Func2 and Callable objects for use in observable chains.
 */
package com.bosch.CDLSDK.managers;

import android.content.Context;

import com.bosch.CDLSDK.api.reminder.ServicesTypesSource;
import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.ReminderWebService;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.reminders.ReminderManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.ReminderDatabaseService;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;
import com.bosch.CDLSDK.model.reminders.ServiceTypesList;
import com.google.gson.Gson;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func2;
import rx.internal.operators.CachedObservable;

import timber.log.Timber;

public final class ReminderManager {

    public final Context context;

    public final ReminderDatabaseService databaseService;

    private final ReminderWebService webService;

    private final Gson gson;

    public final ServicesTypesSource servicesTypesSource;

    public final MileageManager mileageManager;

    /**
     * Null until the first getCachedServiceTypes call; after that it holds one observable for the
     * life of the manager, so a later change to the source is never read.
     */
    private CachedObservable<Map<ServiceType, List<ServiceType>>> cachedServiceTypes = null;

    @Inject
    ReminderManager(Database database, Context context, @Parser(Parser.Type.WebService) Gson gson, MileageManager mileageManager, ServicesTypesSource servicesTypesSource, Retrofit retrofit) {
        this.mileageManager = mileageManager;
        this.servicesTypesSource = servicesTypesSource;
        ReminderManagerComponent.Producer.produce().inject(this);
        // Retrofit builds an implementation of the ReminderWebService interface from its annotated
        // methods.
        webService = retrofit.create(ReminderWebService.class);
        databaseService = new ReminderDatabaseService(database);
        this.context = context;
        this.gson = gson;
    }

    public final CachedObservable<Map<ServiceType, List<ServiceType>>> getCachedServiceTypes() {
        // The source is read and parsed only on the first call; later calls go straight to the
        // return.
        if (cachedServiceTypes == null) {
            String serviceTypesString = servicesTypesSource.getServices(context);

            // A null string gives a null list, which reaches subscribers as an error instead of
            // throwing here; non-null text is parsed right away on the calling thread, so
            // malformed JSON throws from this method.
            final ServiceTypesList serviceTypesList = serviceTypesString == null
                    ? null
                    : gson.fromJson(new StringReader(serviceTypesString), ServiceTypesList.class);
            Observable<Map<ServiceType, List<ServiceType>>> listObservable = Observable.just(serviceTypesList)
                    .flatMap(parsedTypes -> Observable.create(subscriber -> {
                        // A null wrapper or a null inner list is reported through onError as a
                        // NullPointerException; an empty inner list passes and emits an empty map.
                        if (parsedTypes == null || parsedTypes.getServiceTypes() == null) {
                            Timber.e("serviceTypesList == null or empty");
                            subscriber.onError(new NullPointerException());
                        } else {
                            Map<ServiceType, List<ServiceType>> servicesMap = new HashMap<>();
                            ServiceType serviceType;
                            for (ServiceType anInList : parsedTypes.getServiceTypes()) {
                                //looking for parent, putting children into its list or creating ServiceType as key
                                long parentId = anInList.getParentId();
                                // Parent id 0 or -1 marks a top-level type, which becomes a key
                                // with an empty child list. A child is kept only if its parent
                                // came earlier in the list: if an entry with parentId 5 comes
                                // before the type with id 5, the lookup returns null and that
                                // child is dropped.
                                if (parentId == 0 || parentId == -1) {
                                    servicesMap.put(anInList, new ArrayList<>());
                                } else if ((serviceType = findServiceTypeById(servicesMap.keySet(), parentId)) != null) {
                                    servicesMap.get(serviceType).add(anInList);
                                }

                            }
                            subscriber.onNext(servicesMap);
                            subscriber.onCompleted();

                        }
                    }));
            // CachedObservable replays what the source emitted, the single map or the error, to
            // every subscriber, so the map is built at most once.
            cachedServiceTypes = CachedObservable.from(listObservable);
        }
        return cachedServiceTypes;
    }

    // Sets the current mileage (in kilometers) on every reminder of the list
    static List<Reminder> updateRemindersMileage(List<Reminder> reminders, Mileage mileage) {
        // Changes the reminders in the list in place and returns the same list; a null mileage or
        // a null list leaves everything as it is and returns the argument.
        if (mileage != null && reminders != null) {
            int size = reminders.size();
            for (int i = 0; i < size; i++) {
                reminders.get(i).setCurrentMileage(mileage.getMileage(DistanceValue.Unit.KILOMETER));
            }
            return reminders;
        }
        return reminders;
    }

    /**
     * Reads one reminder by id from the manager's database service; ReminderLoader calls this.
     */
    static Reminder loadReminder(ReminderManager manager, long id) {
        return manager.databaseService.getReminder(id);
    }

    // Sets the current mileage (in kilometers) on a single reminder
    static Reminder updateReminderMileage(Reminder reminder, Mileage mileage) {
        // Same null rule as the list version: the reminder is changed in place and returned, or
        // returned untouched.
        if (mileage != null && reminder != null) {
            reminder.setCurrentMileage(mileage.getMileage(DistanceValue.Unit.KILOMETER));
            return reminder;
        }
        return reminder;
    }

    /**
     * @return ServiceType by id or null if not exists
     */
    static ServiceType findServiceTypeById(Set<ServiceType> servicesCollection, long id) {
        // Compares ids only and returns the first match in the set's iteration order.
        for (ServiceType type : servicesCollection) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * Stateless adapter shared through one instance: casts the first argument to a List of
     * reminders and the second to Mileage, so arguments of other types throw ClassCastException.
     */
    public static final class RemindersMileageUpdater implements Func2 {
        private static final RemindersMileageUpdater instance;

        static {
            instance = new RemindersMileageUpdater();
        }

        private RemindersMileageUpdater() {
        }

        public static RemindersMileageUpdater getInstance() {
            return instance;
        }

        @Override
        public Object call(Object reminders, Object mileage) {
            return ReminderManager.updateRemindersMileage((List) reminders, (Mileage) mileage);
        }
    }

    /**
     * Delays the database read for one reminder until call runs, holding the manager and id it was
     * created with.
     */
    public static final class ReminderLoader implements Callable {
        private final ReminderManager manager;
        private final long reminderId;

        private ReminderLoader(ReminderManager reminderManager, long id) {
            this.manager = reminderManager;
            this.reminderId = id;
        }

        public static ReminderLoader create(ReminderManager reminderManager, long id) {
            return new ReminderLoader(reminderManager, id);
        }

        @Override
        public Object call() {
            return ReminderManager.loadReminder(this.manager, this.reminderId);
        }
    }

    /**
     * Single-reminder version of RemindersMileageUpdater, with the same casts and one shared
     * instance.
     */
    public static final class ReminderMileageUpdater implements Func2 {
        private static final ReminderMileageUpdater instance;

        static {
            instance = new ReminderMileageUpdater();
        }

        private ReminderMileageUpdater() {
        }

        public static ReminderMileageUpdater getInstance() {
            return instance;
        }

        @Override
        public Object call(Object reminder, Object mileage) {
            return ReminderManager.updateReminderMileage((Reminder) reminder, (Mileage) mileage);
        }
    }
}
