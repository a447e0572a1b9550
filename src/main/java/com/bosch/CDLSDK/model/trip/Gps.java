package com.bosch.CDLSDK.model.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.UnitOfMeasurement;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.google.gson.annotations.Expose;

/**
 * The Gps object represents a gps location on the map.
 */
public class Gps implements Parcelable
{
	@Expose
	private Timestamp timestamp			= null;
	
	@Expose
	private double latitude;
	
	@Expose
	private double longitude;
	
	@Expose
	private UnitOfMeasurement speed;
	
	@Expose
	private double altitude;
	
	/**
	 * distance, firstPoint and lastPoint are not exposed to Gson, so they never reach JSON;
	 * firstPoint and lastPoint are also not parcelled.
	 */
	private double distance;
	
	private boolean firstPoint 			= false;
	
	private boolean lastPoint			= false;
	
	/**
	 * Leaves timestamp and speed null; getSpeed and getSpeedInKmh then return 0.
	 */
	public Gps()
	{	
	}

	/**
	 * Gps constructor. See init() function for more comments.
	 * 
	 * @param latitude Geographical WGS84 latitude in meters.
	 * @param longitude Geographical WGS84 longitude in meters.
	 * @param speed speed at the position measured in meter per second.
	 */
	public Gps(double latitude, double longitude, double speed) 
	{	    	    	
	    this.timestamp	= Timestamp.now();
	    this.latitude 	= latitude;
	    this.longitude 	= longitude;
	    this.speed 		= new UnitOfMeasurement(speed, UnitOfMeasurement.Unit.m.name());
	}
	
	/**
	 * Gps constructor. See init() function for more comments.
	 * 
	 * @param latitude Geographical WGS84 latitude in meters.
	 * @param longitude Geographical WGS84 longitude in meters.
	 * @param speed speed at the position measured in meter per second.
	 */
	public Gps(double latitude, double longitude, double speed, long timestamp) 
	{
		this.latitude	= latitude;
		this.longitude	= longitude;
		this.speed		= new UnitOfMeasurement(speed, UnitOfMeasurement.Unit.m.name());
		this.timestamp  = new Timestamp(timestamp);
	}
	
	/**
	 * Read order must match writeToParcel: timestamp, latitude, longitude, speed, distance.
	 * Altitude is not carried.
	 */
	private Gps(Parcel in) 
    {
        this.timestamp 	= new Timestamp(in.readLong());
        this.latitude 	= in.readDouble();
        this.longitude 	= in.readDouble();
        this.speed 		= new UnitOfMeasurement(in.readDouble(), UnitOfMeasurement.Unit.m.name());
        this.distance 	= in.readDouble();        
    }
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
	
	public static final Parcelable.Creator<Gps> CREATOR = new Parcelable.Creator<Gps>() 
	{
        @Override
        public final Gps createFromParcel(Parcel in) 
        {
            return new Gps(in);
        }

        @Override
        public final Gps[] newArray(int size) 
        {
            return new Gps[size];
        }
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
       // A missing timestamp is written as the time of writing, so a parcelled copy always has
       // one.
       dest.writeLong(timestamp != null ? timestamp.getMilliseconds() : Timestamp.now().getMilliseconds());
       dest.writeDouble(latitude);
       dest.writeDouble(longitude);
       // A missing speed is written as 0.0.
       dest.writeDouble(speed != null ? speed.getValue() : 0.0);        
       dest.writeDouble(distance);
    }	

	/**
	 * Init the Gps object.
	 * 
	 * @param latitude Geographical WGS84 latitude in meters.
	 * @param longitude Geographical WGS84 longitude in meters.
	 * @param speed speed at the position measured in meter per second.
	 */
	public void init(double latitude, double longitude, double speed)
    {
    	this.timestamp	= Timestamp.now();
   	    this.latitude 	= latitude;
   	    this.longitude 	= longitude;
   	    this.speed 		= new UnitOfMeasurement(speed, UnitOfMeasurement.Unit.m.name());
    }

	/**
	 * Returns the geographical WGS84 latitude in meters.
	 * 
	 * @return the latitude in metres.
	 */
	public double getLatitude()
	{
		return latitude;
	}

	/**
	 * Sets the geographical WGS84 latitude in meters.
	 * 
	 * @param latitude in metres.
	 */
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	/**
	 * Returns the geographical WGS84 longitude in meters.
	 * 
	 * @return the longitude in metres.
	 */
	public double getLongitude()
	{
		return longitude;
	}
	

	/**
	 * Sets the geographical WGS84 longitude in meters.
	 * 
	 * @param longitude in metres.
	 */
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	/**
	 * Returns the speed at the position measured in meter per second.
	 * 
	 * @return the speed at the position.
	 */
	public double getSpeed()
	{
		if (speed == null)
			return 0;
		return speed.getValue();
	}

	/**
	 * Sets the speed at the position measured in meter per second.
	 * 
	 * @param speed speed at the position measured in meters per second.
	 */
	public void setSpeed(double speed)
	{
		this.speed = new UnitOfMeasurement(speed, UnitOfMeasurement.Unit.m.name());
	}
	
	/**
	 * Returns the distance to the last gps point in meters.
	 * 
	 * @return the distance to the last gps point in meters.
	 */
	public double getDistance()
	{
		return distance;
	}

	/**
	 * Sets the distance to the last gps point in meters.
	 * 
	 * @param distance from the last gps point in meters.
	 */
	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	/**
	 * Returns the location as LatLng class.
	 * 
	 * @return the geographical WGS84 position.
	 */
	public LatLng getLatLng()
	{
		return new LatLng(latitude, longitude);
	}
	
	/**
	 * Returns the current speed in Km/h.
	 * 
	 * @return the speed in Km/h.
	 */
	public double getSpeedInKmh()
	{
		if (speed != null)
			return speed.getValue() * 3.6;
		else 
			return 0.0;
	}
	
	public void setTimestamp(Timestamp timestamp)
	{
		this.timestamp = timestamp;
	}

	public Timestamp getTimestamp() 
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp) 
	{
		this.timestamp = new Timestamp(timestamp);
	}	

	public void setAltitude(double altitude) 
	{
		this.altitude = altitude;
	}

	public boolean isFirstPoint() 
    {
		return firstPoint;
	}

    public void setFirstPoint(boolean firstPoint) 
    {
		this.firstPoint = firstPoint;
	}

    public boolean isLastPoint() 
    {
		return lastPoint;
	}

    public void setLastPoint(boolean lastPoint) 
    {
		this.lastPoint = lastPoint;
	}

    /** Empty location */
    public static final Gps EMPTY = new Gps();

	@Override
	public String toString()
	{
		return "Gps{" +
				"timestamp=" + timestamp +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", speed=" + speed +
				", altitude=" + altitude +
				", distance=" + distance +
				", firstPoint=" + firstPoint +
				", lastPoint=" + lastPoint +
				'}';
	}

}
