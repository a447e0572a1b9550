/*
 * Carries one sync step, its SyncType and a float progress, as a Parcelable; SyncReceiver reads it
 * back from an intent extra.
 */
package com.bosch.CDLSDK.sync;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncStatus implements Parcelable{
    private SyncType syncType = null;
    private float progress = 0;

    /**
     * Reads the fields in the same order writeToParcel writes them, type then progress; changing
     * one side without the other corrupts the parsed values.
     */
    private SyncStatus(Parcel parcel){
        syncType = (SyncType) parcel.readSerializable();
        progress = parcel.readFloat();
    }

    /**
     * Progress stays at its default of 0.
     */
    public SyncStatus(SyncType syncType){
        this.syncType = syncType;
    }


    public SyncStatus(SyncType syncType, float progress){
        this.syncType = syncType;
        this.progress = progress;
    }

    public SyncType getSyncType() {
        return syncType;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }


    /**
     * Used by Android to rebuild instances from a Parcel through the private parcel constructor.
     */
    public static final Creator<SyncStatus> CREATOR = new Creator<SyncStatus>() {
        @Override
        public final SyncStatus createFromParcel(android.os.Parcel source) {
            return new SyncStatus(source);
        }

        @Override
        public final SyncStatus[] newArray(int size) {
            return new SyncStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(syncType);
        parcel.writeFloat(progress);
    }

    @Override
    public String toString() {
        return "SyncStatus{" +
                "syncType=" + syncType +
                ", progress=" + progress +
                '}';
    }
}
