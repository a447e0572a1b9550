/*
 * Snapshot of vehicle readings from a dongle for JSON transfer: speed, engine speed, mileage, fuel
 * level and fuel percentage. Each reading is paired with its own long timestamp field, separate
 * from the object-level Timestamp taken at construction. Speed and mileage are stored as
 * UnitOfMeasurement wrappers, so their setters build a new wrapper with a fixed unit name and
 * their getters unwrap it, returning 0 when nothing was set. Nothing fills in the per-reading
 * timestamps automatically; callers set each one beside its value.
 */
package com.bosch.CDLSDK.model.trip;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.UnitOfMeasurement;
import com.google.gson.annotations.Expose;

/**
 * The DongleData collection object represents Dongle data with multiple measurements.
 */
public class DongleData 
{
	@Expose
	private Timestamp timestamp;
	
	@Expose
	private UnitOfMeasurement speed;
	
	@Expose
	private long timestampSpeed;
	
	@Expose
	private int engineSpeed;
	
	@Expose
	private long timestampEngineSpeed;
	
	@Expose
	private UnitOfMeasurement mileage;
	
	@Expose
	private long timestampMileage;
	
	@Expose
	private double fuelLevel;
	
	@Expose
	private long timestampFuelLevel;

	@Expose
	private double fuelLevelPercent;

	@Expose
	private long timestampFuelLevelPercent;
	
	public DongleData()
	{
		// The snapshot gets its creation time here, while every per-reading timestamp stays 0
		// until a setter runs.
		timestamp = Timestamp.now();
	}
	
	public Timestamp getTimestamp() 
	{
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) 
	{
		this.timestamp = timestamp;
	}

	public double getSpeed() 
	{
		// Speed is null until setSpeed runs or JSON supplies it, so an unset speed reads as 0
		// instead of throwing.
		if (speed == null)
			return 0;
		return  speed.getValue();
	}

	public void setSpeed(double speed) 
	{
		// The value is stored unchanged and only tagged with the km unit name, so setSpeed(50.0)
		// followed by getSpeed() returns 50.0.
		this.speed = new UnitOfMeasurement(speed, UnitOfMeasurement.Unit.km.name());
	}

	
	public long getTimestampSpeed() 
	{
		return timestampSpeed;
	}

	public void setTimestampSpeed(long timestampSpeed) 
	{
		this.timestampSpeed = timestampSpeed;
	}

	public int getEngineSpeed() 
	{
		return engineSpeed;
	}
	
	public void setEngineSpeed(int engineSpeed) 
	{
		this.engineSpeed = engineSpeed;
	}	
	
	public long getTimestampEngineSpeed() 
	{
		return timestampEngineSpeed;
	}

	public void setTimestampEngineSpeed(long timestampEngineSpeed)
	{
		this.timestampEngineSpeed = timestampEngineSpeed;
	}

	public int getMileage() 
	{
		if (mileage == null)
			return 0;
		// The cast truncates toward zero, so a stored 1234.9 reads back as 1234.
		return (int) mileage.getValue();
	}

	public void setMileage(int mileage) 
	{
		// The int is passed as the wrapper's number and tagged with the m unit name; no conversion
		// happens.
		this.mileage = new UnitOfMeasurement(mileage, UnitOfMeasurement.Unit.m.name());
	}

	public long getTimestampMileage() 
	{
		return timestampMileage;
	}

	public void setTimestampMileage(long timestampMileage) 
	{
		this.timestampMileage = timestampMileage;
	}

	public double getFuelLevel() 
	{
		return fuelLevel;
	}

	public void setFuelLevel(double fuelLevel) 
	{
		this.fuelLevel = fuelLevel;
	}
	
	public long getTimestampFuelLevel() 
	{
		return timestampFuelLevel;
	}
	
	public void setTimestampFuelLevel(long timestampFuelLevel) 
	{
		this.timestampFuelLevel = timestampFuelLevel;
	}

	public double getFuelLevelPercent()
	{
		return fuelLevelPercent;
	}

	/**
	 * Only fuelLevelPercent changes; fuelLevel keeps its value despite the parameter's name.
	 */
	public void setFuelLevelPercent(double fuelLevel)
	{
		this.fuelLevelPercent = fuelLevel;
	}

	public long getTimestampFuelLevelPercent()
	{
		return timestampFuelLevelPercent;
	}

	public void setTimestampFuelLevelPercent(long timestampFuelLevelPercent)
	{
		this.timestampFuelLevelPercent = timestampFuelLevelPercent;
	}

	@Override
	public String toString()
	{
		// Speed and mileage print through the wrappers' own toString, not as the unwrapped numbers
		// the getters return.
		return "DongleData{" +
				"timestamp=" + timestamp +
				", speed=" + speed +
				", timestampSpeed=" + timestampSpeed +
				", engineSpeed=" + engineSpeed +
				", timestampEngineSpeed=" + timestampEngineSpeed +
				", mileage=" + mileage +
				", timestampMileage=" + timestampMileage +
				", fuelLevel=" + fuelLevel +
				", timestampFuelLevel=" + timestampFuelLevel +
				", fuelLevelPercent=" + fuelLevelPercent +
				", timestampFuelLevelPercent=" + timestampFuelLevelPercent +
				'}';
	}

}
