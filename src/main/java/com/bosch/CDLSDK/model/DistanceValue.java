/*
 * Stores a distance in meters, whatever unit the caller supplies, and converts it back on read.
 * Each constructor and setValue send the input through Unit.convert with METER as the target.
 * Unit.convert picks one of three helpers by target unit, and each helper then switches on the
 * source unit. Gson serializes the object through its exposed fields, and Android Parcel carries
 * it as a unit ordinal plus the double.
 */
package com.bosch.CDLSDK.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class DistanceValue
		implements Parcelable
{

	public DistanceValue(final int mileage, final Unit unit)
	{
		// Example: 5 KILOMETER becomes 5000.0 meters, and 2 MILE becomes 3218.688.
		this.value = Unit.convert(mileage, unit, Unit.METER);
		this.unitType = Unit.METER;
	}

	public DistanceValue(final double mileage, final Unit unit)
	{
		this.value = Unit.convert(mileage, unit, Unit.METER);
		this.unitType = Unit.METER;
	}

	protected DistanceValue(Parcel in)
	{
		int tmpUnitType = in.readInt();
		// On write, -1 marks a null unit, and it is read back as METER. Any other value indexes
		// Unit.values(), so the parcel depends on the enum's declaration order.
		this.unitType = tmpUnitType == -1 ? Unit.METER : Unit.values()[tmpUnitType];
		this.value = in.readDouble();
	}

	/**
	 * Sets value of odometer
	 *
	 * @param mileage odometer value
	 * @param unit    unit converter from defined metric
	 */
	public void setValue(int mileage, final Unit unit)
	{
		this.value = Unit.convert(mileage, unit, Unit.METER);
	}

	/**
	 * Gets value with defined metric
	 *
	 * @param unit defined metric
	 * @return value with defined metric
	 */
	public double getValue(final Unit unit)
	{
		// Converts from the stored unit to the requested one. For example, 5000 meters read as
		// KILOMETRE gives 5.0, and read as MILE gives about 3.107.
		return Unit.convert(value, unitType, unit);
	}

	/**
	 * Get odometer Unit
	 *
	 * @return unit of odometer
	 */
	public Unit getUnit()
	{
		return unitType;
	}

	@Override
	public String toString()
	{
		return "Odometer{" +
				"unitType=" + unitType +
				", value=" + value +
				'}';
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof DistanceValue))
		{
			return false;
		}

		DistanceValue that = (DistanceValue) o;

		// Double.compare compares values bit for bit, so 0.0 and -0.0 count as different and NaN
		// equals NaN.
		if (Double.compare(that.value, value) != 0)
		{
			return false;
		}

		// compare units
		switch (unitType)
		{
			// Spelling variants of one unit count as equal, so METER matches METRE and KILOMETER
			// matches KILOMETRE.
			case METER:
			case METRE:
				return Unit.METER.equals(that.unitType) || Unit.METRE.equals(that.unitType);

			case KILOMETER:
			case KILOMETRE:
				return Unit.KILOMETER.equals(that.unitType) || Unit.KILOMETRE.equals(that.unitType);

			case MILE:
				return Unit.MILE.equals(that.unitType);

		}

		return false;
	}

	@Override
	public int hashCode()
	{
		int result;
		long temp;
		result = unitType != null ? unitType.hashCode() : 0;
		temp = Double.doubleToLongBits(value);
		// Folds the 64-bit pattern of value into 32 bits by XOR of its two halves.
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	public enum Unit
	{
		METER,
		METRE,
		KILOMETER,
		KILOMETRE,
		MILE;

		/**
		 * Unit converter from specific metric to another
		 *
		 * @param value    metric value from mileage unit
		 * @param realUnit metric that value convert to mileageUnit
		 * @return parameter mileage with mileageUnit metric
		 */
		public static double convert(final double value,
									 final Unit realUnit,
									 final Unit mileageUnit)
		{
			// realUnit is the source unit and mileageUnit the target. The result stays -1 only
			// when mileageUnit matches no case.
			double result = -1;

			switch (mileageUnit)
			{
				case METER:
				case METRE:
					result = covertToMeter(value, realUnit);
					break;

				case KILOMETER:
				case KILOMETRE:
					result = covertToKilometer(value, realUnit);
					break;

				case MILE:
					result = covertToMile(value, realUnit);
					break;
			}

			return result;
		}

		private static double covertToMeter(final double mileage,
											final Unit realUnit)
		{
			// Units not named below, METER and METRE, are already meters and pass through
			// unchanged.
			double result = mileage;

			switch (realUnit)
			{
				case KILOMETER:
				case KILOMETRE:
					result = mileage * 1000;
					break;

				case MILE:
					result = mileage * 1609.344;
					break;
			}

			return result;
		}

		private static double covertToKilometer(final double mileage,
												final Unit realUnit)
		{
			// METER or METRE sources divide by 1000. KILOMETER and KILOMETRE sources pass through
			// unchanged.
			double result = mileage;

			switch (realUnit)
			{
				case METER:
				case METRE:
					result = mileage / 1000;
					break;

				case MILE:
					result = mileage * 1.609344;
					break;
			}

			return result;
		}

		private static double covertToMile(final double mileage,
										   final Unit realUnit)
		{
			double result = mileage;

			switch (realUnit)
			{
				case METER:
				case METRE:
					// Example: 1609.344 meters gives exactly 1.0 mile, and 1000 meters gives about
					// 0.621.
					result = mileage / 1609.344;
					break;

				case KILOMETER:
				case KILOMETRE:
					result = mileage / 1.609344;
					break;

			}

			return result;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Stores the ordinal, or -1 for null, followed by the value. The Parcel constructor reads
		// them in this same order.
		dest.writeInt(this.unitType == null ? -1 : this.unitType.ordinal());
		dest.writeDouble(this.value);
	}

	public static final Parcelable.Creator<DistanceValue> CREATOR = new Parcelable
			.Creator<DistanceValue>()
	{
		@Override
		public DistanceValue createFromParcel(Parcel source)
		{
			return new DistanceValue(source);
		}

		@Override
		public DistanceValue[] newArray(int size)
		{
			return new DistanceValue[size];
		}
	};

	@Expose
	private final Unit unitType;
	@Expose
	private double value;
}
