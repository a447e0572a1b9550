package com.bosch.diax.controller.android;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableNumber implements Parcelable {
	public static final Creator<ParcelableNumber> CREATOR = new Creator<ParcelableNumber>()
	{
		public final ParcelableNumber createFromParcel(Parcel parcel)
		{
			return new ParcelableNumber(parcel, (byte)0);
		}

		public final ParcelableNumber[] newArray(int size)
		{
			return new ParcelableNumber[size];
		}
	};
	Number value;

	ParcelableNumber(Parcel parcel, byte unused)
	{
		this(parcel);
	}

	private ParcelableNumber(Parcel parcel)
	{
		String text = parcel.readString();
		if (text == null || text.length() <= 0)
			value = null;
		else if (text.substring(0, 1).equals("I"))
			value = Integer.parseInt(text.substring(1));
		else if (text.substring(0, 1).equals("D"))
			value = Double.parseDouble(text.substring(1));
		else
			value = null;
	}

	public ParcelableNumber(Number number)
	{
		if (number != null)
		{
			// Only an exact Integer keeps int form. Long, Short and other types are widened to
			// double, so 7L is later written as D7.0.
			if (number.getClass().equals(Integer.class))
			{
				value = number.intValue();
				return;
			}
			value = number.doubleValue();
		}
		else
		{
			value = null;
			return;
		}
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		if (value != null)
		{
			String tag;
			if ((value instanceof Integer))
				tag = "I";
			else
				tag = "D";
			parcel.writeString(tag + value.toString());
			return;
		}
		else
		{
			parcel.writeString("X");
			return;
		}
	}
	
}
