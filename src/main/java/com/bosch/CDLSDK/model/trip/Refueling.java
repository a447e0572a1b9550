package com.bosch.CDLSDK.model.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SyncObject;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.UnitOfMeasurement;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.tools.Tools;
import com.google.gson.annotations.Expose;

/**
 * The Refueling class represents the refueling entity.
 *
 */
public final class Refueling extends SyncObject implements Parcelable, TriplogModel
{
	@Expose private String vehicleId;
	@Expose private String userId;
	@Expose private String tripId;
	@Expose private Mileage mileage;
	@Expose private Timestamp eventTimestamp;
	@Expose private boolean manual;
	/**
	 * Gas station id defaults to "0" when none is set.
	 */
	@Expose private String gasStationId = "0";
	@Expose private String note;
	/**
	 * cost, costPerGasUnit and volume start non-null so the getters and writeToParcel can read
	 * them without null checks.
	 */
	@Expose private Refueling.CostEntry cost = new Refueling.CostEntry();
	@Expose private Refueling.CurrencyValue costPerGasUnit = new Refueling.CurrencyValue();
	@Expose private UnitOfMeasurement volume = new UnitOfMeasurement();
	@Expose private Long eventId = null;
	@Expose private String uuid;

	@Expose private Timestamp timestampModified;

	/**
	 * A utility function to return the ID of the entity.
	 * 
	 * @return the ID of the entity.
	 */
	public final Long getEventId() 
	{
		return eventId;
	}

	/**
	 * A utility function to return the ID of the gas station.
	 * 
	 * @return the ID of the gas station.
	 */
	public final String getGasStationId() 
	{
		return gasStationId;
	}

	/**
	 * A utility function to return the ID of the vehicle the entity is associated with.
	 * 
	 * @return the ID of the vehicle.
	 */
	public final String getVehicleId() 
	{
		return vehicleId;
	}

	/**
	 * A utility function to set the vehicle ID of the entity.
	 * 
	 * @param vehicleId new vehicle ID value.
	 */
	public final void setVehicleId(String vehicleId) 
	{
		this.vehicleId = vehicleId;
	}

	/**
	 * A utility function to return the ID of the trip the entity is associated with.
	 * 
	 * @return the ID of the trip.
	 */
	public final String getTripId() 
	{
		return tripId;
	}

	/**
	 * A utility function to return the mileage of the entity.
	 * 
	 * @param resultUnit units for the resulting value
	 * @return the mileage of the entity.
	 */
	public final double getMileage(DistanceValue.Unit resultUnit) 
	{
		if (this.mileage == null)
		{
			// -1 signals an unknown mileage, unlike getComparableMileage which uses 0.
			return -1;	// return -1 for Unknown
		}
		else
		{
			return this.mileage.getMileage(resultUnit);
		}
	}

	/**
	 * A utility function to return the mileage of the entity.
	 * 
	 * @return theMileage the mileage instance.
	 */
	public final Mileage getMileage() 
	{
		return this.mileage;
	}

	public final void setMileage(Mileage mileage)
	{
		this.mileage = mileage;
	}

	/**
	 * A utility function to return whether the entity is manually added.
	 * 
	 * @return the manually added flag.
	 */
	public final boolean isManual() 
	{
		return this.manual;
	}

	/**
	 * A utility function to set the manually added flag.
	 * 
	 * @param isManual new manually added flag value.
	 */
	public final void setManual(boolean isManual) 
	{
		this.manual = isManual;
	}

	/**
	 * A utility function to return the timestamp of the entity.
	 * 
	 * @return the timestamp of the entity.
	 */
	public final Timestamp getEventTimestamp() 
	{
		return this.eventTimestamp;
	}
	
	/**
	 * A utility function to set the timestamp of the entity.
	 * 
	 * @param timestamp new timestamp value.
	 */
	public final void setEventTimestamp(Timestamp timestamp) 
	{
		this.eventTimestamp = timestamp;
	}

	@Override
	public final long getTimestampSync() 
	{
		return this.timestampSync;
	}

	@Override
	public final void setTimestampSync(long timestampSync) 
	{
		this.timestampSync = timestampSync;
	}

	/**
	 * A utility function to return the liters of gas refueled in the event.
	 * 
	 * @return the liters of gas refueled.
	 */
	public final double getLiters()
	{
		// Returns the stored value whatever unit volume carries; setLiters always tags it "LITER".
		return this.volume.getValue();
	}

	 /**
     * A utility function to set the liters of gas refueled in the event.
     * 
     * @param gas new liters of gas value.
     */
    public final void setLiters(double gas) 
    {
        this.volume = new UnitOfMeasurement(gas, "LITER");
    }

    /**
     * A utility function to return the cost of the refueling event.
     * 
     * @return the cost of the refueling event.
     */
    public final double getCost()
    {
        return this.cost.amount.value;
    }
    
    /**
     * A utility function to set the cost of the refueling event.
     * 
     * @param money new cost value.
     */
    public final void setCost(double money) {
        this.cost.amount.value = money;
        this.cost.amount.currency = "EUR";
        this.cost.category.catalogue = "CostCategory";
    }

    /**
     * A utility function to return the ID of the driver the entity is associated with.
     * 
     * @return the ID of the driver.
     */
    public final String getUserId() 
    {
        return this.userId;
    }

    /**
     * A utility function to set the driver ID of the entity.
     * 
     * @param userId new driver ID value.
     */
    public final void setUserId(String userId) 
    {
        this.userId = userId;
    }

    /**
     * A utility function to return the cost per liter of gas refueled in the event.
     * 
     * @return the cost per liter of gas.
     */
    public final float getCostsPerLiter() 
    {
        // Narrowed to float, so precision beyond float is lost.
        return (float)this.costPerGasUnit.value;
    }

    /**
     * A utility function to set the cost per liter of gas refueled in the event.
     * 
     * @param costPerGas new cost per liter value.
     */
    public final void setCostsPerLiter(float costPerGas) 
    {
        // Each call stamps the current time as transaction date and uses an exchange rate of 1.0
        // with EUR; the parcel constructor calls this too, so a parcelled copy gets a fresh date.
        this.costPerGasUnit = new Refueling.CurrencyValue(Timestamp.now().getRfc1123(), 1.0D, costPerGas, "EUR");
    }

    /**
     * A utility function to return the note of the entity.
     * 
     * @return the note of the entity.
     */
    public final String getNote() 
    {
        return this.note;
    }

    /**
     * A utility function to set the note of the entity.
     * 
     * @param note new note value.
     */
    public final void setNote(String note) 
    {
        this.note = note;
    }

	@Override
	public final double getComparableTimestamp()
	{
		// Throws NullPointerException if no event timestamp is set.
		return this.getEventTimestamp().getMilliseconds();
	}

	@Override
	public final double getComparableMileage()
	{
		// A missing mileage compares as 0 meters, so such refuelings sort first by mileage.
		return this.mileage == null ? 0 : this.mileage.getMileage(DistanceValue.Unit.METER);
	}

	@Override
	public final int describeContents() 
	{
		return 0;
	}

	public final String getUuid() 
	{
		return uuid;
	}

	public final void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public final Timestamp getTimestampModified() 
	{
		return timestampModified;
	}

	public final void setTimestampModified(Timestamp timestampModified) 
	{
		this.timestampModified = timestampModified;
	}

	/*
     * Parcelable Creator
     */
    public static final Parcelable.Creator<Refueling> CREATOR = new Parcelable.Creator<Refueling>() 
    {
        @Override
        public final Refueling createFromParcel(Parcel source) 
        {
        	return new Refueling(source);
        }

        @Override
        public final Refueling[] newArray(int size) 
        {
            return new Refueling[size];
        }
    };
    
	public static class Amount {
		@Expose private double value;
		@Expose private String currency;

		public Amount() {
		}

		public Amount(double value, String currency) {
			this.value = value;
			this.currency = currency;
		}
	}

	public static class CatalogueEntry {
		@Expose private String catalogue = "CostCategory";
		/**
		 * Default cost category entry used for every new cost entry.
		 */
		@Expose private long entryId = 10107L;

		public CatalogueEntry() {
		}
	}

	public static class CostEntry {
		@Expose private Long entryId;
		@Expose private Refueling.CatalogueEntry category = new Refueling.CatalogueEntry();
		@Expose private Refueling.Amount amount = new Refueling.Amount();
		@Expose private String userId;

		public CostEntry() {
		}

		/**
		 * Unlike the default constructor, this leaves amount set but category still default.
		 */
		public CostEntry(double value, String currency, String userId) {
			this.userId = userId;
			this.amount = new Refueling.Amount(value, currency);
		}
	}

    public static class CurrencyValue {
        @Expose private String transactionDate;
        @Expose private double exchangeRateToBaseCurrency;
        @Expose private double value;
        @Expose private String currency;

        public CurrencyValue(String transactionDate, double exchangeRateToBaseCurrency, double value, String currency) {
            this.transactionDate = transactionDate;
            this.exchangeRateToBaseCurrency = exchangeRateToBaseCurrency;
            this.value = value;
            this.currency = currency;
        }

        public CurrencyValue() {
        }

        public String getTransactionDate() {
            return this.transactionDate;
        }

        public double getExchangeRateToBaseCurrency() {
            return this.exchangeRateToBaseCurrency;
        }

        public double getValue() {
            return this.value;
        }

        public String getCurrency() {
            return this.currency;
        }
    }

    /**
     * Creates a manually added refueling for the given user.
     * 
     * @param userId ID of the driver.
     */
    public Refueling(String userId) 
    {        
    	this.timestampModified = Timestamp.now();
        this.manual = true;        
        this.eventTimestamp = Timestamp.now();
        this.uuid = Tools.getUUID();
        this.userId = userId;
    }
    
    /**
     * Constructor.
     * 
     * @param in Parcel to construct the object from.
     */
    public Refueling(Parcel in) 
    {
    	this.vehicleId = in.readString();
        this.userId = in.readString();
        this.tripId = in.readString();

        long eventRaw = in.readLong();
        // -1 is the marker for a null event id.
        this.eventId = eventRaw == -1L ? null : Long.valueOf(eventRaw);
        this.uuid = in.readString();

        this.eventTimestamp = in.readParcelable(Timestamp.class.getClassLoader());
        double mileageRaw = in.readDouble();
        // A negative mileage is the marker for null, written as -1 by writeToParcel.
        this.mileage = mileageRaw < 0.0D ? null : new Mileage(this.eventTimestamp, mileageRaw);
        
        this.cost = new Refueling.CostEntry(in.readDouble(), in.readString(), this.userId);
        this.volume = new UnitOfMeasurement(in.readDouble(), "LITER");
        this.setCostsPerLiter(in.readFloat());
        this.gasStationId = in.readString();
        this.note = in.readString();
        this.timestampModified = in.readParcelable(Timestamp.class.getClassLoader());

        timestampSync = in.readLong();
        this.note = in.readString();
        
        // Throws if the stored value is null; writeToParcel always writes a Boolean.
        this.manual = ((Boolean)in.readValue(Boolean.class.getClassLoader())).booleanValue();
        this.rev = in.readInt();
        
        this.deleted = in.readInt() == 1;
        timestampSync = in.readLong();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) 
    {
    	dest.writeString(this.vehicleId);
    	dest.writeString(this.userId);
        dest.writeString(this.tripId);
        // A null event id is written as -1, so a real id of -1 would read back as null.
        dest.writeLong(this.eventId == null ? -1L : this.eventId.longValue());
        dest.writeString(this.uuid);
        dest.writeParcelable(this.eventTimestamp, 0);
        // Mileage is written in meters, or -1 when missing.
        dest.writeDouble(this.mileage == null ? -1.0D : this.mileage.getMileage(DistanceValue.Unit.METER));
        dest.writeDouble(this.cost.amount.value);
        dest.writeString(this.cost.amount.currency);
        dest.writeDouble(this.volume.getValue());
        dest.writeFloat(this.getCostsPerLiter());
        dest.writeString(this.gasStationId);
        dest.writeString(this.note);
        dest.writeParcelable(this.timestampModified, 0);

        dest.writeLong(this.timestampSync);
        dest.writeString(this.note);
        
        dest.writeValue(Boolean.valueOf(this.manual));
        dest.writeInt(this.rev);        
        dest.writeInt(this.deleted ? 1 : 0);
        dest.writeLong(this.timestampSync);
    }

	@Override
	public final String toString()
	{
		return "Refueling{" +
				"uuid='" + uuid + '\'' +
				", vehicleId='" + vehicleId + '\'' +
				", userId='" + userId + '\'' +
				", tripId='" + tripId + '\'' +
				", mileage=" + mileage +
				", eventTimestamp=" + eventTimestamp +
				", manual=" + manual +
				", gasStationId='" + gasStationId + '\'' +
				", note='" + note + '\'' +
				", cost=" + cost +
				", costPerGasUnit=" + costPerGasUnit +
				", volume=" + volume +
				", eventId=" + eventId +
				", timestampModified=" + timestampModified +
				"} " + super.toString();
	}
}
