/*
 * Links a user to a vehicle id with an order index, attributes and an optional ConnectedVehicle
 * holding the VIN and classification data. getVin and getVehicleClassification delegate to that
 * ConnectedVehicle and return null when none is attached. persistId, retrieveId and cleanId share
 * one SharedPreferences key through StringPreference to remember a current vehicle id. The Builder
 * only fills in the ConnectedVehicle.
 */
package com.bosch.CDLSDK.model.cars;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.google.gson.annotations.Expose;

import java.util.Arrays;

public class GarageVehicle {

    private static final String PREFERENCE_NAME = "currentVehicle";

    public static String retrieveId(SharedPreferences sharedPreferences) {
        return new StringPreference(sharedPreferences, PREFERENCE_NAME).get();
    }

    /**
     * Passes null to the same preference key that persistId writes and retrieveId reads.
     */
    public static void cleanId(SharedPreferences sharedPreferences) {
        new StringPreference(sharedPreferences, PREFERENCE_NAME).set(null);
    }

    /**
     * serialize = false means an expose-only Gson reads createdDate from JSON but leaves it out
     * when writing.
     */
    @Expose(serialize = false)
    private Timestamp createdDate;
    @Expose
    private int orderIndex;
    @Expose
    private Attribute[] attribute;
    @Expose
    private String userId;
    @Expose
    private String vehicleId;
    private ConnectedVehicle connectedVehicle;


    public Timestamp getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Timestamp createdDate) {
        this.createdDate = createdDate;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Attribute[] getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute[] attribute) {
        this.attribute = attribute;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public ConnectedVehicle getConnectedVehicle() {
        return connectedVehicle;
    }

    public void setConnectedVehicle(ConnectedVehicle connectedVehicle) {
        this.connectedVehicle = connectedVehicle;
    }

    public String getVin() {
        // Null here means no ConnectedVehicle is attached; vehicleId alone is not used to look
        // anything up.
        if (connectedVehicle != null) {
            return connectedVehicle.getVin();
        }

        return null;
    }

    public ClassificationCriteria getVehicleClassification(String classificationName) {
        if (getConnectedVehicle() != null) {
            return getConnectedVehicle().getClassificationCriteria(classificationName);
        }

        return null;
    }

    public static class Builder {

        /**
         * build returns this one instance, so calling build twice yields the same object and later
         * connectedVehicle calls change an already built vehicle.
         */
        GarageVehicle garageVehicle = new GarageVehicle();

        public Builder() {
        }

        public Builder connectedVehicle(ConnectedVehicle connectedVehicle) {
            garageVehicle.setConnectedVehicle(connectedVehicle);
            return this;
        }

        public GarageVehicle build() {
            return garageVehicle;
        }

    }

    public void persistId(SharedPreferences sharedPreferences) {
        // A null vehicleId stores null, the same value cleanId passes.
        new StringPreference(sharedPreferences, PREFERENCE_NAME).set(getVehicleId());
    }

    /**
     * attribute is compared element by element in both equals and hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GarageVehicle)) return false;

        GarageVehicle that = (GarageVehicle) o;

        // createdDate takes part even though an expose-only Gson does not write it.
        // connectedVehicle compares through ConnectedVehicle.equals, which ignores inherited
        // Vehicle data such as the VIN.
        if (orderIndex != that.orderIndex) return false;
        if (!Arrays.equals(attribute, that.attribute)) return false;
        if (createdDate != null ? !createdDate.equals(that.createdDate) : that.createdDate != null)
            return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        if (vehicleId != null ? !vehicleId.equals(that.vehicleId) : that.vehicleId != null)
            return false;
        return connectedVehicle != null ? connectedVehicle.equals(that.connectedVehicle) : that.connectedVehicle == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with Arrays.hashCode for attribute, so equal objects
        // hash alike.
        int result = createdDate != null ? createdDate.hashCode() : 0;
        result = 31 * result + orderIndex;
        result = 31 * result + Arrays.hashCode(attribute);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
        result = 31 * result + (connectedVehicle != null ? connectedVehicle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GarageVehicle{" +
                "createdDate=" + createdDate +
                ", orderIndex=" + orderIndex +
                ", attribute=" + Arrays.toString(attribute) +
                ", userId=" + userId +
                ", vehicleId='" + vehicleId + '\'' +
                ", connectedVehicle=" + connectedVehicle +
                '}';
    }
}
