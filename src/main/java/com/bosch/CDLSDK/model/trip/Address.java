/*
 * Holds one trip waypoint (a text address, a GPS location, a name, a Mileage reading and a
 * Timestamp) and moves it through JSON via @Expose fields and through Android Parcels.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order:
 * address, location, name, timestamp, then mileage as a double in meters. The mileage is rebuilt
 * from that number plus the timestamp just read, so the type set through setMileage is not written
 * to the parcel.
 */
package com.bosch.CDLSDK.model.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.google.gson.annotations.Expose;

/**
 * The Address object represents a waypoint of a trip with contains the address and locations 
 * matching the waypoints. 
 */
public class Address implements Parcelable 
{    
	@Expose
	private String address;
	
	@Expose
	private Gps location;
	
	@Expose
	private String locationName;
	
	@Expose
	private Mileage mileage;
	
	@Expose
	private Timestamp timestamp;
	
	public Address()
	{
		address 	= null;
		location 	= null;
		locationName= null;
		// A new Address needs a Mileage object up front, because setMileage edits this object in
		// place rather than replacing it.
		mileage 	= new Mileage();
		timestamp 	= Timestamp.now();
	}
	
	private Address(Parcel in) 
	{    	
		address 	= in.readString();
		location	= in.readParcelable(Gps.class.getClassLoader());
		locationName= in.readString();
		timestamp 	= in.readParcelable(Timestamp.class.getClassLoader());
		// Mileage is read last because the writer emits it last, and the double is in meters, the
		// unit writeToParcel converts to.
		mileage		= new Mileage(timestamp, in.readDouble());
    }
	
	public String getAddress() 
    {
    	return address;
    }

    public void setAddress(String address) 
    {
    	this.address = address;
    }
    
    public Gps getLocation() 
	{
		return location;
	}

	public void setLocation(Gps location) 
	{
		this.location = location;
	}

	public String getLocationName() 
	{
		return locationName;
	}

	public void setLocationName(String locationName) 
	{
		this.locationName = locationName;
	}

	public double getMileage(DistanceValue.Unit resultUnit)
    {
    	return mileage.getMileage(resultUnit);
    }
	
	public Mileage getMileage()
	{
		return mileage;
	}

	public void setMileage(double value, DistanceValue.Unit unit, Mileage.Type type)
    {
    	this.mileage.setMileage(new DistanceValue(value, unit));
    	this.mileage.setType(type);
    }
    
    public Timestamp getTimestamp() 
    {
    	// A null timestamp, for example after setTimestamp(null), is replaced by Timestamp(0L) and
    	// stored, so later calls return that same object.
    	if(timestamp == null)
    	{
    		timestamp = new Timestamp(0L);
    	}
    	
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) 
	{
		this.timestamp = timestamp;
	}

	@Override
    public int describeContents() 
	{
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeString(address);
        dest.writeParcelable(location, flags);
        dest.writeString(locationName);        
        dest.writeParcelable(timestamp, 0);
        // Whatever unit the mileage was set in, it is converted to meters here so the Parcel
        // constructor can rebuild it from a single number.
        dest.writeDouble(mileage.getMileage(DistanceValue.Unit.METER));
    }    
   	    
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() 
    {
        @Override
        public final Address createFromParcel(Parcel in) 
        {
            return new Address(in);
        }

        @Override
        public final Address[] newArray(int size) 
        {
            return new Address[size];
        }
    };

	@Override
	public String toString() 
	{
		return "Address{" +
				"address='" + address + '\'' +
				", location=" + location +
				", locationName='" + locationName + '\'' +
				", mileage=" + mileage +
				", timestamp=" + timestamp +
				'}';
	}

}
