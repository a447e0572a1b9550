/*
 * Holds one row of vehicle identification data: title, list position, display text, subtitle, key,
 * three flags and an optional Vehicle. It is carried across Android Parcel boundaries by
 * writeToParcel and the private Parcel constructor, used through CREATOR.
 */
package de.velleren.connected.setup;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

public class VehicleData implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<VehicleData> CREATOR = new Creator<VehicleData>() {
        @Override
        public final VehicleData createFromParcel(Parcel parcel) {
            return new VehicleData(parcel);
        }

        @Override
        public final VehicleData[] newArray(int i) {
            return new VehicleData[i];
        }
    };
    private String key;
    private String title;
    int position;
    String displayText;
    String subtitle;
    boolean checked;
    /**
     * VehicleIdentAdapter shows displayText instead of generated text for an excluded row, even
     * when a Vehicle is set.
     */
    boolean excluded;
    /**
     * In VehicleIdentAdapter a row that is not selectable is drawn at 35% opacity and its clicks
     * are not reported.
     */
    boolean selectable;
    Vehicle vehicle;

    public VehicleData() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: title, position, displayText,
     * subtitle, key, the three flags, then the vehicle. Reordering one side alone shifts every
     * later field.
     */
    private VehicleData(Parcel in) {
        this.title = in.readString();
        this.position = in.readInt();
        this.displayText = in.readString();
        this.subtitle = in.readString();
        this.key = in.readString();
        this.selectable = in.readByte() != (byte) 0;
        this.checked = in.readByte() != (byte) 0;
        this.excluded = in.readByte() != (byte) 0;
        // Vehicle's class loader lets the nested parcelable be found when the parcel is read in
        // another context; a null written vehicle reads back as null.
        this.vehicle = in.readParcelable(Vehicle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.position);
        dest.writeString(this.displayText);
        dest.writeString(this.subtitle);
        dest.writeString(this.key);
        dest.writeInt(this.selectable ? 1 : 0);
        dest.writeInt(this.checked ? 1 : 0);
        dest.writeInt(this.excluded ? 1 : 0);
        dest.writeParcelable(this.vehicle, 0);
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public static class Builder {
        VehicleData data = new VehicleData();
    }
}
