/*
 * Holds one service reminder: a fixed or estimated date, a target mileage, a note, and a map from
 * service type to chosen sub-types, plus a display name derived from that map. Gson annotations
 * mark the exposed fields. Parcelable writes and reads every field, including the current vehicle
 * mileage that callers set so isOverdue can compare against it. Equality and hashing use only
 * date, mileage and the service map.
 */
package com.bosch.CDLSDK.model.reminders;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import com.bosch.CDLSDK.model.MainModel;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Serving as a POJO for serialised Json response from backend service.
 *
 */

public class Reminder extends MainModel implements Parcelable {

    /**
     * Shared by all instances and read by updateName when more than one service type is present,
     * so changing it affects only names computed afterwards.
     */
    public static String servicesTranslation = "Services";
    /**
     * Current vehicle mileage, used for the overdue check.
     */
    private double currentVehicleMileage = -1; //no current mileage
    @Expose
    private long date;
    @Expose
    private long dateEstimated; //in milliseconds
    @Expose
    private int mileage;
    @Expose
    private String note;
    @Expose
    private Map<ServiceType, List<ServiceType>> serviceTypes;  //serialised as map

    //OTHER VARS
    @Expose
    private String name = "";
    @Expose
    private boolean editable = false;
    @Expose
    private int recNo;


    public Reminder() {
    }

    public Reminder(long date, int mileage, String note,
            Map<ServiceType, List<ServiceType>> serviceTypes, boolean editable) {
        this.date = date;
        this.mileage = mileage;
        this.note = note;
        this.serviceTypes = serviceTypes;
        // updateName reads serviceTypes, so it must run after the map is assigned.
        updateName();
        this.editable = editable;
    }

    public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel source) {
            return new Reminder(source);
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };


    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDateEstimated() {
        return dateEstimated;
    }

    public void setDateEstimated(long dateEstimated) {
        this.dateEstimated = dateEstimated;
    }

    /**
     * A date of 0 means no fixed date, so the estimated date is shown instead; when both are 0 the
     * result is 0, which isOverdue treats as no date.
     */
    public long getDisplayedDate() {
        if (0 == date) {
            return dateEstimated;
        }
        return date;
    }

    /**
     * Overdue when a positive target mileage is below the current vehicle mileage, or when a
     * positive displayed date lies before now; e.g. target 30000 with current 30500 is overdue
     * whatever the date.
     */
    public boolean isOverdue() {
        return (mileage > 0 && currentVehicleMileage > mileage)
                || (getDisplayedDate() > 0 && System.currentTimeMillis() > getDisplayedDate());
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Map<ServiceType, List<ServiceType>> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(Map<ServiceType, List<ServiceType>> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * With one key the name becomes that type's title, and with three keys it becomes "3
     * Services"; a null or empty map leaves the previous name. Any exception is logged and the old
     * name kept.
     */
    public void updateName() {
        try {
            if (serviceTypes != null) {
                if (serviceTypes.size() == 1) {
                    this.name = serviceTypes.keySet().iterator().next().getTitle();
                }
                if (serviceTypes.size() > 1) {
                    this.name = serviceTypes.size() + " " + servicesTranslation;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Empty iterator?");
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getRecNo() {
        return recNo;
    }

    public void setRecNo(int recNo) {
        this.recNo = recNo;
    }

    /**
     * Until this is called the stored -1 can never exceed a positive target mileage, so the
     * mileage half of isOverdue stays false.
     */
    public void setCurrentMileage(double currentMileage) {
        this.currentVehicleMileage = currentMileage;
    }

    public double getCurrentVehicleMileage() {
        return currentVehicleMileage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Reminder)) {
            return false;
        }

        Reminder reminder = (Reminder) o;

        // Only date, mileage and serviceTypes decide equality; note, name, editable, recNo and
        // dateEstimated are ignored, and hashCode uses the same three fields.
        if (date != reminder.date) {
            return false;
        }
        if (mileage != reminder.mileage) {
            return false;
        }
        return !(serviceTypes != null ? !serviceTypes.equals(reminder.serviceTypes)
                : reminder.serviceTypes != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit date into an int by XOR of its halves, e.g. 0x100000002 gives 1 ^ 2 =
        // 3.
        int result = (int) (date ^ (date >>> 32));
        result = 31 * result + mileage;
        result = 31 * result + (serviceTypes != null ? serviceTypes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Reminder{" +
                "date=" + date +
                ", dateEstimated=" + dateEstimated +
                ", mileage=" + mileage +
                ", note='" + note + '\'' +
                ", serviceTypes=" + serviceTypes +
                ", name='" + name + '\'' +
                ", editable=" + editable +
                ", recNo=" + recNo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; a new field has to be added in both places at the same position.
        dest.writeDouble(this.currentVehicleMileage);
        dest.writeLong(this.date);
        dest.writeLong(this.dateEstimated);
        dest.writeInt(this.mileage);
        dest.writeString(this.note);
        dest.writeMap(this.serviceTypes);
        dest.writeString(this.name);
        // editable is written as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recNo);
    }

    protected Reminder(Parcel in) {
        this.currentVehicleMileage = in.readDouble();
        this.date = in.readLong();
        this.dateEstimated = in.readLong();
        this.mileage = in.readInt();
        this.note = in.readString();
        // After unparceling the map is always a fresh ArrayMap, filled in place by readMap with
        // the entries written by writeMap.
        this.serviceTypes = new ArrayMap<>();
        in.readMap(this.serviceTypes, this.serviceTypes.getClass().getClassLoader());
        this.name = in.readString();
        this.editable = in.readByte() != 0;
        this.recNo = in.readInt();
    }


}
