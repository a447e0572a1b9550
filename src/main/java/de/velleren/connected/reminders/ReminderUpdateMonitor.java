/*
 * Re-estimates reminder dates whenever a new mileage reading arrives for the current vehicle. The
 * public observable chains small nested Func1 steps. Each usable reading loads that vehicle's
 * reminders and emits them one by one. Only reminders with a pending future estimate are kept. For
 * each, a date is fetched for the distance still to drive, and the reminder is written back with
 * it. The stateful steps reach both providers through the monitor they hold; the filters and the
 * flattener keep no state and are shared singletons.
 */
package de.velleren.connected.reminders;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ReminderUpdateMonitor {
    final ReminderProvider reminderProvider;
    public final MileageProvider mileageProvider;

    public ReminderUpdateMonitor(ReminderProvider reminderProvider, MileageProvider mileageProvider) {
        this.reminderProvider = reminderProvider;
        this.mileageProvider = mileageProvider;
    }

    /**
     * Each new mileage of the current vehicle re-estimates the date of its reminders that are due
     * by mileage (see the nested classes for each step).
     */
    @SuppressWarnings("unchecked")
    public final Observable getReminderUpdatePeriodicObservable() {
        // flatMap merges the chains started by every reading, so a new reading does not stop a
        // chain still running for an earlier one. Subscribers receive whatever
        // callReminderInsertOrUpdateToDb emits for each saved reminder.
        return mileageProvider.getCurrentVehicleMileage()
                .filter(UsableMileageFilter.getInstance())
                .flatMap(VehicleRemindersUpdater.create(this));
    }

    /**
     * Passes only readings that exist, are above zero kilometres and name a vehicle; a reading of
     * exactly 0.0 km is dropped. Both the vehicle id and the kilometre value are used by the later
     * steps.
     */
    private static final class UsableMileageFilter implements Func1 {
        private static final UsableMileageFilter instance;

        static {
            instance = new UsableMileageFilter();
        }

        private UsableMileageFilter() {
        }

        public static UsableMileageFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object obj) {
            Mileage mileage = (Mileage) obj;
            return Boolean.valueOf(mileage != null && mileage.getMileage(DistanceValue.Unit.KILOMETER) > 0.0d && mileage.getVehicleId() != null);
        }
    }

    /**
     * Runs once per usable reading and builds that reading's inner chain. The same reading is
     * handed to the loader, so every reminder of the vehicle is measured against one mileage.
     */
    private static final class VehicleRemindersUpdater implements Func1 {
        private final ReminderUpdateMonitor monitor;

        private VehicleRemindersUpdater(ReminderUpdateMonitor reminderUpdateMonitor) {
            this.monitor = reminderUpdateMonitor;
        }

        public static VehicleRemindersUpdater create(ReminderUpdateMonitor reminderUpdateMonitor) {
            return new VehicleRemindersUpdater(reminderUpdateMonitor);
        }

        @Override
        public final Object call(Object obj) {
            Mileage mileage = (Mileage) obj;
            return this.monitor.reminderProvider.callReminders(mileage.getVehicleId()).filter(NonNullListFilter.getInstance()).flatMap(ReminderListFlattener.getInstance()).filter(FutureEstimateFilter.getInstance()).flatMap(EstimatedDateLoader.create(this.monitor, mileage));
        }
    }

    /**
     * Drops a null reminder list so the flattener never receives null. An empty list passes and
     * simply yields no reminders.
     */
    private static final class NonNullListFilter implements Func1 {
        private static final NonNullListFilter instance;

        static {
            instance = new NonNullListFilter();
        }

        private NonNullListFilter() {
        }

        public static NonNullListFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object obj) {
            return Boolean.valueOf(((List) obj) != null);
        }
    }

    private static final class ReminderListFlattener implements Func1 {
        private static final ReminderListFlattener instance;

        static {
            instance = new ReminderListFlattener();
        }

        private ReminderListFlattener() {
        }

        public static ReminderListFlattener getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object obj) {
            return Observable.from((Iterable) (List) obj);
        }
    }

    /**
     * Keeps a reminder only if it already has a nonzero estimate and that estimate lies after the
     * current clock time in milliseconds. Its getRecNo() must also be zero. An estimate at or
     * before now, or any nonzero getRecNo(), skips the reminder.
     */
    private static final class FutureEstimateFilter implements Func1 {
        private static final FutureEstimateFilter instance;

        static {
            instance = new FutureEstimateFilter();
        }

        private FutureEstimateFilter() {
        }

        public static FutureEstimateFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object obj) {
            Reminder reminder = (Reminder) obj;
            return Boolean.valueOf(reminder.getDateEstimated() != 0 && reminder.getDateEstimated() > System.currentTimeMillis() && reminder.getRecNo() == 0);
        }
    }

    private static final class EstimatedDateLoader implements Func1 {
        private final ReminderUpdateMonitor monitor;
        private final Mileage mileage;

        private EstimatedDateLoader(ReminderUpdateMonitor reminderUpdateMonitor, Mileage mileage) {
            this.monitor = reminderUpdateMonitor;
            this.mileage = mileage;
        }

        public static EstimatedDateLoader create(ReminderUpdateMonitor reminderUpdateMonitor, Mileage mileage) {
            return new EstimatedDateLoader(reminderUpdateMonitor, mileage);
        }

        @Override
        public final Object call(Object obj) {
            Reminder reminder = (Reminder) obj;
            // The distance left is the reminder's mileage minus the reading in kilometres, cast to
            // int with the fraction dropped. For example, 15000 minus 12345.6 gives 2654.4, passed
            // as 2654. A reading beyond the reminder's mileage yields a negative value.
            return this.monitor.mileageProvider.getEstimatedDate(this.mileage.getVehicleId(), (int) (reminder.getMileage() - this.mileage.getMileage(DistanceValue.Unit.KILOMETER))).flatMap(EstimatedDateSaver.create(this.monitor, reminder, this.mileage));
        }
    }

    private static final class EstimatedDateSaver implements Func1 {
        private final ReminderUpdateMonitor monitor;
        private final Reminder reminder;
        private final Mileage mileage;

        private EstimatedDateSaver(ReminderUpdateMonitor reminderUpdateMonitor, Reminder reminder, Mileage mileage) {
            this.monitor = reminderUpdateMonitor;
            this.reminder = reminder;
            this.mileage = mileage;
        }

        public static EstimatedDateSaver create(ReminderUpdateMonitor reminderUpdateMonitor, Reminder reminder, Mileage mileage) {
            return new EstimatedDateSaver(reminderUpdateMonitor, reminder, mileage);
        }

        @Override
        public final Object call(Object obj) {
            Long estimatedDate = (Long) obj;
            // The estimate is written into the same Reminder object taken from the loaded list
            // before it is saved, so that object holds the new date afterwards.
            this.reminder.setDateEstimated(estimatedDate.longValue());
            return this.monitor.reminderProvider.callReminderInsertOrUpdateToDb(this.reminder, this.mileage.getVehicleId());
        }
    }
}
