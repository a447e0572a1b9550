/*
 * Carries an optional Integer across Binder as its decimal string, with an empty string meaning
 * null in both directions.
 */
package com.bosch.diax.controller.android;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableInteger implements Parcelable {
	public static final Creator<ParcelableInteger> CREATOR = new Creator<ParcelableInteger>()
	{
		public final ParcelableInteger createFromParcel(Parcel parcel)
		{
			return new ParcelableInteger(parcel, (byte)0);
		}

		public final ParcelableInteger[] newArray(int size)
		{
			return new ParcelableInteger[size];
		}
	};
	Integer value;

	/**
	 * Package-visible entry used by CREATOR; the byte argument is ignored.
	 */
	ParcelableInteger(Parcel parcel, byte unused)
	{
		this(parcel);
	}

	private ParcelableInteger(Parcel parcel)
	{
		String text = parcel.readString();
		// Null or empty text yields null. Any other text goes to Integer.parseInt, which throws
		// NumberFormatException if it is not a decimal int.
		if (text == null || text.length() <= 0)
		{
			value = null;
			return;
		}
		else
		{
			value = Integer.parseInt(text);
			return;
		}
	}

	public ParcelableInteger(Integer integer)
	{
		if (integer != null)
		{
			value = integer.intValue();
			return;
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
			parcel.writeString(value.toString());
			return;
		}
		else
		{
			parcel.writeString("");
			return;
		}
	}
}
