/*
 * Models one vehicle: its identifiers, display name, hierarchy path and manual-VIN flag, plus two
 * maps of ClassificationCriteria per TaxonomyType and InformationCriteria per PropertySource.
 * Per-attribute getters such as getBrand or getModel read the requested taxonomy first, then fall
 * back to whichever other taxonomy holds a valid value. getName and getBaseCarInfo compose a
 * display text from brand, model and year. Parceling writes the plain strings directly and the two
 * maps and the paths array as Gson JSON strings, and the Parcel constructor reads them back in the
 * same order.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

import timber.log.Timber;

/**
 * Vehicle Domain model
 */

public class Vehicle implements Parcelable
{
    public static final String KEY_VEHICLE_VIN = "key_vehicle_vin";
    public static final String KEY_VEHICLE_ID = "key_vehicle_id";
    /**
     * Default tank capacity in liters
     */
    public static final int DEFAULT_TANK_CAPACITY = 55;
    /**
     * Lets Android rebuild vehicles through the protected Parcel constructor and allocate typed
     * arrays.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>()
    {
        @Override
        public Vehicle createFromParcel(Parcel source)
        {
            return new Vehicle(source);
        }

        @Override
        public Vehicle[] newArray(int size)
        {
            return new Vehicle[size];
        }
    };
    /**
     * An {@link HashMap} of {@link ClassificationCriteria} by taxonomy
     */
    @Expose
    private HashMap<String, ClassificationCriteria> vehicleClassification;
    /**
     * An {@link HashMap} of {@link InformationCriteria} by source
     */
    @Expose
    private HashMap<String, InformationCriteria> vehicleInformation;
    /**
     * A vehicle id identifier
     */
    @Expose
    private String vehicleId;
    /**
     * A VIN vehicle identifier
     */
    @Expose
    private String vin;
    /**
     * An Vehicle registration plate identifier
     */
    @Expose
    private String registration;
    /**
     * An {@link String} object with vehicle name
     */
    @Expose
    private String name;
    /**
     * Paths array with complete path from root to node in hierarchy e.g. Citroen C1.
     */
    @Expose
    private String[] paths;
    /**
     * A manual vin flag
     */
    @Expose
    private boolean manualVin;

    /**
     * Starts with empty, non-null maps so the setters and key getters work at once. Only the
     * Parcel constructor can leave a map null.
     */
    public Vehicle()
    {
        super();
        vehicleClassification = new HashMap<>(2);
        vehicleInformation = new HashMap<>();
    }

    /**
     * Reads in the exact order writeToParcel writes: four strings, the classification JSON, the
     * information JSON, the paths JSON, then the manual-VIN byte. Any change to one method must be
     * mirrored in the other.
     */
    protected Vehicle(Parcel in)
    {
        vehicleId = in.readString();
        vin = in.readString();
        registration = in.readString();
        name = in.readString();

        {
            // The TypeToken keeps the generic value type, so Gson rebuilds ClassificationCriteria
            // objects instead of generic maps.
            Type classificationType = new TypeToken<HashMap<String, ClassificationCriteria>>()
            {
            }.getType();
            Gson vehicleClassificationGson = new Gson();
            String vehicleClassificationJson = in.readString();
            // writeToParcel stores a null map as the JSON text null, which Gson parses back to
            // null, so a null map stays null after the round trip. The explicit check covers a
            // null string in the parcel.
            vehicleClassification = vehicleClassificationJson == null ? null : vehicleClassificationGson.fromJson(new StringReader(vehicleClassificationJson), classificationType);
        }
        {
            Type informationType = new TypeToken<HashMap<String, InformationCriteria>>()
            {
            }.getType();
            Gson vehicleInformationGson = new Gson();
            String vehicleInformationJson = in.readString();
            // Same scheme as the classification map, producing InformationCriteria values.
            vehicleInformation = vehicleInformationJson == null ? null : vehicleInformationGson.fromJson(new StringReader(vehicleInformationJson), informationType);
        }
        {
            Type pathsType = new TypeToken<String[]>()
            {
            }.getType();
            Gson pathsGson = new Gson();
            String pathsJson = in.readString();
            // Same scheme for the paths array: JSON text in, String[] out, with null preserved.
            paths = pathsJson == null ? null : pathsGson.fromJson(new StringReader(pathsJson), pathsType);
        }
        // Any byte other than 1 reads as false; writeToParcel only writes 1 or 0.
        manualVin = in.readByte() == 1;
    }

    /**
     * checks and gets optional value from a criteria
     *
     * @param criteria : {@link Criteria} object to get value from
     * @return String value, in case of a null object empty string is returned
     */
    private static String getOptionalValue(Criteria criteria)
    {
        // Returns an empty string instead of null so getBaseCarInfo can concatenate and call
        // startsWith without its own null checks.
        if(criteria != null && criteria.getValue() != null)
        {
            return criteria.getValue();
        }
        return "";
    }

    /**
     * @return vehicle Id
     */
    public String getVehicleId()
    {
        return vehicleId;
    }

    /**
     * @param vehicleId to be set for vehicle
     */
    public void setVehicleId(String vehicleId)
    {
        this.vehicleId = vehicleId;
    }

    /**
     * @return Paths array with complete path from root to node in hierarchy e.g. Citroen C1.
     */
    public String[] getPaths()
    {
        return paths;
    }

    /**
     * @param paths : Array containing path in hierarchy
     */
    public void setPaths(String[] paths)
    {
        this.paths = paths;
    }

    /**
     * @return {@link ClassificationCriteria} with default taxonomy type (FAS)
     * @see TaxonomyType#FAS
     * @deprecated
     */
    @Deprecated
    public ClassificationCriteria getClassificationCriteria()
    {
        // Delegates with FAS, so the result is null when no FAS classification is stored.
        return getClassificationCriteria(TaxonomyType.FAS);
    }

    /**
     * gets classification criteria for given taxonomy Type
     *
     * @param taxonomyType : One of the {@link TaxonomyType}
     * @return {@link ClassificationCriteria} : might return null in case not found
     */
    public ClassificationCriteria getClassificationCriteria(@TaxonomyType String taxonomyType)
    {
        // Creates an empty map when the Parcel constructor left it null, so the lookup and later
        // getClassificationKeys calls can run. An unknown taxonomy still yields null.
        if(vehicleClassification == null)
        {
            vehicleClassification = new HashMap<>();
        }

        return vehicleClassification.get(taxonomyType);
    }

    /**
     * @param taxonomyType               of {@link ClassificationCriteria}
     * @param classificationCriteriaList {@link ClassificationCriteria} object
     */
    public void setClassificationCriteria(@TaxonomyType String taxonomyType, ClassificationCriteria classificationCriteriaList)
    {
        // Requires a non-null map, which the default constructor guarantees and
        // getClassificationCriteria restores. A second put for the same taxonomy replaces the
        // first.
        vehicleClassification.put(taxonomyType, classificationCriteriaList);
    }

    /**
     * @return set with available taxonomyType's
     */
    public Set<String> getClassificationKeys()
    {
        // Returns the map's live key view, so later puts and removals show through it.
        return vehicleClassification.keySet();
    }

    /**
     * @param taxonomyType of {@link InformationCriteria}
     * @return {@link InformationCriteria} object
     */
    public InformationCriteria getInformationCriteria(@PropertySource String taxonomyType)
    {
        // Creates the map if the Parcel constructor left it null.
        if(vehicleInformation == null)
        {
            vehicleInformation = new HashMap<>();
        }

        InformationCriteria source = vehicleInformation.get(taxonomyType);
        // Unlike classification lookups, a missing source is created empty and stored. This getter
        // therefore never returns null, but it does add the source to getInformationKeys, and
        // callers can fill the returned object in place.
        if(source == null)
        {
            source = new InformationCriteria();
            vehicleInformation.put(taxonomyType, source);
        }

        return source;
    }

    /**
     * @param taxonomyType             of {@link InformationCriteria}
     * @param informationCriteriaList  {@link InformationCriteria} object
     */
    public void setInformationCriteria(@PropertySource String taxonomyType, InformationCriteria informationCriteriaList)
    {
        vehicleInformation.put(taxonomyType, informationCriteriaList);
    }

    public Set<String> getInformationKeys()
    {
        return vehicleInformation.keySet();
    }

    /**
     * @return vin of vehicle
     */
    public String getVin()
    {
        return vin;
    }

    /**
     * @param vin to be set for vehicle
     */
    public void setVin(String vin)
    {
        this.vin = vin;
    }

    /**
     * @return registration of vehicle
     */
    public String getRegistration()
    {
        return registration;
    }

    /**
     * @param registration to be set for vehicle
     */
    public void setRegistration(String registration)
    {
        this.registration = registration;
    }

    /**
     * @return manualVin Flag
     */
    public boolean isManualVin()
    {
        return manualVin;
    }

    /**
     * @param manualVin : a flag indicating if vin was set manually.
     */
    public void setManualVin(boolean manualVin)
    {
        this.manualVin = manualVin;
    }

    /**
     * @return vehicle name or base car info in case if not set
     */
    public String getName()
    {
        // Falls back to composed car info when name is null or empty. That text can itself be
        // empty or only spaces when no brand, model or year is set.
        if(TextUtils.isEmpty(name))
        {
            return getBaseCarInfo();
        }
        return name;
    }

    /**
     * @param name of vehicle
     */
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order here must match the Parcel constructor.
        dest.writeString(vehicleId);
        dest.writeString(vin);
        dest.writeString(registration);
        dest.writeString(name);

        {
            Gson vehicleClassificationGson = new Gson();
            // A null map is written as the JSON text null; otherwise Gson serializes the map by
            // its runtime class. A plain new Gson() ignores the @Expose marks and writes every
            // non-static, non-transient field of the criteria objects.
            dest.writeString(vehicleClassification == null ? vehicleClassificationGson.toJson(JsonNull.INSTANCE) : vehicleClassificationGson.toJson(vehicleClassification, vehicleClassification.getClass()));
        }
        {
            Gson vehicleInformationGson = new Gson();
            dest.writeString(vehicleInformation == null ? vehicleInformationGson.toJson(JsonNull.INSTANCE) : vehicleInformationGson.toJson(vehicleInformation, vehicleInformation.getClass()));
        }

        {
            Gson pathsGson = new Gson();
            // The paths array uses the same JSON encoding, with null written as the text null.
            dest.writeString(paths == null ? pathsGson.toJson(JsonNull.INSTANCE) : pathsGson.toJson(paths, paths.getClass()));
        }
        // Encodes the flag as byte 1 or 0.
        dest.writeByte((byte) (manualVin ? 1 : 0));
    }

    /**
     * Returns the brand of the requested taxonomy when that criteria exists and is valid.
     * Otherwise it scans every taxonomy in HashMap iteration order, which is not defined, and
     * returns the first valid brand, or null if none is found. For example, with an invalid FAS
     * brand and a valid ADAC brand Citroen, getBrand(FAS) returns Citroen.
     */
    public String getBrand(@TaxonomyType String usedTaxonomy)
    {
        // This lookup also creates the map if needed, which getClassificationKeys in the loop
        // below relies on.
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);

        if((essClassification != null) && (essClassification.getBrandCriteria() != null) && (essClassification.getBrandCriteria().isValid()))
        {
            return essClassification.getBrandCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getBrandCriteria() != null) && cc.getBrandCriteria().isValid())
                {
                    return cc.getBrandCriteria().getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same fallback as getBrand, using the year-of-manufacturing criteria.
     */
    public String getYear(@TaxonomyType String usedTaxonomy)
    {
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);

        if((essClassification != null) && (essClassification.getYearOfManufacturingCriteria() != null) && (essClassification.getYearOfManufacturingCriteria().isValid()))
        {
            return essClassification.getYearOfManufacturingCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getYearOfManufacturingCriteria() != null) && cc.getYearOfManufacturingCriteria().isValid())
                {
                    return cc.getYearOfManufacturingCriteria().getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same fallback as getBrand, using the body type criteria.
     */
    public String getType(@TaxonomyType String usedTaxonomy)
    {
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);

        if((essClassification != null) && (essClassification.getBodyTypeCriteria() != null) && (essClassification.getBodyTypeCriteria().isValid()))
        {
            return essClassification.getBodyTypeCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getBodyTypeCriteria() != null) && cc.getBodyTypeCriteria().isValid())
                {
                    return cc.getBodyTypeCriteria().getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same fallback as getBrand, using the fuel type criteria.
     */
    public String getFuelType(@TaxonomyType String usedTaxonomy)
    {
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);

        if((essClassification != null) && (essClassification.getFuelTypeCriteria() != null) && (essClassification.getFuelTypeCriteria().isValid()))
        {
            return essClassification.getFuelTypeCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getFuelTypeCriteria() != null) && cc.getFuelTypeCriteria().isValid())
                {
                    return cc.getFuelTypeCriteria().getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same fallback as getBrand, using the model criteria.
     */
    public String getModel(@TaxonomyType String usedTaxonomy)
    {
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);
        if((essClassification != null) && (essClassification.getModelCriteria() != null) && (essClassification.getModelCriteria().isValid()))
        {
            return essClassification.getModelCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getModelCriteria() != null) && cc.getModelCriteria().isValid())
                {
                    return cc.getModelCriteria().getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same fallback as getBrand, using the power criteria.
     */
    public String getPower(@TaxonomyType String usedTaxonomy)
    {
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);
        if((essClassification != null) && (essClassification.getPowerCriteria() != null) && (essClassification.getPowerCriteria().isValid()))
        {
            return essClassification.getPowerCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getPowerCriteria() != null) && cc.getPowerCriteria().isValid())
                {
                    return cc.getPowerCriteria().getValue();
                }
            }
        }

        return null;
    }

    /**
     * @return vehicle brand, model, year
     */
    public String getBaseCarInfo()
    {
        // Starts empty, so a vehicle with no classifications yields an empty string.
        String carInfo = "";
        // Iterates the taxonomies in HashMap order, so which taxonomy supplies the text is not
        // defined when several hold data.
        for(String key : vehicleClassification.keySet())
        {
            ClassificationCriteria classificationCriteria = vehicleClassification.get(key);
            if(classificationCriteria != null)
            {
                try
                {
                    // Joins brand, model and year with single spaces, using empty text for missing
                    // parts and dropping a year that begins with 0. Brand Citroen, model C1 and
                    // year 2014 give "Citroen C1 2014", while a missing model gives "Citroen
                    // 2014" with two spaces.
                    carInfo = getOptionalValue(classificationCriteria.getBrandCriteria()) +
                            " " +
                            getOptionalValue(classificationCriteria.getModelCriteria()) +
                            " " +
                            (getOptionalValue(classificationCriteria.getYearOfManufacturingCriteria()).startsWith("0") ? "" : getOptionalValue(classificationCriteria.getYearOfManufacturingCriteria()));

                    // Stops at the first taxonomy whose text is not blank after trimming.
                    // Otherwise the next entry overwrites carInfo, so an all-blank map returns the
                    // last entry's text, such as two spaces.
                    if(!TextUtils.isEmpty(carInfo.trim()))
                    {
                        //break loop
                        break;
                    }
                }
                catch(NullPointerException e)
                {
                    // Logs the exception and moves on to the next taxonomy instead of failing the
                    // whole call.
                    Timber.e(e, "One of the fields[brand/model/year] is null! That shouldn't happen! " + e);
                }
            }
        }

        return carInfo;
    }

    @Override
    public String toString()
    {
        // Lists identifiers, the classification map, name and paths. The information map is left
        // out, and name is the raw field, not the getName fallback.
        return "Vehicle{" +
                "vehicleId='" + vehicleId + '\'' +
                ", vin='" + vin + '\'' +
                ", manualVin=" + manualVin +
                ", classificationCriteria=" + vehicleClassification +
                ", registration='" + registration + '\'' +
                ", name='" + name + '\'' +
                ", paths='" + paths + '\'' +
                '}';
    }

    /**
     * Same fallback as getBrand, using the capacity criteria.
     */
    public String getCapacity(@TaxonomyType String usedTaxonomy)
    {
        ClassificationCriteria essClassification = getClassificationCriteria(usedTaxonomy);

        if((essClassification != null) && (essClassification.getCapacityCriteria() != null) && (essClassification.getCapacityCriteria().isValid()))
        {
            return essClassification.getCapacityCriteria().getValue();
        }
        else
        {
            //check for any valid data
            for(String key : getClassificationKeys())
            {
                ClassificationCriteria cc = getClassificationCriteria(key);
                if((cc.getCapacityCriteria() != null) && cc.getCapacityCriteria().isValid())
                {
                    return cc.getCapacityCriteria().getValue();
                }
            }
        }
        return null;
    }
}
