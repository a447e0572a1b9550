/*
 * Holds the technical figures of a vehicle from one data source as Property objects: tank
 * capacity, weight, height and three consumption values. It can pass them across Android process
 * boundaries through Parcelable. Tank capacity gets extra handling. isTankCapacityCorrect treats a
 * value equal to Vehicle.DEFAULT_TANK_CAPACITY as not real data, and getTankCapacity falls back to
 * an SDK string property when nothing is stored. Instances are created empty, through the Builder,
 * or from a Parcel, and Vehicle keeps them in a map keyed by PropertySource.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.properties.StringProperty;
import com.google.gson.annotations.Expose;

import timber.log.Timber;

public class InformationCriteria implements Parcelable
{
    /**
     * Lets Android rebuild instances through the Parcel constructor and allocate typed arrays of
     * them.
     */
    public static final Creator<InformationCriteria> CREATOR = new Creator<InformationCriteria>()
    {
        @Override
        public InformationCriteria createFromParcel(Parcel source)
        {
            return new InformationCriteria(source);
        }

        @Override
        public InformationCriteria[] newArray(int size)
        {
            return new InformationCriteria[size];
        }
    };
    @Expose
    private Property tankCapacity;
    @Expose
    private Property weight;
    @Expose
    private Property height;
    @Expose
    private Property consumption;
    @Expose
    private Property consumptionUrban;
    @Expose
    private Property consumptionExtraUrban;

    public InformationCriteria()
    {
    }

    /**
     * Reads the six properties back in exactly the order writeToParcel writes them. Changing the
     * order on one side only would put values into the wrong fields.
     */
    public InformationCriteria(Parcel in)
    {
        tankCapacity = new Property();
        weight = new Property();
        height = new Property();
        consumption = new Property();
        consumptionUrban = new Property();
        consumptionExtraUrban = new Property();
        // A property that was written as null comes back as null and replaces the fresh instance
        // created above, so every field here can still end up null.
        tankCapacity = in.readParcelable(Property.class.getClassLoader());
        weight = in.readParcelable(Property.class.getClassLoader());
        height = in.readParcelable(Property.class.getClassLoader());
        consumption = in.readParcelable(Property.class.getClassLoader());
        consumptionUrban = in.readParcelable(Property.class.getClassLoader());
        consumptionExtraUrban = in.readParcelable(Property.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes each property as a nested Parcelable, null fields included, in the fixed order the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(tankCapacity, i);
        parcel.writeParcelable(weight, i);
        parcel.writeParcelable(height, i);
        parcel.writeParcelable(consumption, i);
        parcel.writeParcelable(consumptionUrban, i);
        parcel.writeParcelable(consumptionExtraUrban, i);
    }

    /**
     * Returns true only when a capacity is present, its property reports valid, and its liter
     * value truncated to int differs from the default of 55. For example, 55.8 liters truncates to
     * 55 and counts as not correct, while 60.0 counts as correct. Each outcome is logged under the
     * TANK_CAPACITY tag.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isTankCapacityCorrect()
    {
        if(tankCapacity == null)
        {
            Timber.tag("TANK_CAPACITY").i("tank capacity property is null");
            return false;
        }

        double obtainedCapacity = CapacityValue.fromProperty(tankCapacity).getValue(CapacityValue.Unit.LITER);
        boolean correct = tankCapacity.isValid() && (int) obtainedCapacity != Vehicle.DEFAULT_TANK_CAPACITY;
        Timber.tag("TANK_CAPACITY").i("is correct: %s", correct);
        return correct;
    }

    /**
     * Never returns null. With no stored capacity it builds a liter value from the
     * defaultTankCapacity string property of the SDK's UtilsComponent, passing "55" as the
     * fallback argument. Otherwise it logs the stored liter value next to the default and converts
     * the stored property.
     */
    @SuppressWarnings("WeakerAccess")
    public CapacityValue getTankCapacity()
    {
        if(tankCapacity == null)
        {
            UtilsComponent utilsComponent = SDK.getComponent(UtilsComponent.class);
            StringProperty stringProperty = utilsComponent.prop().getStringProperty("defaultTankCapacity", Integer.toString(Vehicle.DEFAULT_TANK_CAPACITY));

            return CapacityValue.fromProperty(new Property(stringProperty.getValue(), "LITER"));
        }
        else
        {
            Timber.tag("TANK_CAPACITY").i("Obtained value: %f, default: %d", CapacityValue.fromProperty(tankCapacity).getValue(CapacityValue.Unit.LITER), Vehicle.DEFAULT_TANK_CAPACITY);
            return CapacityValue.fromProperty(tankCapacity);
        }
    }

    /**
     * Stores the capacity converted back into a Property; a null argument throws
     * NullPointerException at the toProperty call.
     */
    @SuppressWarnings("unused")
    public void setTankCapacity(CapacityValue tankCapacity)
    {
        this.tankCapacity = tankCapacity.toProperty();
    }

    public Property getWeight()
    {
        return weight;
    }

    public void setWeight(Property weight)
    {
        this.weight = weight;
    }

    public Property getHeight()
    {
        return height;
    }

    public void setHeight(Property height)
    {
        this.height = height;
    }

    public Property getConsumption()
    {
        return consumption;
    }

    public void setConsumption(Property consumption)
    {
        this.consumption = consumption;
    }

    public Property getConsumptionUrban()
    {
        return consumptionUrban;
    }

    public void setConsumptionUrban(Property consumptionUrban)
    {
        this.consumptionUrban = consumptionUrban;
    }

    public Property getConsumptionExtraUrban()
    {
        return consumptionExtraUrban;
    }

    public void setConsumptionExtraUrban(Property consumptionExtraUrban)
    {
        this.consumptionExtraUrban = consumptionExtraUrban;
    }

    /**
     * Fills one InformationCriteria directly through its fields. build returns that same instance,
     * so further builder calls still change the object already returned.
     */
    public static class Builder
    {
        /**
         * The single instance every builder method writes into, created by the constructor.
         */
        InformationCriteria informationCriteria;

        public Builder()
        {
            informationCriteria = new InformationCriteria();
        }

        public Builder tankCapacity(Property tankCapacity)
        {
            informationCriteria.tankCapacity = tankCapacity;
            return this;
        }

        public Builder weight(Property weight)
        {
            informationCriteria.weight = weight;
            return this;
        }

        public Builder height(Property height)
        {
            informationCriteria.height = height;
            return this;
        }

        public Builder consumption(Property consumption)
        {
            informationCriteria.consumption = consumption;
            return this;
        }

        public Builder consumptionUrban(Property consumptionUrban)
        {
            informationCriteria.consumptionUrban = consumptionUrban;
            return this;
        }

        public Builder consumptionExtraUrban(Property consumptionExtraUrban)
        {
            informationCriteria.consumptionExtraUrban = consumptionExtraUrban;
            return this;
        }

        public InformationCriteria build()
        {
            return informationCriteria;
        }
    }
}
