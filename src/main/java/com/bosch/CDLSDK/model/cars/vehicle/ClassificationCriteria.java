/*
 * Collects seventeen vehicle classification criteria, each a Criteria object, so they can be
 * serialized with Gson, passed between Android components as a Parcelable, and assembled fluently
 * with Builder. validateCriterias rewrites the unknown marker in place in every criterion's value,
 * and the parcel constructor reads the fields in exactly the order writeToParcel writes them. Any
 * criterion may be null; the parcel code and validateCriterias both handle that, while toString
 * prints only a subset.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ClassificationCriteria implements Parcelable {

    /**
     * Marker that validateCriterias looks for in a criterion's value; the match is exact and
     * case-sensitive.
     */
    public static final String UNKNOWN_VALUE = "U/K";

    /**
     * The four-character text written in place of the unknown marker; it is a string, not a Java
     * null, so later null checks on the value still see it as set.
     */
    public static final String NULL = "null";

    @Expose
    private Criteria engineId;

    @Expose
    private Criteria t_ident;

    @Expose
    private Criteria brandCriteria;

    @Expose
    private Criteria modelCriteria;

    @Expose
    private Criteria gearCriteria;

    @Expose
    private Criteria variantCriteria;

    @Expose
    private Criteria seriesCriteria;

    @Expose
    private Criteria internalModelCriteria;

    @Expose
    private Criteria fuelTypeCriteria;

    @Expose
    private Criteria powerCriteria;

    @Expose
    private Criteria yearOfManufacturingCriteria;

    @Expose
    private Criteria bodyTypeCriteria;

    @Expose
    private Criteria capacityCriteria;

    @Expose
    private Criteria buildFromCriteria;

    @Expose
    private Criteria buildToCriteria;

    @Expose
    private Criteria cylindersCriteria;

    @Expose
    private Criteria engineCriteria;

    /**
     * No-argument constructor used by Builder and available to Gson; every criterion starts null.
     */
    public ClassificationCriteria() {
    }

    /**
     * Reads the seventeen criteria in the same order writeToParcel writes them; inserting or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field. Each read uses Criteria's class loader so the nested Parcelable can be created, and a
     * null written on the other side comes back as null.
     */
    protected ClassificationCriteria(Parcel in) {
        engineId = in.readParcelable(Criteria.class.getClassLoader());
        t_ident = in.readParcelable(Criteria.class.getClassLoader());
        brandCriteria = in.readParcelable(Criteria.class.getClassLoader());
        modelCriteria = in.readParcelable(Criteria.class.getClassLoader());
        gearCriteria = in.readParcelable(Criteria.class.getClassLoader());
        variantCriteria = in.readParcelable(Criteria.class.getClassLoader());
        seriesCriteria = in.readParcelable(Criteria.class.getClassLoader());
        internalModelCriteria = in.readParcelable(Criteria.class.getClassLoader());
        fuelTypeCriteria = in.readParcelable(Criteria.class.getClassLoader());
        powerCriteria = in.readParcelable(Criteria.class.getClassLoader());
        yearOfManufacturingCriteria = in.readParcelable(Criteria.class.getClassLoader());
        bodyTypeCriteria = in.readParcelable(Criteria.class.getClassLoader());
        capacityCriteria = in.readParcelable(Criteria.class.getClassLoader());
        buildFromCriteria = in.readParcelable(Criteria.class.getClassLoader());
        buildToCriteria = in.readParcelable(Criteria.class.getClassLoader());
        cylindersCriteria = in.readParcelable(Criteria.class.getClassLoader());
        engineCriteria = in.readParcelable(Criteria.class.getClassLoader());
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the parcel constructor and newArray
     * makes an array of nulls of the requested size.
     */
    public static final Creator<ClassificationCriteria> CREATOR = new Creator<ClassificationCriteria>() {
        @Override
        public ClassificationCriteria createFromParcel(Parcel in) {
            return new ClassificationCriteria(in);
        }

        @Override
        public ClassificationCriteria[] newArray(int size) {
            return new ClassificationCriteria[size];
        }
    };

    /**
     * These getters and setters work on the fields directly; they return and store the caller's
     * Criteria object itself, so changes made through it show up here and in validateCriterias.
     */
    public Criteria getEngineId() {
        return engineId;
    }

    public void setEngineId(Criteria engineId) {
        this.engineId = engineId;
    }

    public Criteria getT_ident() {
        return t_ident;
    }

    public void setT_ident(Criteria t_ident) {
        this.t_ident = t_ident;
    }

    public Criteria getGearCriteria() {
        return gearCriteria;
    }

    public void setGearCriteria(Criteria gearCriteria) {
        this.gearCriteria = gearCriteria;
    }

    public Criteria getVariantCriteria() {
        return variantCriteria;
    }

    public void setVariantCriteria(Criteria variantCriteria) {
        this.variantCriteria = variantCriteria;
    }

    public Criteria getBrandCriteria() {
        return brandCriteria;
    }

    public void setBrandCriteria(Criteria brandCriteria) {
        this.brandCriteria = brandCriteria;
    }

    public Criteria getModelCriteria() {
        return modelCriteria;
    }

    public void setModelCriteria(Criteria modelCriteria) {
        this.modelCriteria = modelCriteria;
    }

    public Criteria getFuelTypeCriteria() {
        return fuelTypeCriteria;
    }

    public void setFuelTypeCriteria(Criteria fuelTypeCriteria) {
        this.fuelTypeCriteria = fuelTypeCriteria;
    }

    public Criteria getPowerCriteria() {
        return powerCriteria;
    }

    public void setPowerCriteria(Criteria powerCriteria) {
        this.powerCriteria = powerCriteria;
    }

    public Criteria getYearOfManufacturingCriteria() {
        return yearOfManufacturingCriteria;
    }

    public void setYearOfManufacturingCriteria(Criteria yearOfManufacturingCriteria) {
        this.yearOfManufacturingCriteria = yearOfManufacturingCriteria;
    }

    public Criteria getBodyTypeCriteria() {
        return bodyTypeCriteria;
    }

    public void setBodyTypeCriteria(Criteria bodyTypeCriteria) {
        this.bodyTypeCriteria = bodyTypeCriteria;
    }

    public Criteria getCapacityCriteria() {
        return capacityCriteria;
    }

    public void setCapacityCriteria(Criteria capacityCriteria) {
        this.capacityCriteria = capacityCriteria;
    }

    public Criteria getBuildFromCriteria() {
        return buildFromCriteria;
    }

    public void setBuildFromCriteria(Criteria buildFromCriteria) {
        this.buildFromCriteria = buildFromCriteria;
    }

    public Criteria getCylindersCriteria() {
        return cylindersCriteria;
    }

    public void setCylindersCriteria(Criteria cylindersCriteria) {
        this.cylindersCriteria = cylindersCriteria;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every criterion, null or not, in a fixed order that the parcel constructor mirrors;
     * each nested write passes 0 as its flags rather than the incoming flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(engineId, 0);
        dest.writeParcelable(t_ident, 0);
        dest.writeParcelable(brandCriteria, 0);
        dest.writeParcelable(modelCriteria, 0);
        dest.writeParcelable(gearCriteria, 0);
        dest.writeParcelable(variantCriteria, 0);
        dest.writeParcelable(seriesCriteria, 0);
        dest.writeParcelable(internalModelCriteria, 0);
        dest.writeParcelable(fuelTypeCriteria, 0);
        dest.writeParcelable(powerCriteria, 0);
        dest.writeParcelable(yearOfManufacturingCriteria, 0);
        dest.writeParcelable(bodyTypeCriteria, 0);
        dest.writeParcelable(capacityCriteria, 0);
        dest.writeParcelable(buildFromCriteria, 0);
        dest.writeParcelable(buildToCriteria, 0);
        dest.writeParcelable(cylindersCriteria, 0);
        dest.writeParcelable(engineCriteria, 0);
    }

    /**
     * Prints nine of the seventeen criteria; engineId, t_ident, gear, variant, series, internal
     * model, build-to and engine criteria are left out.
     */
    @Override
    public String toString() {
        return "ClassificationCriteria{" +
                "brandCriteria=" + brandCriteria +
                ", modelCriteria=" + modelCriteria +
                ", fuelTypeCriteria=" + fuelTypeCriteria +
                ", powerCriteria=" + powerCriteria +
                ", yearOfManufacturingCriteria=" + yearOfManufacturingCriteria +
                ", bodyTypeCriteria=" + bodyTypeCriteria +
                ", capacityCriteria=" + capacityCriteria +
                ", buildFromCriteria=" + buildFromCriteria +
                ", cylindersCriteria=" + cylindersCriteria +
                '}';
    }

    public Criteria getBuildToCriteria() {
        return buildToCriteria;
    }

    public void setBuildToCriteria(Criteria buildToCriteria) {
        this.buildToCriteria = buildToCriteria;
    }

    public Criteria getEngineCriteria() {
        return engineCriteria;
    }

    public void setEngineCriteria(Criteria engineCriteria) {
        this.engineCriteria = engineCriteria;
    }

    public Criteria getInternalModelCriteria() {
        return internalModelCriteria;
    }

    public void setInternalModelCriteria(Criteria internalModelCriteria) {
        this.internalModelCriteria = internalModelCriteria;
    }

    public Criteria getSeriesCriteria() {
        return seriesCriteria;
    }

    public void setSeriesCriteria(Criteria seriesCriteria) {
        this.seriesCriteria = seriesCriteria;
    }

    /**
     * Checks each criterion on its own; a null criterion or a null value is skipped, and any value
     * other than exactly "U/K" is left unchanged. For example a brand value of "U/K" becomes
     * "null", while "u/k" or " U/K" stay as they are. Calling it twice has no further effect,
     * since "null" no longer matches.
     */
    public void validateCriterias() {
        // Replace the "U/K" unknown marker with "null" in every criteria value
        if (engineId != null && engineId.getValue() != null && engineId.getValue().equals(UNKNOWN_VALUE)) {
            engineId.setValue(NULL);
        }

        // The null checks come first so that a missing criterion or value never reaches equals and
        // cannot throw a NullPointerException.
        if (t_ident != null && t_ident.getValue() != null && t_ident.getValue().equals(UNKNOWN_VALUE)) {
            t_ident.setValue(NULL);
        }

        if (brandCriteria != null && brandCriteria.getValue() != null && brandCriteria.getValue().equals(UNKNOWN_VALUE)) {
            brandCriteria.setValue(NULL);
        }

        if (modelCriteria != null && modelCriteria.getValue() != null && modelCriteria.getValue().equals(UNKNOWN_VALUE)) {
            modelCriteria.setValue(NULL);
        }

        if (gearCriteria != null && gearCriteria.getValue() != null && gearCriteria.getValue().equals(UNKNOWN_VALUE)) {
            gearCriteria.setValue(NULL);
        }

        if (variantCriteria != null && variantCriteria.getValue() != null && variantCriteria.getValue().equals(UNKNOWN_VALUE)) {
            variantCriteria.setValue(NULL);
        }

        if (fuelTypeCriteria != null && fuelTypeCriteria.getValue() != null && fuelTypeCriteria.getValue().equals(UNKNOWN_VALUE)) {
            fuelTypeCriteria.setValue(NULL);
        }

        if (powerCriteria != null && powerCriteria.getValue() != null && powerCriteria.getValue().equals(UNKNOWN_VALUE)) {
            powerCriteria.setValue(NULL);
        }

        if (yearOfManufacturingCriteria != null && yearOfManufacturingCriteria.getValue() != null && yearOfManufacturingCriteria.getValue().equals(UNKNOWN_VALUE)) {
            yearOfManufacturingCriteria.setValue(NULL);
        }

        if (bodyTypeCriteria != null && bodyTypeCriteria.getValue() != null && bodyTypeCriteria.getValue().equals(UNKNOWN_VALUE)) {
            bodyTypeCriteria.setValue(NULL);
        }

        if (capacityCriteria != null && capacityCriteria.getValue() != null && capacityCriteria.getValue().equals(UNKNOWN_VALUE)) {
            capacityCriteria.setValue(NULL);
        }

        if (buildFromCriteria != null && buildFromCriteria.getValue() != null && buildFromCriteria.getValue().equals(UNKNOWN_VALUE)) {
            buildFromCriteria.setValue(NULL);
        }

        if (buildToCriteria != null && buildToCriteria.getValue() != null && buildToCriteria.getValue().equals(UNKNOWN_VALUE)) {
            buildToCriteria.setValue(NULL);
        }

        if (cylindersCriteria != null && cylindersCriteria.getValue() != null && cylindersCriteria.getValue().equals(UNKNOWN_VALUE)) {
            cylindersCriteria.setValue(NULL);
        }

        if (engineCriteria != null && engineCriteria.getValue() != null && engineCriteria.getValue().equals(UNKNOWN_VALUE)) {
            engineCriteria.setValue(NULL);
        }

        if (internalModelCriteria != null && internalModelCriteria.getValue() != null && internalModelCriteria.getValue().equals(UNKNOWN_VALUE)) {
            internalModelCriteria.setValue(NULL);
        }

        // seriesCriteria is handled last here although it is the seventh field written to the
        // parcel; the order of these checks does not matter because each one touches only its own
        // field.
        if (seriesCriteria != null && seriesCriteria.getValue() != null && seriesCriteria.getValue().equals(UNKNOWN_VALUE)) {
            seriesCriteria.setValue(NULL);
        }
    }

    /**
     * Fluent builder that fills a single ClassificationCriteria through its private fields; each
     * method stores the given criterion and returns the builder itself so calls can be chained.
     */
    public static class Builder {

        /**
         * The instance under construction; it is created once per Builder and handed out by build.
         */
        ClassificationCriteria classificationCriteria;

        /**
         * Each Builder starts from an empty instance, so any criterion never passed in stays null.
         */
        public Builder() {
            this.classificationCriteria = new ClassificationCriteria();
        }

        public Builder brand(Criteria criteria) {
            this.classificationCriteria.brandCriteria = criteria;
            return this;
        }

        /**
         * Short method names map to longer field names, e.g. year sets
         * yearOfManufacturingCriteria, fuel sets fuelTypeCriteria and body sets bodyTypeCriteria.
         */
        public Builder year(Criteria criteria) {
            this.classificationCriteria.yearOfManufacturingCriteria = criteria;
            return this;
        }

        public Builder series(Criteria criteria) {
            this.classificationCriteria.seriesCriteria = criteria;
            return this;
        }

        public Builder buildFrom(Criteria criteria) {
            this.classificationCriteria.buildFromCriteria = criteria;
            return this;
        }

        public Builder buildTo(Criteria criteria) {
            this.classificationCriteria.buildToCriteria = criteria;
            return this;
        }

        public Builder internalModel(Criteria criteria) {
            this.classificationCriteria.internalModelCriteria = criteria;
            return this;
        }

        public Builder fuel(Criteria criteria) {
            this.classificationCriteria.fuelTypeCriteria = criteria;
            return this;
        }


        public Builder model(Criteria criteria) {
            this.classificationCriteria.modelCriteria = criteria;
            return this;
        }

        public Builder power(Criteria criteria) {
            this.classificationCriteria.powerCriteria = criteria;
            return this;
        }

        public Builder capacity(Criteria criteria) {
            this.classificationCriteria.capacityCriteria = criteria;
            return this;
        }

        /**
         * engineId and engineCriteria are separate fields; this one fills engineId, which is
         * parceled first, while engineCriteria is parceled last.
         */
        public Builder engineId(Criteria criteria) {
            this.classificationCriteria.engineId = criteria;
            return this;
        }

        public Builder engineCriteria(Criteria criteria) {
            this.classificationCriteria.engineCriteria = criteria;
            return this;
        }

        public Builder gear(Criteria criteria) {
            this.classificationCriteria.gearCriteria = criteria;
            return this;
        }

        public Builder variant(Criteria criteria) {
            this.classificationCriteria.variantCriteria = criteria;
            return this;
        }

        public Builder body(Criteria criteria) {
            this.classificationCriteria.bodyTypeCriteria = criteria;
            return this;
        }

        public Builder t_ident(Criteria criteria) {
            this.classificationCriteria.t_ident = criteria;
            return this;
        }

        public Builder cylinders(Criteria criteria) {
            this.classificationCriteria.cylindersCriteria = criteria;
            return this;
        }

        /**
         * Returns the same object, not a copy, so further builder calls afterwards change an
         * instance already handed out, and calling build twice yields one shared object. No
         * validation runs here; validateCriterias must be called separately if the unknown marker
         * is to be rewritten.
         */
        public ClassificationCriteria build() {
            return this.classificationCriteria;
        }
    }
}
