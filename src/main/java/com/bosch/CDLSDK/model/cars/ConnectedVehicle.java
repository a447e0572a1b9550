/*
 * Extends Vehicle with an account id, image and thumbnail URLs, a calibration, a dongle id and
 * sync bookkeeping. The Vehicle-taking constructor copies the base data through the inherited
 * setters, so an existing Vehicle can be lifted into this type. Fields marked @Expose go through
 * Gson; newVehicle, timestampSync and modified carry no @Expose, so a Gson set to require it
 * neither writes nor reads them. equals and hashCode look only at fields declared here and never
 * at the inherited Vehicle data.
 */
package com.bosch.CDLSDK.model.cars;

import android.text.TextUtils;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConnectedVehicle extends Vehicle {

    @Expose
    private long accountId;
    @Expose
    private String imageUrl;
    @Expose
    private String thumbnailUrl;
    @Expose
    private Calibration vehicleCalibration;
    @SerializedName(value = "_rev")
    private int rev;
    @SerializedName(value = "_deleted")
    @Expose
    private boolean deleted;
    @Expose
    private String dongleId;
    private boolean newVehicle = false;
    /**
     * Starts at -1 rather than 0, so a stored 0 can be told apart from a value never passed to
     * setTimestampSync.
     */
    private long timestampSync = -1;
    private boolean modified = false;

    public ConnectedVehicle() {
    }

    /**
     * Only name, VIN, registration, vehicle id, both kinds of criteria (re-added key by key) and
     * paths are carried over; this class's own fields keep their defaults, e.g. timestampSync -1
     * and modified false.
     */
    public ConnectedVehicle(Vehicle vehicle) {
        setName(vehicle.getName());
        setVin(vehicle.getVin());
        setRegistration(vehicle.getRegistration());
        setVehicleId(vehicle.getVehicleId());
        for (String key : vehicle.getClassificationKeys()) {
            setClassificationCriteria(key, vehicle.getClassificationCriteria(key));
        }
        for (String key : vehicle.getInformationKeys()) {
            setInformationCriteria(key, vehicle.getInformationCriteria(key));
        }
        setPaths(vehicle.getPaths());
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        // Falls back to imageUrl when thumbnailUrl is null or empty: thumbnail "" with image
        // "car.png" gives "car.png". The result is null when the thumbnail is empty and imageUrl
        // is null.
        if (thumbnailUrl == null || TextUtils.isEmpty(thumbnailUrl)) return imageUrl;
        else return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Calibration getVehicleCalibration() {
        return vehicleCalibration;
    }

    public void setVehicleCalibration(Calibration vehicleCalibration) {
        this.vehicleCalibration = vehicleCalibration;
    }

    public int getRev(){
        return rev;
    }

    public void setRev(int rev){
        this.rev = rev;
    }

    public boolean isDeleted(){
        return deleted;
    }

    public void setDeleted(boolean delete){
        this.deleted = delete;
    }

    public String getDongleId(){
        return dongleId;
    }

    public void setDongleId(String dongleId){
        this.dongleId = dongleId;
    }

    public boolean isNewVehicle() {
        return newVehicle;
    }

    public void setNewVehicle(boolean newVehicle) {
        this.newVehicle = newVehicle;
    }

    public long getTimestampSync() {
        return timestampSync;
    }

    public void setTimestampSync(long timestampSync) {
        this.timestampSync = timestampSync;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a ConnectedVehicle with the same fields.
        if (!(o instanceof ConnectedVehicle)) return false;

        ConnectedVehicle that = (ConnectedVehicle) o;

        // Local sync flags take part too, so setModified(true) on one of two otherwise equal
        // objects makes them unequal and changes hashCode.
        if (accountId != that.accountId) return false;
        if (rev != that.rev) return false;
        if (deleted != that.deleted) return false;
        if (newVehicle != that.newVehicle) return false;
        if (timestampSync != that.timestampSync) return false;
        if (modified != that.modified) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (thumbnailUrl != null ? !thumbnailUrl.equals(that.thumbnailUrl) : that.thumbnailUrl != null)
            return false;
        // Calibration declares no equals, so calibrations compare by identity: two separately
        // built ones with the same values still make the vehicles unequal.
        if (vehicleCalibration != null ? !vehicleCalibration.equals(that.vehicleCalibration) : that.vehicleCalibration != null)
            return false;
        return dongleId != null ? dongleId.equals(that.dongleId) : that.dongleId == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (accountId ^ (accountId >>> 32));
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
        result = 31 * result + (vehicleCalibration != null ? vehicleCalibration.hashCode() : 0);
        result = 31 * result + rev;
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (dongleId != null ? dongleId.hashCode() : 0);
        result = 31 * result + (newVehicle ? 1 : 0);
        // Folds the long into an int by XOR of its two halves; the default -1 gives
        // 0xFFFFFFFF00000000, which casts to 0.
        result = 31 * result + (int) (timestampSync ^ (timestampSync >>> 32));
        result = 31 * result + (modified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConnectedVehicle{" +
                "accountId=" + accountId +
                ", imageUrl='" + imageUrl + '\'' +
                ", vehicleCalibration=" + vehicleCalibration +
                ", rev=" + rev +
                ", deleted=" + deleted +
                ", dongleId=" + dongleId +
                ", newVehicle=" + newVehicle +
                ", timestampSync=" + timestampSync +
                ", modified=" + modified +
                ", isManualVin=" + isManualVin() +
                '}';
    }
}
