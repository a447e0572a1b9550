package com.bosch.CDLSDK.model.mileage;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.trip.DongleData;
import com.google.gson.annotations.Expose;

/**
 * Represents mileage
 */
public class Mileage implements Comparable<Mileage>, Parcelable {
    /**
     * Mileage type
     */
    public enum Type {
        MANUAL,
        AUTOMATIC,
        ESTIMATED,
        CONFIRMED
    }

    /**
     * Id in a DB
     */
    @Expose
    Long mileageId = null;

    /**
     * Value
     */
    @Expose
    DistanceValue mileage;

    /**
     * Mileage type
     */
    @Expose
    Type type;

    /**
     * Mileage date
     */
    @Expose
    Timestamp mileageDate;

    /**
     * Create timestamp
     */
    @Expose
    Timestamp createDate;

    /**
     * True, if conflict
     */
    @Expose
    boolean mileageConflict;

    String vehicleId;

    /**
     * Date, when this mileage has been synced
     */
    Timestamp synced;

    public Mileage() {
        // The default constructor stamps both dates with the current time and marks the entry
        // unsynced with a zero timestamp.
        mileageDate = Timestamp.now();
        createDate = Timestamp.now();
        synced = new Timestamp(0);
        mileage = new DistanceValue(0, DistanceValue.Unit.METER);
    }

    public Mileage(float mileage, DistanceValue.Unit unit){
        // The super() call does not run the no-argument Mileage constructor, so mileageDate,
        // createDate, synced and type all stay null here.
        super();
        this.mileage = new DistanceValue(mileage, unit);
    }

    public Mileage(Timestamp timestamp, double mileage){
        this.mileageDate = timestamp;
        this.createDate = Timestamp.now();
        this.synced = new Timestamp(0);
        this.mileage = new DistanceValue(mileage, DistanceValue.Unit.METER);
        // A mileage built from a timestamp and a meter value is always typed ESTIMATED.
        this.type = Type.ESTIMATED;
    }

    public Mileage(DiaxResponse.Mileage data, String vehicleId) {
        // The super() call does not chain to this(), so every default is set explicitly below.
        super();
        this.mileageDate = Timestamp.now();
        this.createDate = Timestamp.now();
        this.synced = new Timestamp(0);
        this.mileage = new DistanceValue(data.getValue(), DistanceValue.Unit.METER);
        this.type = Type.AUTOMATIC;
        this.vehicleId = vehicleId;
    }

    public Mileage(DongleData data) {
        this.mileageDate = new Timestamp(data.getTimestampMileage());
        this.createDate  = Timestamp.now();
        // Dongle data counts as already synced, so synced is set to now instead of a zero
        // timestamp.
        this.synced = Timestamp.now();
        this.mileage = new DistanceValue(data.getMileage(), DistanceValue.Unit.METER);
        this.type = Type.AUTOMATIC;
    }

    /**
     * @return {@link Type}: mileage type
     */
    public Type getType() {
        return type;
    }

    /**
     * @param type  {@link Type}: mileage type
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * @return  {@link Timestamp} mileage date
     */
    public Timestamp getMileageDate() {
        return mileageDate;
    }

    /**
     * @param mileageDate   {@link Timestamp} mileage
     */
    public void setMileageDate(Timestamp mileageDate) {
        this.mileageDate = mileageDate;
    }

    /**
     * @return  {@link Timestamp}: create date
     */
    public Timestamp getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate    {@link Timestamp}: create date
     */
    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    /**
     * @return  {@link Long}: mileage id in a DB
     */
    public Long getMileageId() {
        return mileageId;
    }

    /**
     * @param id    Id of the mileage in a DB
     */
    public void setMileageId(long id) {
        this.mileageId = id;
    }

    /**
     * @return  {@link double}: mileage in the given unit, 0 if not set
     */
    public double getMileage(DistanceValue.Unit unit) {
        if(mileage != null)
            return mileage.getValue(unit);
        else
            return 0;
    }

    /**
     * @param mileage   {@link DistanceValue}: mileage value
     */
    public void setMileage(DistanceValue mileage) {
        this.mileage = mileage;
    }

    /**
     * @return  {@link String}: vehicle id
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId {@link String}: vehicle id
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return  {@link Timestamp} date of synchronization date
     */
    public Timestamp getSynced() {
        return synced;
    }

    /**
     * @param synced {@link Timestamp} synchronization date
     */
    public void setSynced(Timestamp synced) {
        this.synced = synced;
    }

    public boolean isMileageConflicted(){
        return mileageConflict;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        // Equality uses only the meter value and vehicle ID; type, dates, ID and conflict flag are
        // ignored, and this throws if either mileage value is null.
        Mileage other = (Mileage) o;
        // only compare mileage value and vehicle ID
        if (mileage.getValue(DistanceValue.Unit.METER) != other.mileage.getValue(DistanceValue.Unit.METER)) return false;
        if (vehicleId == null)
            return other.vehicleId == null;
        else
            return vehicleId.equals(other.vehicleId);
    }

    @Override
    public int hashCode() {
        // Adding 0.0 maps -0.0 to 0.0, which equals treats as the same value.
        long bits = Double.doubleToLongBits(getMileage(DistanceValue.Unit.METER) + 0.0);
        int result = (int) (bits ^ (bits >>> 32));
        return 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Mileage{" +
                "mileageId=" + mileageId +
                ", mileage=" + mileage +
                ", type=" + type +
                ", mileageDate=" + mileageDate +
                ", createDate=" + createDate +
                ", mileageConflict=" + mileageConflict +
                ", vehicleId='" + vehicleId + '\'' +
                ", synced=" + synced +
                '}';
    }

    /**
     * Compare this mileage to another by mileage value
     * @param another   Another mileage object
     * @return  1, -1 or 0 (equal)
     */
    @Override
    public int compareTo(Mileage another) {
        // A null mileage value counts as 0 here, unlike equals, which throws.
        double mileage = getMileage(DistanceValue.Unit.METER);
        double another_mileage = another.getMileage(DistanceValue.Unit.METER);

        if(mileage > another_mileage){
            return 1;
        } else if(mileage < another_mileage){
            return -1;
        }

        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ID is written as -2 so the Parcel constructor can turn it back into null.
        dest.writeLong(mileageId != null ? mileageId : -2L);
        dest.writeParcelable(mileage, 0);
        // The type is stored by ordinal (-1 for null), and reordering the Type
        // enum breaks parcels written earlier.
        dest.writeInt(this.type != null ? this.type.ordinal() : -1);
        dest.writeParcelable(mileageDate, 0);
        dest.writeParcelable(createDate, 0);
        dest.writeInt(mileageConflict ? 1 : 0);
        dest.writeString(vehicleId);
        dest.writeParcelable(synced, 0);
    }

    public Mileage(Parcel in) {
        long i = in.readLong();
        // Any value of -2 or less reads back as null, so the sentinel must stay -2.
        mileageId = i > -2L ? i : null;
        // Reads must keep the exact order of writeToParcel.
        mileage = in.readParcelable(Mileage.class.getClassLoader());
        int typeOrdinal = in.readInt();
        type = typeOrdinal >= 0 ? Type.values()[typeOrdinal] : null;
        mileageDate = in.readParcelable(Timestamp.class.getClassLoader());
        createDate = in.readParcelable(Timestamp.class.getClassLoader());
        mileageConflict = in.readInt() == 1;
        vehicleId = in.readString();
        synced = in.readParcelable(Timestamp.class.getClassLoader());
    }

    public static final Parcelable.Creator<Mileage> CREATOR = new Parcelable.Creator<Mileage>() {
        @Override
        public Mileage createFromParcel(Parcel in) {
            return new Mileage(in);
        }
        @Override
        public Mileage[] newArray(int size) {
            return new Mileage[size];
        }
    };
}
